/*
 * Lists remote setups for an import or a delete overlay, in a grid or a list, and tracks which
 * ones the user has picked. Once the activity is created, a loader subscription delivers the
 * setups; they are counted, sorted with the remembered key and order, and pushed into both
 * adapters. The two adapters share the fragment's selection map. Selection changes come from the
 * adapters or the select-all checkbox, update that map and report its size to the registered
 * listener. The host then calls onImport, onIntentionToDelete or onDelete to act on the selection,
 * and the activity finishes shortly after.
 */
package com.jallevik.cyclone.field360.fragments.scanner.blk;

import static com.jallevik.cyclone.field360.activities.overlay.BLKTransparentActivity.BLK_SCANNER_OVERLAY_DELETE_TYPE;
import static com.jallevik.cyclone.field360.activities.overlay.BLKTransparentActivity.BLK_SCANNER_OVERLAY_IMPORT_TYPE;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.blk.BLKSetupsBaseAdapter;
import com.jallevik.cyclone.field360.adapters.blk.BLKSetupsGridAdapter;
import com.jallevik.cyclone.field360.adapters.blk.BLKSetupsListAdapter;
import com.jallevik.cyclone.field360.events.sort.SetupNodeSortEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.DeleteRemoteSetupsDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.SortOptionsDialogFragment;
import com.jallevik.cyclone.field360.model.RemoteSetup;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.model.sorting.common.Sorter;
import com.jallevik.cyclone.field360.model.storage.delete.BLKSetupsDelete;
import com.jallevik.cyclone.field360.model.storage.load.BLKSetupsLoader;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class BLKSetupsBrowserFragment extends Fragment implements BLKSetupsBaseAdapter.OnSelectionChange {

    //region Constants
    private final static String OVERLAY_TYPE_ARGUMENT = "BLKScannerOverlayTypeArgument";
    //endregion

    //region Fields
    private Subscription mLoading;

    /**
     * Starts false and toggles on every flip of the switcher; it picks the grid/list button icon.
     */
    private boolean mListDisplayed = false;

    private int mOverlayType;
    /**
     * Count of setups that are not synchronized, used as the select-all target in the import
     * overlay; for example 5 setups with 2 synchronized give 3.
     */
    private int mSelectableItemsCount;

    /**
     * Remembered so that every reload reapplies the last choice and the sort dialog opens preset
     * to it.
     */
    private SortBy mCurrentSortBy = SortBy.CREATION_TIME;
    private SortOrder mCurrentSortOrder = SortOrder.DESCENDING;

    private BLKSetupsGridAdapter mGridAdapter;
    private BLKSetupsListAdapter mListAdapter;
    private List<RemoteSetup> mSetupsList;
    /**
     * Keyed by setup UUID, so selecting the same setup twice keeps one entry; the same map
     * instance is given to both adapters.
     */
    private Map<String, RemoteSetup> mSelectedSetupsMap;

    @Bind(R.id.header) RelativeLayout mHeaderLayout;
    @Bind(R.id.select_all_checkbox) AnimatedCheckBox mSelectAll;
    @Bind(R.id.sort_button) ImageButton mSortButton;
    @Bind(R.id.grid_list_button) ImageButton mGridListButton;

    @Bind(R.id.views_switcher) ViewSwitcher mViewSwitcher;
    @Bind(R.id.content_grid) GridView mContentGrid;
    @Bind(R.id.content_list) ListView mContentList;

    @Bind(R.id.progress_bar) ProgressBar mProgressBar;
    @Bind(R.id.empty_view) View mEmptyView;

    /**
     * Set by the host and dropped in onDestroy; the selection methods call it without a null
     * check, so it has to be set before the user can select anything.
     */
    private OnItemSelectionChangeListener mListener;
    //endregion

    //region Static methods
    public static BLKSetupsBrowserFragment newInstance(int overlayType) {
        BLKSetupsBrowserFragment fragment = new BLKSetupsBrowserFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(OVERLAY_TYPE_ARGUMENT, overlayType);

        fragment.setArguments(arguments);

        return fragment;
    }
    //endregion

    //region Fragment lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);

        View layout = inflater.inflate(R.layout.fragment_blk_setups_browser, container, false);
        ButterKnife.bind(this, layout);

        mOverlayType = getArguments().getInt(OVERLAY_TYPE_ARGUMENT);

        // Branches on the checkbox state at click time: checked selects every eligible setup,
        // unchecked clears the whole selection.
        mSelectAll.setOnClickListener(v -> {
            if (mSelectAll.isChecked()) {
                selectAll();
            } else {
                deselectAll();
            }
        });

        // Created before the adapters so that both are built around this one map.
        mSelectedSetupsMap = new HashMap<>();

        // Only the import overlay lets the adapters show placeholder images.
        boolean canShowPlaceholderImages = mOverlayType == BLK_SCANNER_OVERLAY_IMPORT_TYPE;

        // Both adapters start with no setups; populateList fills them once loading finishes.
        mGridAdapter = new BLKSetupsGridAdapter(getContext(), null, mSelectedSetupsMap, this, canShowPlaceholderImages);
        mContentGrid.setAdapter(mGridAdapter);

        mListAdapter = new BLKSetupsListAdapter(getContext(), null, mSelectedSetupsMap, this, canShowPlaceholderImages);
        mContentList.setAdapter(mListAdapter);

        // Until data arrives the header is hidden but keeps its space, and showList(false) shows
        // the progress bar in place of the switcher.
        mHeaderLayout.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.GONE);
        showList(false);

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the views and adapters touched by the load callback
        // already exist.
        loadData();
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // Locks on the fragment like loadData, so cancelling and dropping the listener cannot
        // interleave with starting a load.
        synchronized (this) {
            if(mLoading != null){
                mLoading.unsubscribe();
            }
            mListener = null;
        }
    }
    //endregion

    //region Loading remote setups
    protected synchronized void loadData() {
        // The import overlay fetches setups to import and every other type fetches setups to
        // delete; each result replaces the list and is re-sorted, and the subscription is kept so
        // onDestroy can cancel it.
        if (mOverlayType == BLK_SCANNER_OVERLAY_IMPORT_TYPE) {
            mLoading = new BLKSetupsLoader().getSetupsToImport().subscribe(setups -> {
                setSetupsList(setups);
                sort(mCurrentSortBy, mCurrentSortOrder);
            });
        } else {
            mLoading = new BLKSetupsLoader().getSetupsToDelete().subscribe(setups -> {
                setSetupsList(setups);
                sort(mCurrentSortBy, mCurrentSortOrder);
            });
        }
    }
    //endregion

    //region Sorting
    private void showList(boolean isList) {
        // true shows the switcher and hides the progress bar, false does the reverse; the empty
        // view is left alone.
        if (isList) {
            mViewSwitcher.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        } else {
            mViewSwitcher.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The new key and order are saved before sorting so later reloads reuse them; the sorted list
     * comes back through the callback and repopulates both adapters.
     */
    public void sort(SortBy sortBy, SortOrder sortOrder) {
        mCurrentSortBy = sortBy;
        mCurrentSortOrder = sortOrder;
        new Sorter.Builder<RemoteSetup>()
                .items(mSetupsList)
                .sortBy(sortBy)
                .sortOrder(sortOrder)
                .actionUponSorting(setups -> {
                    populateList(setups);

                }).build().sort();
    }

    /**
     * Calls setSetupsList again, which recounts the selectable setups and reports listLoaded for
     * the sorted list. With zero setups it hides the progress bar and shows the empty view, while
     * the header stays invisible and the switcher stays gone.
     */
    private void populateList(List<RemoteSetup> setups) {
        setSetupsList(setups);
        mGridAdapter.setSetupsList(mSetupsList);
        mListAdapter.setSetupsList(mSetupsList);

        if (mSetupsList.size() > 0) {
            mHeaderLayout.setVisibility(View.VISIBLE);
            showList(true);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void setSetupsList(List<RemoteSetup> setups) {
        mSetupsList = setups;
        // Starts from the full count and subtracts one for each synchronized setup; 4 setups with
        // 1 synchronized leave 3.
        mSelectableItemsCount = mSetupsList.size();

        for (RemoteSetup setup : mSetupsList) {
            if (setup.isSynchronized()) {
                mSelectableItemsCount--;
            }
        }

        if (mListener != null) {
            // Reports the total, synchronized setups included.
            mListener.listLoaded(setups == null ? 0 : setups.size());
        }
    }
    //endregion

    //region Selection
    private void selectAll() {
        for (RemoteSetup setup : mSetupsList) {
            // Synchronized setups are only selectable in the delete overlay
            if (BLK_SCANNER_OVERLAY_DELETE_TYPE == mOverlayType || !setup.isSynchronized()) {
                mSelectedSetupsMap.put(setup.getUuid(), setup);
            }
        }
        // After any change, both adapters are handed the updated map.
        mGridAdapter.setSelectedSetupsMap(mSelectedSetupsMap);
        mListAdapter.setSelectedSetupsMap(mSelectedSetupsMap);

        mListener.numberOfSelectedItemsChanged(mSelectedSetupsMap.size());
    }

    private void deselectAll() {
        cleanSelection();
        mListener.numberOfSelectedItemsChanged(mSelectedSetupsMap.size());
    }

    /**
     * Also unticks select-all so the checkbox matches the empty map; unlike deselectAll it does
     * not notify the listener.
     */
    public void cleanSelection() {
        mSelectedSetupsMap.clear();
        mGridAdapter.setSelectedSetupsMap(mSelectedSetupsMap);
        mListAdapter.setSelectedSetupsMap(mSelectedSetupsMap);

        mSelectAll.setChecked(false, true);
    }
    //endregion

    //region Butter knife onClick callbacks
    @OnClick(R.id.grid_list_button)
    public void onGridListButtonClick() {
        switchViews();
    }
    //endregion

    //region Events handling
    private void switchViews() {
        // showNext moves to the switcher's other child, so the flag has to flip with it to keep
        // the icon in step with the visible view.
        mViewSwitcher.showNext();

        mListDisplayed = !mListDisplayed;

        if (mListDisplayed) {
            mGridListButton.setImageResource(R.drawable.volluto_ic_thumbnails_black);
        } else {
            mGridListButton.setImageResource(R.drawable.volluto_ic_listviewmode_black);
        }
    }

    @Override public void itemSelected(RemoteSetup setup) {
        mSelectedSetupsMap.put(setup.getUuid(), setup);
        mGridAdapter.setSelectedSetupsMap(mSelectedSetupsMap);
        mListAdapter.setSelectedSetupsMap(mSelectedSetupsMap);

        // In the delete overlay every setup counts toward the target; in import only
        // unsynchronized ones do. With 5 setups and 2 synchronized in import, the third selection
        // makes the map size 3 and ticks select-all.
        if ((BLK_SCANNER_OVERLAY_DELETE_TYPE == mOverlayType ? mSetupsList.size() : mSelectableItemsCount) == mSelectedSetupsMap.size()) {
            mSelectAll.setChecked(true, true);
        }

        mListener.numberOfSelectedItemsChanged(mSelectedSetupsMap.size());
    }

    @Override public void itemDeselected(RemoteSetup setup) {
        mSelectedSetupsMap.remove(setup.getUuid());
        mGridAdapter.setSelectedSetupsMap(mSelectedSetupsMap);
        mListAdapter.setSelectedSetupsMap(mSelectedSetupsMap);

        // Any deselection means not everything is selected, so a checked select-all is unticked.
        if (mSelectAll.isChecked()) {
            mSelectAll.setChecked(false, true);
        }

        mListener.numberOfSelectedItemsChanged(mSelectedSetupsMap.size());
    }
    //endregion

    //region Selection change listener
    public void setOnItemSelectionChangeListener(OnItemSelectionChangeListener listener) {
        mListener = listener;
    }
    //endregion

    //region Interfaces
    public interface OnItemSelectionChangeListener {
        void numberOfSelectedItemsChanged(int number);

        void listLoaded(int number);
    }
    //endregion

    //region Butter knife onClick callbacks
    @OnClick(R.id.sort_button)
    protected void onSortButtonClick() {
        // The dialog is seeded with the current key, plus an event that carries both the current
        // key and order.
        SortOptionsDialogFragment sortOptionsDialogFragment = SortOptionsDialogFragment.newInstance(
                mCurrentSortBy, new SetupNodeSortEvent(mCurrentSortBy, mCurrentSortOrder));
        sortOptionsDialogFragment.show(getFragmentManager(), SortOptionsDialogFragment.TAG);
    }
    //endregion

    //region Importing and deleting remote setups
    public void onImport() {
        // Copies the selection out of the map and orders it by ascending creation time before
        // importing it into the current job from the cache.
        ArrayList<RemoteSetup> mSelectedSetups = new ArrayList<>(mSelectedSetupsMap.values());

        Collections.sort(mSelectedSetups, (lhs, rhs) ->lhs.getCreateTime().compareTo(rhs.getCreateTime()));


        // The result is ignored, and close() is scheduled right away without waiting for the
        // import.
        new BLKSetupsLoader().importSetups(
                Cache.getInstance().getCurrentJob().getUuid(), mSelectedSetups).subscribe(job -> {
        });

        close();
    }

    public void onIntentionToDelete() {
        // The flag tells the dialog whether more than one setup is selected.
        DeleteRemoteSetupsDialog dialog =
                DeleteRemoteSetupsDialog.newInstance(mSelectedSetupsMap.size() > 1);

        dialog.show(getChildFragmentManager(), DeleteRemoteSetupsDialog.TAG);
    }

    public void onDelete() {
        ArrayList<RemoteSetup> mSelectedSetups = new ArrayList<>(mSelectedSetupsMap.values());
        // As with import, the result is ignored and close() follows immediately.
        new BLKSetupsDelete().delete(mSelectedSetups).subscribe(success -> {
        });

        close();
    }

    private void close(){
        // Finishes the activity 500 ms later; getActivity is checked again because the fragment
        // may be detached by then.
        new Handler().postDelayed(() -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }, 500);
    }
    //endregion

    public void onThumbnailAwailable() {
        // Skips reloading until onCreateView has created the adapters; otherwise the whole list is
        // fetched and sorted again.
        if (mGridAdapter != null) {
            // Reloading the list of setups
            loadData();
        }
    }
}
