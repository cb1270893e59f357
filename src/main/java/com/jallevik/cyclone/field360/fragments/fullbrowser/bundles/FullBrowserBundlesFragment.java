/*
 * Full-browser screen for the bundles of one job. It places a bundles header and a bundles content
 * fragment in its two containers and forwards search, new-bundle, selection, visibility and
 * refresh calls to the content fragment. Adding or removing a bundle from the delete list updates
 * the content adapters first, then the header's title and select-all box, because those read the
 * size of the delete map. The items and the delete map both come from the Cache.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.bundles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.fullbrowser.FullBaseBrowserFragment;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.util.List;
import java.util.Map;

public class FullBrowserBundlesFragment extends FullBaseBrowserFragment<Bundle> {

    public static FullBrowserBundlesFragment newInstance(String jobUuid, boolean listDisplayed) {
        android.os.Bundle args = new android.os.Bundle();
        args.putBoolean("ListDisplayedArgument", listDisplayed);
        args.putString("JobIdArgument", jobUuid);
        FullBrowserBundlesFragment fragment = new FullBrowserBundlesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        // mJob is built from the job id argument before the base class creates the view.
        // setContentFragment later reads its uuid to pass the same job id on.
        mJob = new Job(getArguments().getString("JobIdArgument", "00000000-0000-0000-0000-000000000000"));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Delete mode is re-entered on resume when the Cache still flags multi-selection, matching
        // the content fragment's own onResume check.
        if(Cache.getInstance().isInMultiSelectionMode() == true) {
            onEnterDeleteMode();
        }
    }

    @Override
    protected void setBrowserHeaderFragment() {
        mHeaderFragment = FullBrowserBundlesHeaderFragment.newInstance(getString(R.string.string_bundles));
        mFragmentManager.beginTransaction().add(R.id.full_browser_header_container, mHeaderFragment).commit();
    }

    @Override
    protected void setContentFragment() {
        // The list-or-grid choice defaults to false, the grid, when the argument is absent.
        mContentContainerFragment = FullBrowserBundlesContentFragment.newInstance(mJob.getUuid(), getArguments().getBoolean("ListDisplayedArgument", false));
        mFragmentManager.beginTransaction().add(R.id.full_browser_content_container, mContentContainerFragment).commit();
    }

    @Override
    public List<Bundle> getContentData() {
        // This method and getDeleteMap return the same Cache lists as the bundles header, so both
        // fragments count the same items and the same selection.
        return Cache.getInstance().getCurrentJob().getBundles();
    }

    @Override
    public Map<Bundle, String> getDeleteMap() {
        return Cache.getInstance().getBundlesDeleteMap();
    }

    @Override
    public void onSearchKeyReceived(String searchText) {
        mContentContainerFragment.onSearchKey(searchText);
    }

    public void onNewBundleAdded() {
        mContentContainerFragment.updateAdapters();
    }

    public void onBundleSelected(SceneSelectedItem selectedItem) {
        mContentContainerFragment.onItemSelected(selectedItem);
    }

    public void onBundleDeselected(SceneSelectedItem selectedItem) {
        mContentContainerFragment.onItemDeselected(selectedItem);
    }

    public void refresh(boolean reDraw) {
        mContentContainerFragment.refresh(reDraw);
    }

    public void onItemVisibilityChanged(SceneSelectedItem selectedItem, boolean isVisible) {
        mContentContainerFragment.onItemVisibilityChanged(selectedItem, isVisible);
    }

    public void addToDeleteList(Bundle bundle) {
        ((FullBrowserBundlesContentFragment) mContentContainerFragment).addToDeleteList(bundle);
        // The header may not exist yet. The content adapters are updated regardless, and the title
        // and select-all state are redrawn only once the header exists.
        if(mHeaderFragment != null) {
            mHeaderFragment.setApplicationBarTitle();
            mHeaderFragment.updateSelectAllCheckState();
        }
    }

    public void removeFromDeleteList(Bundle bundle) {
        ((FullBrowserBundlesContentFragment) mContentContainerFragment).removeFromDeleteList(bundle);
        if(mHeaderFragment != null) {
            mHeaderFragment.setApplicationBarTitle();
            mHeaderFragment.updateSelectAllCheckState();
        }
    }
}
