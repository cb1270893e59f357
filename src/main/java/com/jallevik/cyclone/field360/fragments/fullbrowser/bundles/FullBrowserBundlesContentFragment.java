/*
 * Shows the current job's bundles in both a grid and a list held in a ViewSwitcher, each backed by
 * its own adapter over the bundles of the Cache's current job. Every change is applied to both
 * adapters, so switching views shows the same state: data updates, search filters, sorting, delete
 * mode, selection redraws and visibility. Delete mode follows the Cache's multi-selection flag on
 * resume and is left through onCancelDelete. Firing a delete opens a confirmation dialog that
 * carries the uuids marked for deletion.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.bundles;

import android.text.TextUtils;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import butterknife.Bind;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.fullbrowser.bundles.BundlesGridAdapter;
import com.jallevik.cyclone.field360.adapters.fullbrowser.bundles.BundlesListAdapter;
import com.jallevik.cyclone.field360.events.delete.BundlesDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.DeleteComponentDialog;
import com.jallevik.cyclone.field360.fragments.fullbrowser.FullBrowserBaseContentFragment;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.util.DeviceClass;

import java.util.ArrayList;
import java.util.List;

public class FullBrowserBundlesContentFragment extends FullBrowserBaseContentFragment {
    private BundlesGridAdapter mGridAdapter;
    @Bind(R.id.full_browser_grid_view) protected GridView mGridView;
    /**
     * Tracks which child of the switcher is shown. switchViews flips it together with showNext, so
     * the flag and the displayed child stay in step only if the flag starts out matching that
     * child.
     */
    protected boolean mIsListDisplayed;
    private BundlesListAdapter mListAdapter;
    @Bind(R.id.full_browser_list) protected ListView mListView;
    @Bind(R.id.full_browser_views_switcher) protected ViewSwitcher mViewSwitcher;

    public static FullBrowserBundlesContentFragment newInstance(String jobUuid, Boolean listDisplayed) {
        android.os.Bundle args = new android.os.Bundle();
        args.putBoolean("ListDisplayedArgument", listDisplayed);
        args.putString("JobIdArgument", jobUuid);
        FullBrowserBundlesContentFragment contentFragment = new FullBrowserBundlesContentFragment();
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies delete mode after a resume when the Cache still reports multi-selection,
        // since the adapters learn of delete mode only through these calls.
        if(Cache.getInstance().isInMultiSelectionMode() == true) {
            onEnterDeleteMode();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_full_browser_bundles_container;
    }

    @Override
    public void switchViews() {
        // A ViewSwitcher holds two children, so showNext alternates between them and each call
        // toggles between grid and list.
        mIsListDisplayed = !mIsListDisplayed;
        mViewSwitcher.showNext();
    }

    @Override
    public boolean isListDisplayed() {
        return this.mIsListDisplayed;
    }

    public void addToDeleteList(Bundle bundle) {
        // Both adapters get the same bundle, so their delete lists stay equal. This matters
        // because onFireDeleteEvent reads only the grid adapter's list.
        mGridAdapter.addDeleteObject(bundle);
        mListAdapter.addDeleteObject(bundle);
    }

    public void removeFromDeleteList(Bundle bundle) {
        mGridAdapter.removeDeleteObject(bundle);
        mListAdapter.removeDeleteObject(bundle);
    }

    @Override
    protected void setAdapters() {
        Job job = Cache.getInstance().getCurrentJob();
        this.mGridAdapter = new BundlesGridAdapter(getActivity(), job.getBundles(), null);
        final DeviceClass deviceClass = DeviceClass.getInstance(this.getResources());
        boolean bigScreen = deviceClass.isBigScreen();
        boolean isPortrait = android.content.res.Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation;
        // Small screens in portrait get two grid columns. Big screens, or any screen in landscape,
        // keep the column count set by the layout.
        if(!bigScreen  && isPortrait) {
            mGridView.setNumColumns(2);
        }
        mGridView.setAdapter(mGridAdapter);
        this.mListAdapter = new BundlesListAdapter(getActivity(), job.getBundles(), null);
        mListView.setAdapter(mListAdapter);
    }

    @Override
    public void updateAdapters() {
        Job job = Cache.getInstance().getCurrentJob();
        mGridAdapter.updateDataSet(job.getBundles());
        mListAdapter.updateDataSet(job.getBundles());
    }

    @Override
    public void onSearchKey(String text) {
        Job job = Cache.getInstance().getCurrentJob();
        List<Bundle> updatedSet = job.getBundles();
        // Empty or null text restores the full list. Otherwise names are matched as substrings
        // regardless of case, so "ro" keeps a bundle named "Roof" and drops one named "Wall".
        if(!TextUtils.isEmpty(text)) {
            List<Bundle> filteredSet = new ArrayList<>();
            for(Bundle bundle : updatedSet) {
                if(bundle.getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredSet.add(bundle);
                }
            }
            updatedSet = filteredSet;
        }
        mGridAdapter.updateDataSet(updatedSet);
        mListAdapter.updateDataSet(updatedSet);
    }

    @Override
    public void onSort(SortBy sortBy, SortOrder sortOrder) {
        mGridAdapter.sortData(sortBy, sortOrder);
        mListAdapter.sortData(sortBy, sortOrder);
    }

    @Override
    public void onCancelDelete() {
        mGridAdapter.setDeleteMode(false);
        mListAdapter.setDeleteMode(false);
    }

    @Override
    public void onEnterDeleteMode() {
        mGridAdapter.setDeleteMode(true);
        mListAdapter.setDeleteMode(true);
    }

    @Override
    public void onItemSelected(SceneSelectedItem selectedItem) {
        // The selected item is not passed on; both adapters just redraw so the item views pick up
        // the change.
        mGridAdapter.notifyDataSetChanged();
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemDeselected(SceneSelectedItem selectedItem) {
        mGridAdapter.notifyDataSetChanged();
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFireDeleteEvent() {
        // The uuids come from the grid adapter only, which is enough because addToDeleteList and
        // removeFromDeleteList update both adapters alike. The dialog receives a
        // BundlesDeleteEvent for those uuids rather than deleting them here.
        List<String> uuids = mGridAdapter.getDeleteList();
        DeleteComponentDialog dialog = DeleteComponentDialog.newInstance(R.string.string_component_delete_title, R.string.string_yes, R.string.string_no, new BundlesDeleteEvent(uuids));
        dialog.show(getFragmentManager(), DeleteComponentDialog.TAG);
    }

    @Override
    public void onCancelDeleteEvent(CancelDeleteEvent event) {
        // Cancelling turns delete mode off on both adapters through onCancelDelete.
        this.onCancelDelete();
    }

    @Override
    public void refresh(boolean reDraw) {
        mGridAdapter.notifyDataSetChanged();
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemVisibilityChanged(SceneSelectedItem selectedItem, boolean isVisible) {
        mGridAdapter.setItemVisibility(selectedItem, isVisible);
        mListAdapter.setItemVisibility(selectedItem, isVisible);
    }
}
