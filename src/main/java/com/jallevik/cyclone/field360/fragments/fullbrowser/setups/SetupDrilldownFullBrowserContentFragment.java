/*
 * Hosts a two-page drilldown in a child fragment container: first the job's bundle list, then a
 * setups page for one bundle or one fixed menu. mCurrentFragment records which page is shown, and
 * most forwarded calls (search, sort, delete, refresh, progress) are dropped unless the setups
 * page is current. The bundles page is created in onCreateView, and the setups page is created on
 * the first drilldown and reused after that. Scene selections are turned into the same bundle or
 * fixed-menu navigation that the container uses.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.setups;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.fragments.fullbrowser.DrilldownFragmentPositions;
import com.jallevik.cyclone.field360.fragments.fullbrowser.FullBrowserBaseContentFragment;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.SetupDrilldownFixedMenus;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.util.SDKVersionUtils;

public class SetupDrilldownFullBrowserContentFragment extends FullBrowserBaseContentFragment
{
    /**
     * Either BUNDLES or SETUPS; it decides whether calls reach mSetupsFragment.
     */
    private DrilldownFragmentPositions mCurrentFragment;
    private String mJobUuid;
    private boolean mInLinkingMode = false;

    private SetupDrilldownFullBrowserBundlesFragment mBundlesFragment;
    /**
     * Stays null until the first goToSetups, and is kept afterwards so later drilldowns reuse one
     * instance.
     */
    private SetupDrilldownFullBrowserSetupsFragment mSetupsFragment;

    /**
     * The child fragment manager, set in onCreateView; every page swap goes through it.
     */
    private FragmentManager mFragmentManager;

    public static SetupDrilldownFullBrowserContentFragment newInstance(String jobUuid, boolean isListOnlyDisplayed)
    {
        SetupDrilldownFullBrowserContentFragment fragment = new SetupDrilldownFullBrowserContentFragment();

        Bundle args = new Bundle();
        args.putBoolean("ListDisplayedArgument", isListOnlyDisplayed);
        args.putString("JobIdArgument", jobUuid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);

        mJobUuid = getArguments().getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");
        mFragmentManager = getChildFragmentManager();

        // Each view creation puts a new bundles page in place with replace and resets the position
        // to BUNDLES.
        mBundlesFragment = SetupDrilldownFullBrowserBundlesFragment.newInstance(mJobUuid);
        mFragmentManager.beginTransaction()
                              .replace(R.id.fragment_container, mBundlesFragment)
                              .commit();
        mCurrentFragment = DrilldownFragmentPositions.BUNDLES;

        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if(Cache.getInstance().isInMultiSelectionMode())
        {
            onEnterDeleteMode();
        }
    }

    @Override
    public void switchViews()
    {
        // View switching only applies to the setups page; on the bundles page it does nothing.
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
            return;

        mSetupsFragment.switchViews();
    }

    @Override
    public boolean isListDisplayed()
    {
        // While the bundles page is shown this always reports false.
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
            return false;

        return mSetupsFragment.isListDisplayed();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_full_browser_drilldown_container;
    }

    @Override
    protected void setAdapters()
    {
        //empty implementation
    }

    @Override
    public void updateAdapters()
    {
        //empty implementation
    }

    public void onBundleSelected(String bundleUuid)
    {
        // Navigation runs first, so mSetupsFragment exists when update is called with true and the
        // bundle uuid.
        goToSetups();
        mSetupsFragment.update(true, bundleUuid);
    }

    public void onFixedMenuSelected(int fixedId)
    {
        // Same order as for a bundle, with the menu position index passed to update instead.
        goToSetups();
        mSetupsFragment.update(true, fixedId);
    }

    private void goToSetups()
    {
        if(mSetupsFragment == null)
            mSetupsFragment = SetupDrilldownFullBrowserSetupsFragment.newInstance(mJobUuid, "00000000-0000-0000-0000-000000000000");

        FragmentTransaction trans = mFragmentManager.beginTransaction()
                                                            .setCustomAnimations(R.animator.overlay_enter_from_right, R.animator.overlay_exit_to_left)
                                                            .replace(R.id.fragment_container, mSetupsFragment);

        // Committed through the helper rather than the plain commit used in onBundles; both
        // callers call update on the setups page right after this returns.
        SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, trans);

        mCurrentFragment = DrilldownFragmentPositions.SETUPS;
    }

    public void onBundles()
    {
        // The swap and the position change happen only while this fragment is added and neither
        // detached nor being removed; otherwise both stay as they were.
        if(isAdded() && ! isDetached() && ! isRemoving())
        {
            // The animations run opposite to goToSetups: the page enters from the left and leaves
            // to the right.
            mFragmentManager.beginTransaction()
                                  .setCustomAnimations(R.animator.overlay_enter_from_left, R.animator.overlay_exit_to_right)
                                  .replace(R.id.fragment_container, mBundlesFragment)
                                  .commit();
            mCurrentFragment = DrilldownFragmentPositions.BUNDLES;
        }
    }

    @Override
    public void onSearchKey(String searchKey)
    {
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
            return;

        if(mSetupsFragment != null)
            mSetupsFragment.onSearchKey(searchKey);
    }

    @Override
    public void onSort(SortBy sortBy, SortOrder sortOrder)
    {
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
            return;

        if(mSetupsFragment != null)
            mSetupsFragment.onSort(sortBy, sortOrder);
    }

    @Override
    public void onCancelDelete()
    {
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
            return;

        if(mSetupsFragment != null)
            mSetupsFragment.onCancelDelete();
    }

    @Override
    public void onEnterDeleteMode()
    {
        // Called from onResume during multi-selection; on the bundles page it does nothing.
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
            return;

        if(mSetupsFragment != null)
            mSetupsFragment.onEnterDeleteMode();
    }

    @Override
    public void onItemSelected(SceneSelectedItem selectedWrapper)
    {
        // A bundle selection opens that bundle's setups.
        if(selectedWrapper.isBundle())
        {
            onBundleSelected(selectedWrapper.getBundleUuid());
            return;
        }

        if(selectedWrapper.isSetup() || selectedWrapper.isTag())
        {
            // An unlinked setup opens the unlinked-setups fixed menu; any other setup or tag opens
            // its bundle.
            if(selectedWrapper.isUnlinkedSetup())
                onFixedMenuSelected(SetupDrilldownFixedMenus.UNLINKED_SETUPS.getPosition());
            else
                onBundleSelected(selectedWrapper.getBundleUuid());

            if(mSetupsFragment != null)
                mSetupsFragment.refresh(true);
        }
    }

    @Override
    public void onItemDeselected(SceneSelectedItem selectedWrapper)
    {
        if(selectedWrapper.isBundle())
        {
            // Deselecting a bundle goes back to the bundle list, while deselecting a setup or tag
            // below keeps the page and refreshes with false.
            onBundles();
            return;
        }

        if(selectedWrapper.isSetup() || selectedWrapper.isTag())
        {
            if(mSetupsFragment != null)
                mSetupsFragment.refresh(false);
        }
    }

    @Override
    public void onItemVisibilityChanged(SceneSelectedItem wrapper, boolean isVisible)
    {
        // Not limited by position: visibility changes reach the setups page whenever it exists,
        // even while bundles are shown.
        if(mSetupsFragment != null)
            mSetupsFragment.onSetupVisibilityChanged(wrapper, isVisible);
    }

    @Override
    public void refresh(boolean shouldResetMapsAndBackup)
    {
        // No null check is needed, since SETUPS is only set by goToSetups after it has created
        // mSetupsFragment.
        if(mCurrentFragment == DrilldownFragmentPositions.SETUPS)
            mSetupsFragment.refresh(shouldResetMapsAndBackup);
    }

    @Override
    public void onFireDeleteEvent()
    {
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
            return;

        // The same invariant as in refresh lets this call skip the null check.
        mSetupsFragment.onFireDeleteEvent();
    }

    @Override
    public void onCancelDeleteEvent(CancelDeleteEvent deleteEvent)
    {
        // Unlike onCancelDelete, this event reaches the setups page whenever it exists, whatever
        // page is current.
        if(mSetupsFragment != null)
        {
            mSetupsFragment.onCancelDeleteEvent(deleteEvent);
        }
    }

    public void addToDeleteList(Setup setup)
    {
        // Delete-list changes only count while the setups page is shown.
        if(mCurrentFragment == DrilldownFragmentPositions.SETUPS)
            mSetupsFragment.addToDeleteList(setup);
    }

    public void removeFromDeleteList(Setup setup)
    {
        if(mCurrentFragment == DrilldownFragmentPositions.SETUPS)
            mSetupsFragment.removeFromDeleteList(setup);
    }

    public void updateDownloadProgress(String uuid, float downloadProgress)
    {
        if(mCurrentFragment == DrilldownFragmentPositions.SETUPS)
            mSetupsFragment.updateDownloadProgress(uuid, downloadProgress);
    }

    public void updateProcessingStarted(String uuid)
    {
        if(mCurrentFragment == DrilldownFragmentPositions.SETUPS)
            mSetupsFragment.updateProcessingStarted(uuid);
    }

    public void onEnterLinkingMode()
    {
        mInLinkingMode = true;
    }

    public void onExitLinkingMode()
    {
        mInLinkingMode = false;
    }
}
