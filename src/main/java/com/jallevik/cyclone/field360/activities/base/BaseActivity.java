/*
 * Base screen that owns the shared application bar, the progress bar and an info overlay, and
 * turns scanner and Wi-Fi events from the EventBus into UI state. onCreate inflates the layout and
 * binds views. onResume reads the live connection state, refreshes the cached remote jobs and then
 * registers for events; onPause unregisters and closes the overlay. Connection, sync and Wi-Fi
 * events update the scanner status view and the job cache, show toasts or dialogs, and call the
 * onRemoteJobLoaded and onSyncFinished hooks that subclasses may override. Sticky events are
 * removed once handled so a later register does not replay them.
 */
package com.jallevik.cyclone.field360.activities.base;

import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.events.Event;
import com.mivivan.espresso.framework.events.datasync.SyncEvent;
import com.mivivan.espresso.framework.events.datasync.SyncFailedEvent;
import com.mivivan.espresso.framework.events.datasync.SyncFinishedEvent;
import com.mivivan.espresso.framework.events.datasync.SyncSetupCorruptedEvent;
import com.mivivan.espresso.framework.events.datasync.SyncStartedEvent;
import com.mivivan.espresso.framework.events.remote.OnBatteryStatusEvent;
import com.mivivan.espresso.framework.events.remote.OnConnectionFailed;
import com.mivivan.espresso.framework.events.remote.OnConnectionLost;
import com.mivivan.espresso.framework.events.remote.OnConnectionSucces;
import com.mivivan.espresso.framework.events.remote.OnDisconnected;
import com.mivivan.espresso.framework.events.remote.OnLookupTablesNotAvailable;
import com.mivivan.espresso.framework.events.remote.OnNotificationCodeEvent;
import com.mivivan.espresso.framework.events.remote.OnPendriveStatusEvent;
import com.mivivan.espresso.framework.events.remote.RemoteFailureEvent;
import com.mivivan.espresso.framework.events.remote.TargetsReferenceFileParsingEvent;
import com.mivivan.espresso.framework.events.scene.HideProgressBarEvent;
import com.mivivan.espresso.framework.events.scene.ShowProgressBarEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.overlay.TransparentActivity;
import com.jallevik.cyclone.field360.events.scanner.OpenScanerConnectEvent;
import com.jallevik.cyclone.field360.events.system.NotScannerWifiConnectedEvent;
import com.jallevik.cyclone.field360.events.system.WifiConnectedEvent;
import com.jallevik.cyclone.field360.events.system.WifiDisconnectedEvent;
import com.jallevik.cyclone.field360.events.toolbar.CloseInfoViewEvent;
import com.jallevik.cyclone.field360.events.toolbar.OpenInfoViewEvent;
import com.jallevik.cyclone.field360.events.toolbar.ToolbarEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.ConnectionWarningDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.LocationWarningDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.OkAlertDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.ScannerNotReadyDialog;
import com.jallevik.cyclone.field360.fragments.toolbar.InfoViewFragment;
import com.jallevik.cyclone.field360.model.ScannerNotificationsMessagesMap;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.storage.load.JobLoader;
import com.jallevik.cyclone.field360.util.LocationProviderUtils;
import com.jallevik.cyclone.field360.util.RemoteFailureEventUtil;
import com.jallevik.cyclone.field360.util.ScannerAvailabilityMonitor;
import com.jallevik.cyclone.field360.views.ScannerStatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public abstract class BaseActivity extends AppCompatBaseActivity {

    @Nullable
    @Bind(R.id.app_bar_title)
    protected TextView mApplicationBarTitle;

    @Nullable
    @Bind(R.id.app_bar_back_button)
    protected ImageButton mBackButton;

    @Nullable
    @Bind(R.id.app_bar_info_button)
    protected ImageButton mInfoViewButton;

    @Nullable
    @Bind(R.id.app_bar_scanner_status)
    protected ScannerStatusView mScannerStatus;

    @Bind(R.id.progress_bar) protected ProgressBar mProgressBar;
    @Bind(R.id.info_view_parent_container) protected View infoViewParentContainer;

    @Bind(R.id.root) RelativeLayout mRootLayout;

    protected FragmentManager mFragmentManager;

    protected FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set by a sync failure or a lost connection, and cleared by success, finish or a connection
     * result, so a run of failures shows only one toast.
     */
    private boolean mLastFailed = false;

    private InfoViewFragment infoViewFragment;
    /**
     * Tracks whether the overlay is open, which the info button uses to choose between the close
     * and open events.
     */
    private boolean mInfoViewDisplayed = false;

    protected String mJobUuid;

    // Logs errors that no RxJava subscriber handled
    static {
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                Log.e("Volluto", "Unhandled rx exception", e);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, or the required views are missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        mFragmentManager = getFragmentManager();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ButterKnife.bind(this);
        ScannerAvailabilityMonitor.init();
        // mToolBar is not declared here, so it must already be set by the parent when bind
        // returns.
        setActionBar(mToolBar);
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        // Called last so subclasses can write into the bound title view.
        setApplicationBarTitle();
    }

    @OnClick(R.id.app_bar_back_button)
    protected void onApplicationBarBackButtonClick(View widget) {
        onBackPressed();
    }

    @OnClick(R.id.info_view_parent_container)
    protected void onInfoViewParentContainerClick(View view) {
        if (mInfoViewDisplayed) {
            closeInfoView();
        }
    }

    @OnClick(R.id.app_bar_info_button)
    protected void onInfoViewButtonClick() {
        // Posts an event instead of calling openInfoView directly, so the change goes through
        // handleToolbarEvent on the bus.
        if (mInfoViewDisplayed) {
            EventBus.getDefault().post(new CloseInfoViewEvent());
        } else {
            EventBus.getDefault().post(new OpenInfoViewEvent());
        }
    }

    protected abstract void setApplicationBarTitle();

    /**
     * Catch-all subscriber with EventBus's default posting thread mode, so it runs on the poster's
     * thread, which is why the branches below hop to the UI thread. Every Event is logged to
     * Firebase under its message with spaces turned into underscores, so "Sync Started" becomes
     * "Sync_Started". With EventBus's default event inheritance, a subclass such as
     * ShowProgressBarEvent also reaches its own typed handler below.
     */
    @Subscribe
    public void onEvent(final Event event) {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(event.getEventMessage().replaceAll(" ", "_"), bundle);

        if (event instanceof OpenScanerConnectEvent) {
            startActivity(TransparentActivity.getCallingIntent(this, 252));

        } else if (event instanceof ShowProgressBarEvent) {
            showProgressBar();

        } else if (event instanceof HideProgressBarEvent) {
            hideProgressBar();

        } else if (event instanceof SyncEvent
                || event instanceof OnConnectionSucces
                || event instanceof OnConnectionFailed
                || event instanceof OnConnectionLost
                || event instanceof OnDisconnected) {
            handleSyncEvent(event);

        } else if (event instanceof OnNotificationCodeEvent) {
            handleNotificationCodeEvent((OnNotificationCodeEvent) event);

        } else if (event instanceof ToolbarEvent) {
            handleToolbarEvent((ToolbarEvent) event);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShowProgressBarEvent event) {
        showProgressBar();
        // Removing the sticky copy stops it being delivered again when onResume registers this
        // activity anew.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HideProgressBarEvent event) {
        hideProgressBar();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TargetsReferenceFileParsingEvent event) {
        String message;
        if (event.hasSucceed()) {
            // The success text is a format string that takes the parsed line count.
            message = String.format(getString(R.string.string_edit_job_add_reference_file_parsing_succees), event.getNumberOfLines());
        } else {
            message = getString(R.string.string_edit_job_add_reference_file_parsing_error);
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * This sticky event is not removed here. It stays until a connection result or a Wi-Fi change
     * clears it, so an activity resumed during a connection starts the connecting animation again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectionInProgressEvent event) {
        mScannerStatus.onStartConnecting();
    }

    protected void closeInfoView() {
        // The null check makes a repeated close a no-op, which onPause and the overlay container
        // click depend on.
        if (infoViewFragment != null) {
            mFragmentManager.beginTransaction().remove(infoViewFragment).commit();
            infoViewFragment = null;
            mInfoViewDisplayed = false;

            infoViewParentContainer.setVisibility(View.INVISIBLE);
        }
    }

    protected void openInfoView() {
        // The container is shown before the fragment is added, and the flag is set last so the
        // next info click posts a close.
        infoViewParentContainer.setVisibility(View.VISIBLE);

        infoViewFragment = InfoViewFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.info_view_container, infoViewFragment).commit();

        mInfoViewDisplayed = true;
    }

    private void handleToolbarEvent(ToolbarEvent event) {
        if (event instanceof OpenInfoViewEvent) {
            openInfoView();
        } else if (event instanceof CloseInfoViewEvent) {
            closeInfoView();
        }
    }

    private void handleNotificationCodeEvent(OnNotificationCodeEvent event) {
        // Runs on the UI thread because the catch-all onEvent may be called from a background
        // thread.
        runOnUiThread(() -> {
            int notificationCodeValue = event.getCode();
            Integer stringResourceId = ScannerNotificationsMessagesMap.getInstance().getMessageResourceId(notificationCodeValue);

            // Codes with no message in the map are ignored without any UI.
            if (stringResourceId == null) {
                return;
            }

            String message = getString(stringResourceId);

            if (ScannerNotificationsMessagesMap.getInstance().getNotificationType(notificationCodeValue) == ScannerNotificationsMessagesMap.NotificationType.POPUP) {
                // Popup codes show a dialog with the formatted text and the code; the
                // setup-already-exists code is passed only its string resource. Other types show a
                // toast.
                if (ScannerNotificationsMessagesMap.getInstance().getNotificationCode(notificationCodeValue) != ScannerNotificationsMessagesMap.NotificationCode.NotificationCode_SetupAlreadyExists) {
                    OkAlertDialog.newInstance(R.string.string_error_title, message, notificationCodeValue).show(getFragmentManager(), OkAlertDialog.TAG);
                } else {
                    OkAlertDialog.newInstance(R.string.string_error_title, stringResourceId.intValue()).show(getFragmentManager(), OkAlertDialog.TAG);
                }
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(WifiConnectedEvent report) {
        // Any earlier session is dropped before connecting so only one connection is open.
        mScannerStatus.updateSyncing(ScannerStatusView.SyncStatus.DISCONNECTED);
        ESApplication.applicationDisconnect(this);

        switch (report.getType()) {
            case BLK:
                ESApplication.applicationConnect(this, report.getNetwork(), "blk:192.168.10.90", false, false);
                break;
            case RTC:
                ESApplication.applicationConnect(this, report.getNetwork(), "mx:192.168.3.1", false, false);
                break;
            case PXX:
                ESApplication.applicationConnect(this, report.getNetwork(), "pxx:192.168.173.1", false, false);
                break;
            // An unknown network type never starts a connection. It warns about the connection
            // when location is on and about location when it is off, then returns early without
            // posting ConnectionInProgressEvent.
            default:
                if (LocationProviderUtils.isLocationEnabled(this)) {
                    displayConnectionWarningDialog();
                } else {
                    displayLocationOffWarningDialog();
                }
                EventBus.getDefault().removeStickyEvent(report);
                return;
        }

        EventBus.getDefault().removeStickyEvent(report);
        // Because this activity is registered, the sticky post reaches the
        // ConnectionInProgressEvent handler right away and starts the animation.
        EventBus.getDefault().postSticky(new ConnectionInProgressEvent());
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(WifiDisconnectedEvent report) {
        mScannerStatus.updateSyncing(ScannerStatusView.SyncStatus.DISCONNECTED);
        EventBus.getDefault().removeStickyEvent(report);
        // Clearing the in-progress event keeps a later resume from replaying the connecting
        // animation.
        EventBus.getDefault().removeStickyEvent(ConnectionInProgressEvent.class);
        final Cache cache = Cache.getInstance();
        // The cached remote jobs are emptied and the hook is called so subclasses show no remote
        // jobs.
        cache.setRemoteJobsMap(null);
        onRemoteJobLoaded();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NotScannerWifiConnectedEvent report) {
        mScannerStatus.updateSyncing(ScannerStatusView.SyncStatus.DISCONNECTED);
        // Unlike the Wi-Fi-connected case, this uses the native disconnect and needs no Context.
        ESApplication.nativeApplicationDisconnect();

        EventBus.getDefault().removeStickyEvent(report);
        EventBus.getDefault().removeStickyEvent(ConnectionInProgressEvent.class);
        displayConnectionWarningDialog();

        final Cache cache = Cache.getInstance();
        cache.setRemoteJobsMap(null);
        onRemoteJobLoaded();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnLookupTablesNotAvailable event) {
        ScannerNotReadyDialog.newInstance().show(getFragmentManager(), ScannerNotReadyDialog.TAG);
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void displayConnectionWarningDialog() {
            ConnectionWarningDialog.newInstance().show(getFragmentManager(), ConnectionWarningDialog.TAG);
    }

    private void displayLocationOffWarningDialog() {
        LocationWarningDialog.newInstance().show(getFragmentManager(), ConnectionWarningDialog.TAG);
    }

    private void handleSyncEvent(final Event event) {
        // Both connection results clear the in-progress sticky event before the UI update, then
        // reset the failure flag.
        if (event instanceof OnConnectionFailed) {

            EventBus.getDefault().removeStickyEvent(ConnectionInProgressEvent.class);
            runOnUiThread(() -> {
                mLastFailed = false;
                mScannerStatus.stopAnimation();
                mScannerStatus.updateSyncing(ScannerStatusView.SyncStatus.DISCONNECTED);
                Cache.getInstance().setRemoteJobsMap(null);
                onRemoteJobLoaded();
                // The error dialog comes after the cache is cleared, so the subclass hook has
                // already run when it appears.
                handleRemoteError((OnConnectionFailed) event, RemoteFailureEventUtil.ErrorOrigin.CONNECTION);
            });

        } else if (event instanceof OnConnectionSucces) {

            EventBus.getDefault().removeStickyEvent(ConnectionInProgressEvent.class);
            runOnUiThread(() -> {
                mLastFailed = false;
                mScannerStatus.stopAnimation();
                mScannerStatus.updateSyncing(ScannerStatusView.SyncStatus.CONNECTED);
                Cache.getInstance().setRemoteJobsMap(null);
                // The cache is cleared before loading, so until the remote jobs arrive subclasses
                // see none; a load error is only logged.
                JobLoader jobLoader = new JobLoader();
                jobLoader.getRemoteJobs().subscribe(jobs -> {
                    Cache.getInstance().setRemoteJobsMap(jobs);
                    onRemoteJobLoaded();
                }, throwable -> Log.e("Volluto", "Loading remote jobs failed", throwable));
            });

        } else if (event instanceof SyncStartedEvent) {

            runOnUiThread(() -> mScannerStatus.updateSyncing(ScannerStatusView.SyncStatus.SYNCING));

        } else if (event instanceof SyncFinishedEvent) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLastFailed = false;
                    mScannerStatus.updateSyncing(ScannerStatusView.SyncStatus.SUCCESS);
                    onSyncFinished();
                }
            });

        } else if (event instanceof SyncFailedEvent || event instanceof SyncSetupCorruptedEvent) {

            String error = "";
            // The toast suffix is the error string for a failed sync and the setup name for a
            // corrupted setup.
            if (event instanceof SyncFailedEvent) {
                error = ((SyncFailedEvent) event).getErrorString();
            } else if (event instanceof SyncSetupCorruptedEvent) {
                error = ((SyncSetupCorruptedEvent) event).getSetupName();
            }

            final String finalError = error;
            runOnUiThread(() -> {
                // Only the first failure in a row shows a toast: two SyncFailedEvents give one
                // toast, and another follows only after a success or finish resets the flag.
                if (!mLastFailed) {
                    Toast.makeText(this, getString(R.string.string_sync_error) + " " + finalError, Toast.LENGTH_SHORT).show();
                }
                mScannerStatus.updateSyncing(ScannerStatusView.SyncStatus.FAILED);
                mLastFailed = true;
            });

        } else if (event instanceof OnConnectionLost || event instanceof OnDisconnected) {

            // A disconnect asked for is no failure: it only shows the scanner gone.
            runOnUiThread(() -> {
                if (event instanceof OnConnectionLost && !mLastFailed) {
                    Toast.makeText(this, getString(R.string.string_sync_error_connection_lost), Toast.LENGTH_SHORT).show();
                }
                mScannerStatus.updateSyncing(ScannerStatusView.SyncStatus.DISCONNECTED);
                // Only OnConnectionLost sets the flag; OnDisconnected leaves it unchanged.
                mLastFailed |= event instanceof OnConnectionLost;

                Cache.getInstance().setRemoteJobsMap(null);
                onRemoteJobLoaded();
            });
        }
    }

    protected void handleRemoteError(RemoteFailureEvent remoteFailureEvent, RemoteFailureEventUtil.ErrorOrigin origin) {
        RemoteFailureEvent.ErrorCode errorCode = remoteFailureEvent.getError();

        // These three codes end without a dialog, as does any code for which the util returns no
        // message.
        if (errorCode == RemoteFailureEvent.ErrorCode.CONNECTION_LOST
                || errorCode == RemoteFailureEvent.ErrorCode.UNSUPPORTED
                || errorCode == RemoteFailureEvent.ErrorCode.CONNECTION_UNKNOWN_DEVICE_TYPE) {
            return;
        }

        int errorTitleResource = RemoteFailureEventUtil.getRemoteErrorTitle(origin);
        String errorMessage = RemoteFailureEventUtil.getRemoteErrorMessage(this, remoteFailureEvent);

        if (errorMessage == null) {
            return;
        }

        OkAlertDialog.newInstance(errorTitleResource, errorMessage).show(getFragmentManager(), OkAlertDialog.TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Events posted while paused were missed, so the status view is rebuilt from the live
        // connection state.
        if (ESApplication.nativeApplicationIsConnected()) {
            mScannerStatus.stopAnimation();
            mScannerStatus.updateSyncing(ScannerStatusView.SyncStatus.CONNECTED);
            Cache.getInstance().setRemoteJobsMap(null);
            JobLoader jobLoader = new JobLoader();
            jobLoader.getRemoteJobs().subscribe(jobs -> {
                Cache.getInstance().setRemoteJobsMap(jobs);
                onRemoteJobLoaded();
            }, throwable -> Log.e("Volluto", "Loading remote jobs failed", throwable));
        } else {
            mScannerStatus.stopAnimation();
            mScannerStatus.updateSyncing(ScannerStatusView.SyncStatus.DISCONNECTED);
            Cache.getInstance().setRemoteJobsMap(null);
            onRemoteJobLoaded();
        }

        // Registration comes last so sticky events delivered on register act on the status just
        // set.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mScannerStatus.stopAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeInfoView();
        // Unregistering here means events posted while paused are lost unless sticky, which is why
        // onResume rereads the state.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryStatusChangedEvent(OnBatteryStatusEvent event) {
        // The lower of the two side percentages is shown, so 80 and 35 display as 35.
        mScannerStatus.getBatteryView().updateImage(Math.min(event.getHighSidePercent(), event.getLowSidePercent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStorageStatusChangedEvent(OnPendriveStatusEvent event) {
        mScannerStatus.getUsbPenView().updateImage(event.getFreeBytes(), event.getUsedBytes(), event.isAttached());
    }

    protected void showProgressBar() {
        // Posted to the UI thread because callers include the catch-all onEvent on a background
        // thread.
        runOnUiThread(() -> mProgressBar.setVisibility(View.VISIBLE));
    }

    protected void hideProgressBar() {
        runOnUiThread(() -> mProgressBar.setVisibility(View.GONE));
    }

    @Override
    protected void doOnLandscapeOrientationChange() {
        super.doOnLandscapeOrientationChange();

        handleInfoViewRotation();
    }

    @Override
    protected void doOnPortraitOrientationChange() {
        super.doOnPortraitOrientationChange();

        handleInfoViewRotation();
    }

    /**
     * Closing and reopening recreates the fragment for the new orientation, and only when the
     * overlay was open.
     */
    private void handleInfoViewRotation() {
        if (mInfoViewDisplayed) {
            closeInfoView();
            openInfoView();
        }
    }

    /**
     * Hook called after each change to the cached remote jobs, whether they were loaded or cleared
     * to null; it does nothing here.
     */
    protected void onRemoteJobLoaded() {

    }

    /**
     * Hook called on the UI thread after a sync finishes; it does nothing here.
     */
    protected void onSyncFinished() {

    }

    /**
     * Private sticky marker for a pending connection. Its message also becomes the Firebase event
     * name in the catch-all handler.
     */
    private static class ConnectionInProgressEvent extends Event {

        ConnectionInProgressEvent() {
            super("ConnectionInProgressEvent");
        }
    }
}
