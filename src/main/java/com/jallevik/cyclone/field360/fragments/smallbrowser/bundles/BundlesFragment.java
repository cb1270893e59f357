/*
 * Lists the bundles of the current job held by the Cache singleton under the small-browser header
 * and lets the user select bundles for deletion. The adapter holds the list data, sort state and
 * delete-mode state. The selection itself lives in the Cache's bundle delete map, which the title
 * counter and the select-all checkbox read back. Header changes arrive as EventBus events while
 * the fragment is resumed. The public methods pass scene selection, sort and delete-mode changes
 * on to the adapter and the header.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser.bundles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.Bind;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.BaseActivity;
import com.jallevik.cyclone.field360.activities.base.BaseNavigationBarActivity;
import com.jallevik.cyclone.field360.adapters.smallbrowser.bundles.BundlesAdapter;
import com.jallevik.cyclone.field360.events.delete.BundlesDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.DeleteEvent;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserMultiselectionToggleEvent;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserSelectAllEvent;
import com.jallevik.cyclone.field360.events.sort.BundleSortEvent;
import com.jallevik.cyclone.field360.events.sort.SortEvent;
import com.jallevik.cyclone.field360.fragments.smallbrowser.SmallBrowserFragment;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BundlesFragment extends SmallBrowserFragment {

	/**
	 * Typed as AbsListView so one field serves both layouts that getLayoutId can return.
	 */
	@Bind(R.id.small_browser_content_list) protected AbsListView mContentList;

	private BundlesAdapter mAdapter;

	public static BundlesFragment newInstance(String jobId) {
		BundlesFragment fragment = new BundlesFragment();
		Bundle args = new Bundle();
		args.putString("JobIdArgument", jobId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base inflation and binding run first, so selectAllCheckbox is already bound when its
		// listener is set.
		View view = super.onCreateView(inflater, container, savedInstanceState);

		selectAllCheckbox.setOnChangeListener(isChecked -> {
			// Toggling the checkbox posts a select-all event, which this fragment receives itself
			// while it is registered.
			EventBus.getDefault().post(new JobBrowserSelectAllEvent(isChecked));
			return null;
		});

		return view;
	}

	@Subscribe
	public void onEvent(JobBrowserMultiselectionToggleEvent event) {
		// The back button is shown in multi-selection mode and hidden otherwise, with the title
		// shifted to match. initBackBrowserButton then decides again which click behaviour
		// applies.
		if (Cache.getInstance().isInMultiSelectionMode()) {
			showBackButton();
		} else {
			hideBackButton();
		}
		setApplicationBarTitle();
		initBackBrowserButton();
	}

	@Subscribe
	public void onEvent(JobBrowserSelectAllEvent event) {
		// The selection is rebuilt from scratch. The map is cleared, and if everything is selected
		// each bundle of the current job is added as key with its uuid as value, so deselecting
		// all leaves the map empty.
		final Map<com.jallevik.cyclone.field360.model.Bundle, String> deleteMap = Cache.getInstance().getBundlesDeleteMap();
		deleteMap.clear();
		if (event.isAllSelected()) {
			for (com.jallevik.cyclone.field360.model.Bundle bundle : Cache.getInstance().getCurrentJob().getBundles()) {
				deleteMap.put(bundle, bundle.getUuid());
			}
		}
		mAdapter.notifyDataSetChanged();
		setApplicationBarTitle();
		updateSelectAllCheckState();
	}

	@Override
	protected void initBackBrowserButton() {
		if (Cache.getInstance().isInMultiSelectionMode()) {
			// In multi-selection mode the button works in two steps. With 3 bundles selected, the
			// first tap posts deselect-all and empties the map; the next tap finds size 0, turns
			// off adapter delete mode and posts CancelDeleteEvent.
			mHeaderButton.setOnClickListener(view -> {
				if (Cache.getInstance().getBundlesDeleteMap().size() == 0) {
					mAdapter.setDeleteMode(false);
					EventBus.getDefault().post(new CancelDeleteEvent());
				} else {
					EventBus.getDefault().post(new JobBrowserSelectAllEvent(false));
				}
			});
		} else {
			super.initBackBrowserButton();
		}
	}

	@Override
	protected int getLayoutId() {
		// The grid layout is used only for a smartphone in portrait inside a
		// BaseNavigationBarActivity; every other case uses the list layout.
		if (getActivity() instanceof BaseNavigationBarActivity && ((BaseNavigationBarActivity) getActivity()).isSmartphonePortrait()) {
			return R.layout.fragment_bundles_small_browser_grid;
		}
		return R.layout.fragment_bundles_small_browser;
	}

	@Override
	protected void setTitle() {
		mHeaderTitle.setText(getString(R.string.string_bundles));
	}

	@Override
	protected void setContentListAdapter() {
		mAdapter = new BundlesAdapter(getActivity(), Cache.getInstance().getCurrentJob().getBundles());
		mContentList.setAdapter(mAdapter);

		// After the adapter is set, the bundle already selected in the ESGraphicsView scene is
		// scrolled to, so the list starts in step with the scene.
		SceneSelectedItem item = ESGraphicsView.nativeGetSelectedItem(0);

		if (item != null) {
			onBundleSelected(item);
		}
	}

	public void refresh(boolean refresh) {
		// Reloads the current job's bundles from the Cache into the adapter and redraws the list.
		mAdapter.updateDataSet(Cache.getInstance().getCurrentJob().getBundles());
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void init() {
		// Starts in normal mode: the back button is hidden with the title shifted, and the sort
		// button is shown.
		hideBackButton();
		showSortButton();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the delete-mode header if the Cache still reports multi-selection on resume.
		// Registering here and unregistering in onPause means events are handled only while the
		// fragment is resumed.
		if (Cache.getInstance().isInMultiSelectionMode()) {
			onEnterDeleteMode();
			showBackButton();
		}
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	public void onSort(SortBy sortBy, SortOrder sortOrder) {
		mAdapter.sortData(sortBy, sortOrder);
	}

	@Override
	protected SortEvent getSortEvent() {
		// Built from the adapter's current key and order, so the sort dialog opens showing the
		// active choice.
		return new BundleSortEvent(getSortBy(), mAdapter.getSortOrder());
	}

	@Override
	protected SortBy getSortBy() {
		return mAdapter.getSortBy();
	}

	@Override
	protected DeleteEvent getDeleteEvent() {
		// Wraps the adapter's delete list; if that list is empty, the base delete button cancels
		// delete mode instead.
		return new BundlesDeleteEvent(mAdapter.getDeleteList());
	}

	public void onCancelDelete() {
		mAdapter.setDeleteMode(false);
		hideDeleteButton();
		showSortButton();
	}

	public void onEnterDeleteMode() {
		mAdapter.setDeleteMode(true);
		showDeleteButton();
		hideSortButton();
	}

	public void onBundleSelected(SceneSelectedItem selectedItem) {
		// The bundle uuid is mapped to its list position for the smooth scroll, and the redraw
		// updates how selection is shown.
		int index = mAdapter.getOrderOfItem(selectedItem.getBundleUuid());
		mAdapter.notifyDataSetChanged();
		mContentList.smoothScrollToPosition(index);
	}

	public void onBundleDeselected(SceneSelectedItem selectedItem) {
		mAdapter.notifyDataSetChanged();
	}

	public void onBundleVisibilityChanged(SceneSelectedItem selectedItem, boolean visible) {
		mAdapter.setItemVisibility(selectedItem, visible);
	}

	public void addToDeleteList(com.jallevik.cyclone.field360.model.Bundle object) {
		mAdapter.addDeleteObject(object);
		setApplicationBarTitle();
		updateSelectAllCheckState();
	}

	public void removeFromDeleteList(com.jallevik.cyclone.field360.model.Bundle object) {
		mAdapter.removeDeleteObject(object);
		setApplicationBarTitle();
		updateSelectAllCheckState();
	}

	@Override
	protected void showDeleteButton() {
		super.showDeleteButton();
		// The select-all row follows the delete button's visibility, and its checked state is
		// refreshed each time it is shown.
		selectAll.setVisibility(View.VISIBLE);
		updateSelectAllCheckState();
	}

	@Override
	protected void hideDeleteButton() {
		super.hideDeleteButton();
		selectAll.setVisibility(View.GONE);
	}

	/**
	 * In multi-selection mode the title shows the selection count: 3 selected gives "3" with the
	 * close icon, and 0 gives an empty title with the previous icon. Outside that mode, the normal
	 * title and icon come back. The null checks cover calls made while no views are bound.
	 */
	private void setApplicationBarTitle() {
		if (mHeaderTitle != null) {
			if (Cache.getInstance().isInMultiSelectionMode()) {
				final int deleteListSize = Cache.getInstance().getBundlesDeleteMap().size();
				if (deleteListSize == 0) {
					mHeaderTitle.setText("");
					if (mHeaderButton != null) {
						mHeaderButton.setImageResource(R.drawable.volluto_ic_previous_black);
					}
				} else {
					mHeaderTitle.setText(String.valueOf(deleteListSize));
					if (mHeaderButton != null) {
						mHeaderButton.setImageResource(R.drawable.volluto_ic_close_black);
					}
				}
			} else {
				if (mHeaderButton != null) {
					mHeaderButton.setImageResource(R.drawable.volluto_ic_previous_black);
				}
				setTitle();
			}
		}
	}

	private void updateSelectAllCheckState() {
		// Checked only when the map size equals the bundle count: 4 of 4 is checked and 3 of 4 is
		// not. A job with no bundles and an empty map counts as 0 == 0, which is checked.
		selectAllCheckbox.setChecked(Cache.getInstance().getBundlesDeleteMap().size() == Cache.getInstance().getCurrentJob().getBundles().size());
	}

}
