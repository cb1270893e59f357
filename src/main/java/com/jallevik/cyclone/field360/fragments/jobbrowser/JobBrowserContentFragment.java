/*
 * Shows the cached jobs in two views held in a ViewSwitcher, a grid and a list, and each view has
 * its own adapter. setAdapters builds both adapters from the cache, and updateAdapters and the
 * refresh methods keep them current. mListIsDisplayed records which view the switcher shows, so a
 * refresh can target that one. The orientation hooks change the grid's column count.
 */
package com.jallevik.cyclone.field360.fragments.jobbrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import butterknife.Bind;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.jobbrowser.JobBrowserGridAdapter;
import com.jallevik.cyclone.field360.adapters.jobbrowser.JobBrowserListAdapter;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.views.ExpandableHeightGridView;

import java.util.List;

public class JobBrowserContentFragment extends JobBrowserBaseContentFragment {

	@Bind(R.id.job_browser_views_switcher) protected ViewSwitcher mGridListViewSwitcher;
	@Bind(R.id.job_browser_grid) protected ExpandableHeightGridView mGridView;
	@Bind(R.id.job_browser_list) protected ListView mListView;

	private JobBrowserGridAdapter mJobBrowserAdapter;
	private JobBrowserListAdapter mJobListBrowserAdapter;
	/**
	 * Starts false, so the switcher's first child is taken to be the grid. The flag stays true to
	 * the switcher only while showNext is the only way the shown view changes.
	 */
	private boolean mListIsDisplayed;

	public static JobBrowserContentFragment newInstance() {
		return new JobBrowserContentFragment();
	}

	@Override
	public void onJobBrowserMultiselectionToggleEvent() {
		// Both adapters are refreshed, not just the visible one, so the hidden view already shows
		// the new selection mode when the user switches to it.
		mJobBrowserAdapter.notifyDataSetChanged();
		mJobListBrowserAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setAdapters() {
		final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View footerView = layoutInflater.inflate(R.layout.list_invisible_footer, null, false);
		// The footer is added before setAdapter because older ListView versions reject
		// addFooterView once an adapter is set.
		mListView.addFooterView(footerView);

		mJobBrowserAdapter = new JobBrowserGridAdapter(getActivity(), Cache.getInstance().getJobs());
		mGridView.setAdapter(mJobBrowserAdapter);
		mGridView.setExpanded(true);
		mJobListBrowserAdapter = new JobBrowserListAdapter(getActivity(), Cache.getInstance().getJobs());
		mListView.setAdapter(mJobListBrowserAdapter);
	}

	@Override
	public void updateAdapters(final List<Job> jobs) {
		mJobBrowserAdapter.update(jobs);
		mJobListBrowserAdapter.update(jobs);
	}

	@Override
	public boolean isListDisplayed() {
		return mListIsDisplayed;
	}

	@Override
	public void onOpenListView() {
		// From false, the flag becomes true, the switcher moves to its next child and only the
		// list adapter is refreshed. The next call reverses each of these steps.
		mListIsDisplayed = !mListIsDisplayed;
		mGridListViewSwitcher.showNext();
		if (mListIsDisplayed) {
			mJobListBrowserAdapter.notifyDataSetChanged();
		} else {
			mJobBrowserAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void refreshSelectedItems() {
		// Only the visible view is refreshed here; the hidden one is refreshed by onOpenListView
		// when it is switched in.
		if (mListIsDisplayed) {
			mJobListBrowserAdapter.notifyDataSetChanged();
		} else {
			mJobBrowserAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void doOnPortraitOrientationChange() {
		super.doOnPortraitOrientationChange();
		handlePortraitOrientation();
	}

	@Override
	protected void doOnLandscapeOrientationChange() {
		super.doOnLandscapeOrientationChange();
		handleLandscapeOrientation();
	}

	private void handlePortraitOrientation() {
		doOnSmallScreen(() -> {
            // mGridView is null once the binder's unbind has run.
            if (mGridView != null) {
                mGridView.setNumColumns(2);
            }
        });
	}

	private void handleLandscapeOrientation() {
		doOnSmallScreen(() -> {
            if (mGridView != null) {
                int numColumns = getResources().getInteger(R.integer.fragment_browser_content_grid_columns_number);
                mGridView.setNumColumns(numColumns);
            }
        });
	}
}
