/*
 * Job-specific browser header: it builds a JobSortEvent from the current sort state, supplies the
 * job browser menu and manages a select-all checkbox. The checkbox is checked when the cache's
 * selected count equals its job count. Its caller shows or hides the row when multi-selection mode
 * changes.
 */
package com.jallevik.cyclone.field360.fragments.jobbrowser;

import android.os.Bundle;
import android.view.View;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserSelectAllEvent;
import com.jallevik.cyclone.field360.events.sort.JobSortEvent;
import com.jallevik.cyclone.field360.events.sort.SortEvent;
import com.jallevik.cyclone.field360.fragments.base.BaseBrowserHeaderFragment;
import com.jallevik.cyclone.field360.model.cache.Cache;

import org.greenrobot.eventbus.EventBus;

public class JobBrowserHeaderFragment extends BaseBrowserHeaderFragment {

    public static JobBrowserHeaderFragment newInstance(final String headerTitle) {
		final JobBrowserHeaderFragment jobBrowserHeaderFragment = new JobBrowserHeaderFragment();
		final Bundle bundle = new Bundle();
		// The title is stored in the arguments bundle, which the system keeps when it recreates
		// the fragment. The key must match the one used to read it back.
		bundle.putString("HeaderTitleArgument", headerTitle);
		jobBrowserHeaderFragment.setArguments(bundle);
		return jobBrowserHeaderFragment;
	}

	public void refreshSelectAllCheckboxState() {
        // With 3 of 3 jobs selected the box is checked. With no jobs and none selected, 0 equals
        // 0, so the box is checked as well.
        boolean isAllSelected = Cache.getInstance().getSelectedJobsCount() == Cache.getInstance().getJobs().size();
		selectAllCheckBox.setChecked(isAllSelected);
    }

	@Override
	protected void showDivider() {
		mDivider.setVisibility(View.GONE);
	}

    @Override
    protected SortEvent getSortEvent() {
		return new JobSortEvent(mCurrentSortBy, mCurrentSortOrder);
    }

	public void toggleSelectAllVisibility(boolean isVisible) {
		// The box is cleared on every call, whether the row is being shown or hidden.
		selectAllCheckBox.setChecked(false);
		if (isVisible) {
			selectAll.setVisibility(View.VISIBLE);
			selectAllCheckBox.setOnChangeListener(isChecked -> {
                EventBus.getDefault().post(new JobBrowserSelectAllEvent(isChecked));
                // The lambda returns null as the listener's required return value.
                return null;
            });
		} else {
			selectAllCheckBox.setOnChangeListener(null);
			selectAll.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getContextMenuId() {
		return R.menu.menu_job_browser;
	}

	@Override
	protected void initActions() {
        // Currently no actions for the job browser exist.
	}
}
