/*
 * Coordinates the job browser's header and content fragments when selection and list-toggle
 * callbacks arrive, and shows or hides a progress view. The content fragment is a
 * JobBrowserContentFragment added in setContentFragment. On a selection event, the content
 * refreshes its items and the header recomputes its select-all checkbox from the cache.
 */
package com.jallevik.cyclone.field360.fragments.jobbrowser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserSelectAllEvent;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserSelectEvent;
import com.jallevik.cyclone.field360.model.cache.Cache;

public class JobBrowserFragment extends JobBrowserBaseFragment {

    @Bind(R.id.progress) View progress;

	public static JobBrowserFragment newInstance() {
		return new JobBrowserFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onJobBrowserMultiselectionToggleEvent() {

        // Either child field may be unset, so each is null-checked before use.
        if (mContentFragment != null) {
			mContentFragment.onJobBrowserMultiselectionToggleEvent();
        }
        if (mHeaderFragment != null) {
			// The mode passed to the header comes from the cache rather than from the event, so
			// the select-all row follows the cache's current state.
			mHeaderFragment.toggleSelectAllVisibility(Cache.getInstance().isInMultiSelectionMode());
        }
	}

	@Override
	public void onJobBrowserSelectAllEvent(JobBrowserSelectAllEvent event) {

        if (mContentFragment != null) {
			mContentFragment.refreshSelectedItems();
        }
        if (mHeaderFragment != null) {
			mHeaderFragment.refreshSelectAllCheckboxState();
        }
	}

	@Override
	public void onJobBrowserSelectEvent(JobBrowserSelectEvent event) {
        if (mHeaderFragment != null) {
			mHeaderFragment.refreshSelectAllCheckboxState();
        }
        if (mContentFragment != null) {
			mContentFragment.refreshSelectedItems();
        }
	}

	@Override
    protected void setContentFragment() {
		mContentFragment = JobBrowserContentFragment.newInstance();
		// commit only schedules the add, so the content fragment's views are not ready when this
		// method returns.
		mFragmentManager.beginTransaction().add(R.id.job_browser_content_container, mContentFragment).commit();
    }

	@Override
	protected void onOpenListReceived() {
		mContentFragment.onOpenListView();
	}

	@Override
	public void showProgressBar() {
		progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideProgressBar() {
		// GONE, unlike INVISIBLE, also releases the space the progress view took in the layout.
		progress.setVisibility(View.GONE);
	}
}
