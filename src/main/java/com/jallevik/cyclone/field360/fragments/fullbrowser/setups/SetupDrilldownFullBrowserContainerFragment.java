/*
 * Full-browser container for a job's setups: it adds a setups header and a drilldown content
 * fragment through mFragmentManager, and passes outside calls for selection, search, delete lists,
 * download progress and linking on to them. The content fragment swaps between the bundles and
 * setups pages, and this class keeps the header in step by setting its title, its action
 * visibility, and either a bundle or a fixed menu, never both. Many forwarding methods cast
 * mContentContainerFragment to the content type, so that field must hold a
 * SetupDrilldownFullBrowserContentFragment.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.setups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.fullbrowser.FullBaseBrowserFragment;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.SetupDrilldownFixedMenus;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SetupDrilldownFullBrowserContainerFragment extends FullBaseBrowserFragment<Setup>
{
    // Linking mode is passed on to the content fragment with the next selection change
    private boolean mShouldEnterInLinkingMode = false;

    /**
     * isListOnlyDisplayed is only passed on to the content fragment in setContentFragment; the job
     * id becomes mJob in onCreateView.
     */
    public static SetupDrilldownFullBrowserContainerFragment newInstance(String jobUuid, boolean isListOnlyDisplayed)
    {
        SetupDrilldownFullBrowserContainerFragment fragment = new SetupDrilldownFullBrowserContainerFragment();

        Bundle args = new Bundle();
        args.putBoolean("ListDisplayedArgument", isListOnlyDisplayed);
        args.putString("JobIdArgument", jobUuid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // mJob is set before the base view is created, and setContentFragment later reads its
        // uuid; a missing argument falls back to a fixed default id.
        mJob = new Job(getArguments().getString("JobIdArgument", "00000000-0000-0000-0000-000000000000"));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // If the cache is still in multi-selection mode, delete mode is entered again when the
        // fragment resumes.
        if(Cache.getInstance().isInMultiSelectionMode())
        {
            onEnterDeleteMode();
        }
    }

    @Override
    protected void setBrowserHeaderFragment()
    {
        mHeaderFragment = FullBrowserSetupsHeaderFragment.newInstance(getString(R.string.string_setups));
        mFragmentManager.beginTransaction().add(R.id.full_browser_header_container, mHeaderFragment).commit();
    }

    @Override
    public List<Setup> getContentData()
    {
        // The header chooses between bundle setups and job setups; before the header exists an
        // empty list is returned instead of null.
        if(mHeaderFragment != null)
            return mHeaderFragment.getContentData();
        return new LinkedList<>();
    }

    @Override
    public Map<Setup, String> getDeleteMap()
    {
        // Same shared cache map that the header returns.
        return Cache.getInstance().getSetupsDeleteMap();
    }

    @Override
    protected void setContentFragment()
    {
        mContentContainerFragment = SetupDrilldownFullBrowserContentFragment.newInstance(mJob.getUuid(), getArguments().getBoolean("ListDisplayedArgument", false));
        mFragmentManager.beginTransaction().add(R.id.full_browser_content_container, mContentContainerFragment).commit();
    }

    /**
     * The content switches to the setups page first; then the header shows the bundle name,
     * reveals its actions, and clears any fixed menu so its data comes from this bundle.
     */
    public void onBundleSelected(String bundleUuid)
    {
        ((SetupDrilldownFullBrowserContentFragment) mContentContainerFragment).onBundleSelected(bundleUuid);

        com.jallevik.cyclone.field360.model.Bundle selectedBundle = Cache.getInstance().getCurrentJobBundle(bundleUuid);

        mHeaderFragment.setTitle(selectedBundle.getName());
        mHeaderFragment.showActions();
        mHeaderFragment.setBundle(selectedBundle);
        mHeaderFragment.setFixedMenu(null);
    }

    public void onFixedMenuSelected(int fixedId)
    {
        ((SetupDrilldownFullBrowserContentFragment) mContentContainerFragment).onFixedMenuSelected(fixedId);

        // The position index is mapped back to its fixed-menu enum for the label, and the bundle
        // is cleared so the header falls back to the job's setups.
        SetupDrilldownFixedMenus selectedFixedMenu = SetupDrilldownFixedMenus.getFromPositionIndex(fixedId);

        mHeaderFragment.setTitle(selectedFixedMenu.getLabel());
        mHeaderFragment.showActions();
        mHeaderFragment.setBundle(null);
        mHeaderFragment.setFixedMenu(selectedFixedMenu);
    }

    /**
     * Returns to the bundle list: the header gets the bundles title, hides its actions, and clears
     * both bundle and fixed menu.
     */
    public void onBundles()
    {
        ((SetupDrilldownFullBrowserContentFragment) mContentContainerFragment).onBundles();

        mHeaderFragment.setTitle(getString(R.string.string_bundles));
        mHeaderFragment.hideActions();
        mHeaderFragment.setBundle(null);
        mHeaderFragment.setFixedMenu(null);
    }

    @Override
    public void onSearchKeyReceived(String searchKey)
    {
        mContentContainerFragment.onSearchKey(searchKey);
    }

    public void onSetupSelected(SceneSelectedItem selectedWrapper)
    {
        if(mShouldEnterInLinkingMode)
        {
            ((SetupDrilldownFullBrowserContentFragment) mContentContainerFragment).onEnterLinkingMode();
            mShouldEnterInLinkingMode = false;
        }

        mContentContainerFragment.onItemSelected(selectedWrapper);
    }

    public void onSetupDeselected(SceneSelectedItem selectedWrapper)
    {
        // The pending linking flag is used up on a deselection just as on a selection.
        if(mShouldEnterInLinkingMode)
        {
            ((SetupDrilldownFullBrowserContentFragment) mContentContainerFragment).onEnterLinkingMode();
            mShouldEnterInLinkingMode = false;
        }

        mContentContainerFragment.onItemDeselected(selectedWrapper);
    }

    public void onItemVisibilityChanged(SceneSelectedItem wrapper, boolean isVisible)
    {
        mContentContainerFragment.onItemVisibilityChanged(wrapper, isVisible);
    }

    public void refresh(boolean shouldResetMapsAndBackup)
    {
        mContentContainerFragment.refresh(shouldResetMapsAndBackup);
    }

    public void addToDeleteList(Setup setup)
    {
        ((SetupDrilldownFullBrowserContentFragment) mContentContainerFragment).addToDeleteList(setup);

        // Once the content has updated its delete list, the header recomputes its app-bar title
        // and select-all check; this is skipped while no header exists.
        if(mHeaderFragment != null)
        {
            mHeaderFragment.setApplicationBarTitle();
            mHeaderFragment.updateSelectAllCheckState();
        }
    }

    public void removeFromDeleteList(Setup setup)
    {
        ((SetupDrilldownFullBrowserContentFragment) mContentContainerFragment).removeFromDeleteList(setup);

        if(mHeaderFragment != null)
        {
            mHeaderFragment.setApplicationBarTitle();
            mHeaderFragment.updateSelectAllCheckState();
        }
    }

    /**
     * Progress is only passed on; the content fragment ignores it unless its setups page is shown.
     */
    public void updateDownloadProgress(String uuid, float downloadProgress)
    {
        ((SetupDrilldownFullBrowserContentFragment) mContentContainerFragment).updateDownloadProgress(uuid, downloadProgress);
    }

    public void updateProcessingStarted(String uuid)
    {
        ((SetupDrilldownFullBrowserContentFragment) mContentContainerFragment).updateProcessingStarted(uuid);
    }

    public void onEnterLinkingMode()
    {
        // The flag stays set even after the direct forward below, so the next selection change
        // forwards linking mode once more.
        mShouldEnterInLinkingMode = true;
        if (mContentContainerFragment != null)
        {
            ((SetupDrilldownFullBrowserContentFragment) mContentContainerFragment).onEnterLinkingMode();
        }
    }

    public void onExitLinkingMode()
    {
        // Clearing the flag stops a later selection change from entering linking mode again.
        mShouldEnterInLinkingMode = false;
        ((SetupDrilldownFullBrowserContentFragment) mContentContainerFragment).onExitLinkingMode();
    }
}
