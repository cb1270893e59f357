/*
 * Runs the job browser screen: it hosts the job list fragment and switches between normal browsing
 * and multi-selection of jobs. The selected jobs and the selection mode live in the shared Cache
 * singleton. Each selection event updates that state, forwards the event to the fragment, and then
 * rebuilds the app bar title so it shows the selected count. Deletion starts when the delete
 * button is pressed in multi-selection mode, continues through a confirmation dialog, and ends in
 * deleteSelectedJobs, which reloads the job list.
 */
package com.jallevik.cyclone.field360.activities.jobbrowser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.overlay.TransparentActivity;
import com.jallevik.cyclone.field360.events.job.RefreshOnNewJobAddedEvent;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserMultiselectionToggleEvent;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserSelectAllEvent;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserSelectEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.DeleteJobDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.DeleteSelectedJobsDialog;
import com.jallevik.cyclone.field360.fragments.jobbrowser.JobBrowserFragment;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.storage.delete.SelectedJobsDelete;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Job browser activity implementation.
 */
public class JobBrowserActivity extends JobBrowserBaseActivity {
    /**
     * Log tag taken from the class name.
     */
    private final String tag = JobBrowserActivity.class.getSimpleName();

    /**
     * Get calling intent.
     *
     * @param context Context
     * @return        Intent
     */
    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, JobBrowserActivity.class);
        // CLEAR_TOP reuses an existing instance of this screen and removes any activities stacked
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK lets callers that are not activities start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(tag, "Job browser activity created.");
        // Add fragments
        mJobBrowserFragment = JobBrowserFragment.newInstance();
        // The base class adds the controls fragment; this adds the list fragment that the base
        // class's event handlers call into, so mJobBrowserFragment must be set here.
        mFragmentManager.beginTransaction()
            .add(R.id.content_container, mJobBrowserFragment)
            .commit();
    }

    @Override
    protected void onDestroy() {
        // Clears the selection before teardown so the singleton cache does not carry stale
        // selections into the next browser instance.
        Cache.getInstance().clearSelectedJobs();
        super.onDestroy();
        Log.v(tag, "Job browser activity destroyed.");
    }

    @Override
    public void onBackPressed() {
        // Back first steps out of multi-selection. With 3 jobs selected, the first press deselects
        // all, the second leaves multi-selection, and a third does the normal back.
        if (Cache.getInstance().isInMultiSelectionMode()) {
            if (Cache.getInstance().getSelectedJobsCount() == 0) {
                // If no jobs selected, toggle multiselection
                onJobBrowserMultiselectionToggleEvent();
            } else {
                // Deselect all jobs
                EventBus.getDefault().post(new JobBrowserSelectAllEvent(false));
            }
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onEvent(JobBrowserMultiselectionToggleEvent event) {
        onJobBrowserMultiselectionToggleEvent();
    }

    @Subscribe
    public void onEvent(JobBrowserSelectAllEvent event) {
        // Clearing first makes the selection exactly the current job list instead of adding to an
        // earlier selection.
        if (event.isAllSelected()) {
            Cache.getInstance().clearSelectedJobs();
            Cache.getInstance().addSelectedJobs(Cache.getInstance().getJobs());
        } else {
            Cache.getInstance().clearSelectedJobs();
        }
        if (mJobBrowserFragment != null) {
            mJobBrowserFragment.onJobBrowserSelectAllEvent(event);
        }
        // The title is refreshed only after the cache changes, so the count shown matches the new
        // selection.
        setApplicationBarTitle();
    }

    @Subscribe
    public void onEvent(JobBrowserSelectEvent event) {
        // This handler does not touch the cache; the title below reads whatever count the cache
        // holds after the fragment has handled the event.
        if (mJobBrowserFragment != null) {
            mJobBrowserFragment.onJobBrowserSelectEvent(event);
        }
        setApplicationBarTitle();
    }

    @Override
    protected void showAddNewJobOverlay(String jobId) {
        // Opens the transparent overlay activity for the given job id; the base class passes a
        // fixed id for a new job.
        Intent intent = TransparentActivity.getCallingIntent(this, 255, jobId);
        startActivity(intent);
    }

    @Override
    protected void requestSelectedJobsDeletion() {
        // The dialog appears only when something is selected; otherwise the request is just
        // logged.
        if (Cache.getInstance().getSelectedJobsCount() > 0) {
            DeleteSelectedJobsDialog.newInstance().show(mFragmentManager, DeleteJobDialog.TAG);
        } else {
            Log.w(tag, "No jobs selected for deletion.");
        }
    }

    @Override
    protected void deleteSelectedJobs() {
        // The progress bar is hidden in the completion callback, after the reload starts. loadData
        // later posts RefreshOnNewJobAddedEvent, which the base class routes to the fragment's
        // onNewJobAdded.
        mJobBrowserFragment.showProgressBar();
        new SelectedJobsDelete()
            .deleteJob()
            .subscribe(jobsData -> {
                loadData(new RefreshOnNewJobAddedEvent());
                mJobBrowserFragment.hideProgressBar();
            });
    }

    /****************************************Private methods**************************************/

    /**
     * Toggles between multi and single selection modes.
     */
    private void onJobBrowserMultiselectionToggleEvent() {
        // Flips the cached mode, then sets the views to the new value. Entering hides info and
        // scanner status and shows delete; leaving does the reverse.
        boolean isInMultiSelection = Cache.getInstance().isInMultiSelectionMode();
        Cache.getInstance().setInMultiSelectionMode(!isInMultiSelection);
        if (Cache.getInstance().isInMultiSelectionMode()) {
            // Hide info view button and scanner status
            if (mInfoViewButton != null) {
                mInfoViewButton.setVisibility(View.GONE);
            }
            if (mScannerStatus != null) {
                mScannerStatus.setVisibility(View.GONE);
            }
            if(deleteButton != null) {
                deleteButton.setVisibility(View.VISIBLE);
                // The click listener exists only while multi-selection is on and is cleared on
                // exit, so delete cannot fire in normal mode.
                deleteButton.setOnClickListener(v -> requestSelectedJobsDeletion());

            }
        } else {
            if (deleteButton != null) {
                deleteButton.setVisibility(View.GONE);
                deleteButton.setOnClickListener(null);
            }
            // Show info view button and scanner status
            if (mInfoViewButton != null) {
                mInfoViewButton.setVisibility(View.VISIBLE);
            }
            if (mScannerStatus != null) {
                mScannerStatus.setVisibility(View.VISIBLE);
            }
        }
        if (mJobBrowserFragment != null) {
            // The fragment is told after the cache flag changes, so it sees the new mode.
            mJobBrowserFragment.onJobBrowserMultiselectionToggleEvent();
        }
        setApplicationBarTitle();
    }

    @Override
    protected void setApplicationBarTitle() {
        // Nothing changes until the title view has been bound.
        if (mApplicationBarTitle != null) {
            if (Cache.getInstance().isInMultiSelectionMode()) {
                int count = Cache.getInstance().getSelectedJobsCount();
                // With 0 selected, the title is blank and the back icon shows "previous". With 2
                // selected, the title reads "2" and the icon becomes "close", matching the
                // deselect-first back behaviour.
                if (count == 0) {
                    // Empty application bar title
                    mApplicationBarTitle.setText("");
                    if (mBackButton != null) {
                        mBackButton.setImageResource(R.drawable.volluto_ic_previous);
                    }
                } else {
                    mApplicationBarTitle.setText(String.valueOf(count));
                    if (mBackButton != null) {
                        mBackButton.setImageResource(R.drawable.volluto_ic_close);
                    }
                }
            } else {
                if (mBackButton != null) {
                    mBackButton.setImageResource(R.drawable.volluto_ic_previous);
                }
                // Outside multi-selection, the fixed job browser title from the base class is
                // used.
                super.setApplicationBarTitle();
            }
        }
    }
}
