/*
 * Provides the shared lifecycle and event routing for job browser screens. Created activities get
 * the controls fragment, the network monitor, a locale receiver and an orientation, and onDestroy
 * releases the monitor and receiver. Job data always follows one path: JobLoader fills Cache, then
 * an event is posted and onEvent dispatches it by type to the list fragment. Local deletes,
 * confirmed dialogs and remote job changes all reuse that reload path with different follow-up
 * events. Subclasses must set mJobBrowserFragment and implement the overlay and selected-deletion
 * hooks.
 */
package com.jallevik.cyclone.field360.activities.jobbrowser;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.events.Event;
import com.mivivan.espresso.framework.events.actionsnackbars.RemoveActionSnackbarEvent;
import com.mivivan.espresso.framework.events.actionsnackbars.ShowActionSnackbarEvent;
import com.mivivan.espresso.framework.events.remote.OnJobCreatedEvent;
import com.mivivan.espresso.framework.events.remote.OnJobDeletedEvent;
import com.mivivan.espresso.framework.events.remote.OnJobListUpdated;
import com.mivivan.espresso.framework.events.remote.RemoteEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.BaseActivity;
import com.jallevik.cyclone.field360.events.browserheader.BrowserHeaderEvent;
import com.jallevik.cyclone.field360.events.job.AddNewJobEvent;
import com.jallevik.cyclone.field360.events.job.DeleteSelectedJobsConfirmEvent;
import com.jallevik.cyclone.field360.events.job.JobItemDeleteConfirmEvent;
import com.jallevik.cyclone.field360.events.job.JobItemDeleteContextMenuEvent;
import com.jallevik.cyclone.field360.events.job.JobItemEditContextMenuEvent;
import com.jallevik.cyclone.field360.events.job.JobsLoadedEvent;
import com.jallevik.cyclone.field360.events.job.NewJobAddedEvent;
import com.jallevik.cyclone.field360.events.job.RefreshOnJobRemovedEvent;
import com.jallevik.cyclone.field360.events.job.RefreshOnNewJobAddedEvent;
import com.jallevik.cyclone.field360.events.sort.JobSortEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.DeleteJobDialog;
import com.jallevik.cyclone.field360.fragments.jobbrowser.JobBrowserBaseFragment;
import com.jallevik.cyclone.field360.fragments.jobbrowser.JobBrowserControlsFragment;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.storage.delete.JobDelete;
import com.jallevik.cyclone.field360.model.storage.load.JobLoader;
import com.jallevik.cyclone.field360.util.LocaleChangeReceiver;
import com.jallevik.cyclone.field360.util.LoginUtil;
import com.jallevik.cyclone.field360.util.NetworkAvailabilityMonitor;
import com.jallevik.cyclone.field360.views.ScannerStatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base job browser activity.
 */
public abstract class JobBrowserBaseActivity extends BaseActivity {
    /** Delete button. */
    @Bind(R.id.delete_button)
    protected ImageButton deleteButton;
    /** Licence expiration warning flag. */
    private static boolean  sLicenceExpiringInLessThanFiveDaysShown;
    /** Fragments. */
    protected JobBrowserBaseFragment     mJobBrowserFragment;
    /**
     * Hosts the action snackbars shown and removed by onEvent.
     */
    protected JobBrowserControlsFragment mJobBrowserControlsFragment;
    /** Locale change receiver. */
    protected LocaleChangeReceiver       mLocaleChangeReceiver;

