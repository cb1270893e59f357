/*
 * Decides whether a scan can be started by folding scanner, network and job events from the
 * default EventBus into a set of blocker flags, and publishes the answer as a sticky
 * ScannerAvailabilityEvent. Each state change goes through updateAvailabilityAfter, which applies
 * the change and then recomputes canScan under the instance lock. A new sticky event is posted
 * only when the answer differs from the previous sticky one, or when none exists yet. Connection
 * and Wi-Fi loss events clear all flags through doReset, and scan lifecycle events toggle the busy
 * flag through setBusy. A loaded job also triggers a recompute, because canScan depends on the
 * cached current job.
 */
package com.jallevik.cyclone.field360.util;

import android.text.TextUtils;

import com.mivivan.espresso.framework.ESLogger;
import com.mivivan.espresso.framework.events.remote.OnBatteryStatusEvent;
import com.mivivan.espresso.framework.events.remote.OnConnectionFailed;
import com.mivivan.espresso.framework.events.remote.OnConnectionLost;
import com.mivivan.espresso.framework.events.remote.OnConnectionSucces;
import com.mivivan.espresso.framework.events.remote.OnDisconnected;
import com.mivivan.espresso.framework.events.remote.OnPendriveStatusEvent;
import com.mivivan.espresso.framework.events.remote.OnPinLockStatusChangedEvent;
import com.mivivan.espresso.framework.events.remote.OnScanCancelledEvent;
import com.mivivan.espresso.framework.events.remote.OnScanCompletedEvent;
import com.mivivan.espresso.framework.events.remote.OnScanFailedEvent;
import com.mivivan.espresso.framework.events.remote.OnScanProgressEvent;
import com.mivivan.espresso.framework.events.remote.OnScanStartedEvent;
import com.jallevik.cyclone.field360.events.job.CurrentJobLoadedEvent;
import com.jallevik.cyclone.field360.events.scanner.ScannerAvailabilityEvent;
import com.jallevik.cyclone.field360.events.system.NotScannerWifiConnectedEvent;
import com.jallevik.cyclone.field360.events.system.WifiDisconnectedEvent;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScannerAvailabilityMonitor {

    private static final String TAG = ScannerAvailabilityMonitor.class.getSimpleName();

    private boolean mConnected;
    private boolean mBusy;
    private boolean mLocked;
    private boolean mStorageFullOrUnavailable;
    private boolean mBatteryLow;
    /**
     * Compared, ignoring case, with the setup UUID of each progress event; only the cancel handler
     * changes it.
     */
    private String mLastCancelledScanUuid = "";

    /**
     * Registering here means the subscriptions start when the single instance is first created,
     * and EventBus then delivers any sticky events already posted for the sticky subscribers.
     */
    private ScannerAvailabilityMonitor() {
        EventBus.getDefault().register(this);
    }

    /**
     * Start monitoring scanner availability. Note that this singleton never gets destroyed.
     */
    public static ScannerAvailabilityMonitor init() {
        return Holder.INSTANCE;
    }

    /**
     * Sticky, so the last storage status posted before registration still applies. Storage counts
     * as a blocker when the drive is detached or reports zero or fewer free bytes; for example,
     * attached with 0 free bytes gives true.
     */
    @Subscribe(sticky = true)
    public void onEvent(OnPendriveStatusEvent event) {
        updateAvailabilityAfter(() -> mStorageFullOrUnavailable = !event.isAttached() || event.getFreeBytes() <= 0);
    }

    /**
     * Sticky for the same reason as the storage handler; the lock flag simply mirrors the event.
     */
    @Subscribe(sticky = true)
    public void onEvent(OnPinLockStatusChangedEvent event) {
        updateAvailabilityAfter(() -> mLocked = event.isLocked());
    }

    @Subscribe(sticky = false)
    public void onEvent(OnBatteryStatusEvent event) {
    }

    @Subscribe
    public void onEvent(OnConnectionSucces event) {
        ESLogger.LogInfo(TAG, "Updating availability (scanner connected)");
        // Sets only the connected flag, and the other blockers keep their values, so the result
        // can still be unavailable.
        updateAvailabilityAfter(() -> mConnected = true);
    }

    @Subscribe
    public void onEvent(OnScanStartedEvent event) {
        ESLogger.LogInfo(TAG, "Setting busy state (scan started)");
        setBusy(true);
    }

    /**
     * Progress re-asserts busy even if no start event was seen. Progress that belongs to the last
     * cancelled setup is ignored, so trailing progress from a cancelled scan does not turn busy
     * back on.
     */
    @Subscribe
    public void onEvent(OnScanProgressEvent event) {
        if (!mLastCancelledScanUuid.equalsIgnoreCase(event.getSetupUuid())) {
            setBusy(true);
        }
    }

    @Subscribe
    public void onEvent(OnScanFailedEvent event) {
        ESLogger.LogInfo(TAG, "Clearing busy state (scan failed)");
        setBusy(false);
    }

    @Subscribe
    public void onEvent(OnScanCancelledEvent event) {
        ESLogger.LogInfo(TAG, "Clearing busy state (scan cancelled)");
        // Stored before busy is cleared, so progress from this setup that arrives afterwards is
        // filtered out by the progress handler.
        mLastCancelledScanUuid = event.getSetupUuid();
        setBusy(false);
    }

    @Subscribe
    public void onEvent(OnScanCompletedEvent event) {
        ESLogger.LogInfo(TAG, "Clearing busy state (scan completed)");
        setBusy(false);
    }
    
    /**
     * Connection failure, connection loss, disconnection and Wi-Fi changes all clear every flag
     * through doReset before the recompute.
     */
    @Subscribe
    public void onEvent(OnConnectionFailed event) {
        ESLogger.LogInfo(TAG, "Resetting (connection failed)");
        doReset();
    }

    @Subscribe
    public void onEvent(OnConnectionLost event) {
        ESLogger.LogInfo(TAG, "Resetting (connection lost)");
        doReset();
    }

    @Subscribe
    public void onEvent(OnDisconnected event) {
        ESLogger.LogInfo(TAG, "Resetting (disconnected)");
        doReset();
    }

    @Subscribe
    public void onEvent(NotScannerWifiConnectedEvent event) {
        ESLogger.LogInfo(TAG, "Resetting (non scanner wifi connected)");
        doReset();
    }

    @Subscribe
    public void onEvent(WifiDisconnectedEvent event) {
        ESLogger.LogInfo(TAG, "Resetting (wifi disconnected)");
        doReset();
    }

    @Subscribe
    public void onEvent(CurrentJobLoadedEvent event) {
        ESLogger.LogInfo(TAG, "Updating availability (job opened)");
        // Null skips the state change and only recomputes; canScan reads the current job from the
        // cache, so a newly opened job can change the answer.
        updateAvailabilityAfter(null);
    }

    /**
     * Runs the optional action and the recompute under one lock, so the flags are read
     * consistently. The change check uses the sticky event rather than a field. For example, if
     * the previous sticky says true and the flags now give false, the change is detected, the
     * unavailable line is logged and a false event is posted. If the previous sticky was already
     * false, only the log line repeats.
     */
    private synchronized void updateAvailabilityAfter(Runnable action) {
        if (action != null) {
            action.run();
        }
        boolean availabilityChanged;
        ScannerAvailabilityEvent previousEvent = EventBus.getDefault().getStickyEvent(ScannerAvailabilityEvent.class);
        boolean canScan = canScan();
        if (previousEvent != null) {
            availabilityChanged = previousEvent.canStartScan() != canScan;
        } else {
            availabilityChanged = true;
        }
        if (canScan) {
            if (availabilityChanged) {
                ESLogger.LogInfo(TAG, "Scanner became available");
            }
        } else {
            // Unavailability is logged on every recompute, while availability is logged only when
            // it changes.
            ESLogger.LogInfo(TAG, "Scanner became unavailable (" + getStateDescription() + ")");
        }
        if (availabilityChanged) {
            EventBus.getDefault().postSticky(new ScannerAvailabilityEvent(canScan));
        }
    }

    /**
     * Only a real change triggers a recompute, so repeated progress events while busy is already
     * true do no further work. Java monitors are reentrant, so the nested synchronized call on the
     * same instance does not block.
     */
    private synchronized void setBusy(boolean busy) {
        if (mBusy != busy) {
            mBusy = busy;
            updateAvailabilityAfter(null);
        }
    }

    private void doReset() {
        updateAvailabilityAfter(this::reset);
    }

    /**
     * Clears all five flags, including lock and storage state. They stay false until new lock or
     * storage events are posted.
     */
    private void reset() {
        mConnected = false;
        mBusy = false;
        mLocked = false;
        mStorageFullOrUnavailable = false;
        mBatteryLow = false;
    }

    private boolean isAvailable() {
        return mConnected && !mBusy && !mLocked && !mStorageFullOrUnavailable && !mBatteryLow;
    }

    /**
     * Checks the flags first, so the cache is read only when the scanner itself is ready. A
     * missing current job, or a job whose SCAN condition fails, gives false.
     */
    private boolean canScan() {
        if (!isAvailable()) {
            return false;
        }
        Job currentJob = Cache.getInstance().getCurrentJob();
        if (currentJob == null) {
            return false;
        }
        boolean canScan = currentJob.checkConditionFor(Job.Modification.SCAN);
        if (!canScan) {
            ESLogger.LogInfo(TAG, "Cannot scan into current job (job is form different device)");
        }
        return canScan;
    }

    /**
     * Builds the reason text for the unavailable log line. "not connected" takes precedence over
     * every other flag; otherwise, for example, a locked and busy scanner gives "pin locked,
     * busy".
     */
    private String getStateDescription() {
        if (mConnected) {
            List<String> errors = new ArrayList<>();
            if (mLocked) errors.add("pin locked");
            if (mBusy) errors.add("busy");
            if (mStorageFullOrUnavailable) errors.add("storage low");
            if (mBatteryLow) errors.add("battery low");
            return TextUtils.join(", ", errors);
        } else {
            return "not connected";
        }
    }

    // holder idiom: the instance is created lazily on the first call of init()
    private static class Holder {
        private static ScannerAvailabilityMonitor INSTANCE = new ScannerAvailabilityMonitor();
    }
}