    /***********************************Base implementation***************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Add controls fragment
        mJobBrowserControlsFragment = JobBrowserControlsFragment.newInstance();
        // Added to controls_container; the subclass places the list fragment in a separate
        // container.
        mFragmentManager.beginTransaction()
            .add(R.id.controls_container, mJobBrowserControlsFragment)
            .commit();

        // Start network monitor.
        ESApplication.nativeApplicationEnterForeground();
        // Paired with the stop and background calls in onDestroy; both sides must stay matched.
        NetworkAvailabilityMonitor.start(this);

        // Register locale change receiver
        mLocaleChangeReceiver = new LocaleChangeReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mLocaleChangeReceiver, filter);

        // Screen orientation
        this.doOnSmallScreen(() -> {
            // Small screens use the default orientation; big screens call
            // requestOrientation(false).
            requestDefaultOrientation();
        });

        this.doOnBigScreen(() -> {
            requestOrientation(false);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but the static flag limits the warning to once while the class
        // stays loaded.
        showLicenceExpiring();
        // Reloading on each resume picks up changes made while the screen was hidden; the
        // JobsLoadedEvent ends in the fragment's onJobsLoaded.
        loadData();
        // Show back button
        if (mBackButton != null) {
            mBackButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows warning about licence expiring.
     */
    private void showLicenceExpiring() {
        int expiringInDays = LoginUtil.daysToExpiration();
        // The warning shows only for 1 to 5 days left. At 5 days it shows; at 6, 0 or a negative
        // count it does not. The flag is set only once it has shown.
        if (!sLicenceExpiringInLessThanFiveDaysShown && (expiringInDays > 0) && (expiringInDays < 6)) {
            // The localized format string takes the day count.
            String msg = String.format(getString(R.string.string_licence_expiring), expiringInDays);
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            sLicenceExpiringInLessThanFiveDaysShown = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop network monitor.
        ESApplication.nativeApplicationEnterBackground();
        NetworkAvailabilityMonitor.stop(this);
        // Un-register locale receiver
        unregisterReceiver(mLocaleChangeReceiver);
        // Disconnect from scanner
        ESApplication.applicationDisconnect(this);
        // Marks the scanner status view disconnected after the disconnect call above.
        mScannerStatus.updateSyncing(ScannerStatusView.SyncStatus.DISCONNECTED);
    }

    /**
     * Loads data.
     */
    protected void loadData() {
        // The default reload posts JobsLoadedEvent.
        loadData(new JobsLoadedEvent());
    }

    /**
     * Loads local jobs and posts the given event.
     */
    protected void loadData(final Event event) {
        // Load local data
        new JobLoader().getJobs()
            .subscribe(jobs -> {
                // Clearing before adding makes the cache hold exactly the loaded list, with no
                // leftovers from earlier loads.
                Cache.getInstance().clearJobs();
                Cache.getInstance().addJobs(jobs);
                // The event is posted only after the cache is filled, so subscribers read fresh
                // data.
                EventBus.getDefault().post(event);
            });
    }

    @SuppressWarnings("unused")
    @Subscribe
    @Override
    public void onEvent(Event event) {
        // Shared events are handled by the parent first.
        super.onEvent(event);
        // The checks run in order and the first matching type wins. Keep any subtype above a
        // supertype it shares, such as the RemoteEvent branch at the end.
        if (event instanceof BrowserHeaderEvent) {
            mJobBrowserFragment.handleBrowserHeaderEvent(event);
        } else if (event instanceof AddNewJobEvent) {
            // A new job opens the overlay with this fixed id; edit passes the chosen job's uuid.
            showAddNewJobOverlay("00000000-0000-0000-0000-000000000000");
        } else if (event instanceof JobItemEditContextMenuEvent) {
            showAddNewJobOverlay(((JobItemEditContextMenuEvent) event).getJob().getUuid());
        } else if (event instanceof JobItemDeleteContextMenuEvent) {
            showDeleteJobConfirmationDilaog((JobItemDeleteContextMenuEvent) event);
        } else if (event instanceof ShowActionSnackbarEvent) {
            mJobBrowserControlsFragment.showActionSnackbar(((ShowActionSnackbarEvent) event).getSnackbarType());
        } else if (event instanceof RemoveActionSnackbarEvent) {
            // This subscriber uses EventBus's default delivery on the posting thread, so the
            // snackbar removal is moved to the UI thread.
            runOnUiThread(() -> mJobBrowserControlsFragment.removeActionSnackbar());
        } else if (event instanceof JobsLoadedEvent) {
            mJobBrowserFragment.onJobsLoaded();
        } else if (event instanceof RefreshOnNewJobAddedEvent) {
            mJobBrowserFragment.onNewJobAdded();
        } else if (event instanceof RefreshOnJobRemovedEvent) {
            mJobBrowserFragment.onJobRemoved();
        } else if (event instanceof JobSortEvent) {
            JobSortEvent sortEvent = (JobSortEvent) event;
            mJobBrowserFragment.onSortJobs(sortEvent.getSortBy(), sortEvent.getSortOrder());
        } else if (event instanceof OnJobCreatedEvent) {
            // A job created elsewhere triggers a reload and then the fragment's new-job refresh.
            loadData(new RefreshOnNewJobAddedEvent());
        }  else if (event instanceof OnJobDeletedEvent) {
            // A job deleted elsewhere triggers a reload and then the fragment's job-removed
            // refresh.
            loadData(new RefreshOnJobRemovedEvent());
        } else if (event instanceof RemoteEvent) {
            // Of the other remote events, only OnJobListUpdated causes a reload; the rest are ignored.
            handleRemoteEvent(event);
        }
    }

    /**
     * Only OnJobListUpdated causes a full reload with JobsLoadedEvent; other remote events do
     * nothing here.
     */
    private void handleRemoteEvent(Event event) {
        if (event instanceof OnJobListUpdated) {
            loadData();
        }
    }

    /**
     * Shows job deletion confirmation dialog.
     */
    private void showDeleteJobConfirmationDilaog(JobItemDeleteContextMenuEvent event) {
        // Show job remove confirmation dialog
        DeleteJobDialog.newInstance(event.getJob().getUuid())
            .show(mFragmentManager, DeleteJobDialog.TAG);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JobItemDeleteConfirmEvent event) {
        // Sticky delivery lets a confirmation posted while this screen was unregistered still
        // arrive. Removing it afterwards stops a later registration from running the delete again.
        deleteJob(event.getJobId());
        EventBus.getDefault().removeStickyEvent(event);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteSelectedJobsConfirmEvent event) {
        // The concrete subclass performs the delete; the sticky event is then removed so it cannot
        // repeat.
        deleteSelectedJobs();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewJobAddedEvent event) {
        // After a job is added, the reload ends in the fragment's onNewJobAdded, and the sticky
        // event is removed.
        loadData(new RefreshOnNewJobAddedEvent());
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Deletes job.
     *
     * @param jobId Job id
     */
    private void deleteJob(String jobId) {
        // After the delete completes, the list reloads and posts RefreshOnNewJobAddedEvent, the
        // same follow-up used after an add.
        new JobDelete()
            .deleteJob(jobId)
            .subscribe(jobsData -> {
                loadData(new RefreshOnNewJobAddedEvent());
            });
    }

    /***********************************************Synchronization********************************/

    @Override
    protected void onSyncFinished() {
        // Reset remote jobs map in cache
        Cache.getInstance().setRemoteJobsMap(null);

        // Load remote jobs
        new JobLoader().getRemoteJobs()
            .subscribe(remoteJobs -> {
                // The map was set to null before this load. If loading remote jobs fails, the
                // error is logged, the map stays null, and the local reload below is skipped.
                Cache.getInstance().setRemoteJobsMap(remoteJobs);
                // Load jobs
                new JobLoader().getJobs()
                    .subscribe(jobs -> {
                        // The local jobs are reloaded after the remote map is stored, so the
                        // fragment refresh in onRemoteJobLoaded sees both.
                        Cache.getInstance().clearJobs();
                        Cache.getInstance().addJobs(jobs);
                        // Notify that remote jobs are loaded
                        onRemoteJobLoaded();
                    });
            }, throwable -> Log.e("Volluto", "Loading remote jobs failed", throwable));
    }

    @Override
    protected void onRemoteJobLoaded() {
        // The list fragment is redrawn from the cache after sync.
        mJobBrowserFragment.onJobsLoaded();
    }

    @Override
    protected void setApplicationBarTitle() {
        // Shows the fixed job browser title; the subclass overrides this to show the selected
        // count in multi-selection mode.
        if (mApplicationBarTitle != null) {
            mApplicationBarTitle.setText(getResources().getString(R.string.string_job_browser_activity_title));
        }
    }

    /*****************************************Abstract methods************************************/

    /**
     * Shows add new job overlay.
     */
    protected abstract void showAddNewJobOverlay(String jobId);

    /**
     * Deletes selected jobs.
     */
    protected abstract void deleteSelectedJobs();

    /**
     * Requests selected jobs deletion.
     */
    protected abstract void requestSelectedJobsDeletion();

}
