/*
 * Turns callbacks about the scanner connection, scans and downloads, data sync, scene selection
 * and TruView uploads into event objects and publishes them on the process-wide default greenrobot
 * EventBus. Each method builds exactly one event from its arguments, or a SceneSelectedItem built
 * from them, and hands it to the bus. The class keeps no state; the only shared state is the
 * default bus and its sticky-event cache. Methods that use postSticky leave the latest event of
 * that class in the cache, so subscribers that register later with sticky delivery still receive
 * it. Methods that use post reach only subscribers registered at the moment of the call.
 */
package com.mivivan.espresso.framework;

import com.mivivan.espresso.framework.events.actionsnackbars.RemoveActionSnackbarEvent;
import com.mivivan.espresso.framework.events.actionsnackbars.ShowActionSnackbarEvent;
import com.mivivan.espresso.framework.events.datasync.DataMigrationCompletedEvent;
import com.mivivan.espresso.framework.events.datasync.SyncFailedEvent;
import com.mivivan.espresso.framework.events.datasync.SyncFinishedEvent;
import com.mivivan.espresso.framework.events.datasync.SyncSetupCorruptedEvent;
import com.mivivan.espresso.framework.events.datasync.SyncStartedEvent;
import com.mivivan.espresso.framework.events.remote.OnBatteryStatusEvent;
import com.mivivan.espresso.framework.events.remote.OnConnectionFailed;
import com.mivivan.espresso.framework.events.remote.OnConnectionLost;
import com.mivivan.espresso.framework.events.remote.OnConnectionSucces;
import com.mivivan.espresso.framework.events.remote.OnDeviceFound;
import com.mivivan.espresso.framework.events.remote.OnDisconnected;
import com.mivivan.espresso.framework.events.remote.OnJobCreatedEvent;
import com.mivivan.espresso.framework.events.remote.OnJobDeletedEvent;
import com.mivivan.espresso.framework.events.remote.OnJobListUpdated;
import com.mivivan.espresso.framework.events.remote.OnJobUpdatedEvent;
import com.mivivan.espresso.framework.events.remote.OnLookupTablesCreated;
import com.mivivan.espresso.framework.events.remote.OnLookupTablesInsufficientSpace;
import com.mivivan.espresso.framework.events.remote.OnLookupTablesNotAvailable;
import com.mivivan.espresso.framework.events.remote.OnNotificationCodeEvent;
import com.mivivan.espresso.framework.events.remote.OnPendriveStatusEvent;
import com.mivivan.espresso.framework.events.remote.OnPinLockStatusChangedEvent;
import com.mivivan.espresso.framework.events.remote.OnPowerReasonEvent;
import com.mivivan.espresso.framework.events.remote.OnScanCancelledEvent;
import com.mivivan.espresso.framework.events.remote.OnScanCompletedEvent;
import com.mivivan.espresso.framework.events.remote.OnScanDownloadCancelledEvent;
import com.mivivan.espresso.framework.events.remote.OnScanDownloadCompletedEvent;
import com.mivivan.espresso.framework.events.remote.OnScanDownloadFailedEvent;
import com.mivivan.espresso.framework.events.remote.OnScanDownloadProgressEvent;
import com.mivivan.espresso.framework.events.remote.OnScanDownloadQueuedEvent;
import com.mivivan.espresso.framework.events.remote.OnScanDownloadStartedEvent;
import com.mivivan.espresso.framework.events.remote.OnScanFailedEvent;
import com.mivivan.espresso.framework.events.remote.OnScanProcessingStartedEvent;
import com.mivivan.espresso.framework.events.remote.OnScanProgressEvent;
import com.mivivan.espresso.framework.events.remote.OnScanStartedEvent;
import com.mivivan.espresso.framework.events.remote.QuickLinkDoneEvent;
import com.mivivan.espresso.framework.events.remote.QuickLinkErrorEvent;
import com.mivivan.espresso.framework.events.remote.TargetsReferenceFileParsingEvent;
import com.mivivan.espresso.framework.events.scene.AlignementModeStateUpdatedEvent;
import com.mivivan.espresso.framework.events.scene.AttachPointChangedEvent;
import com.mivivan.espresso.framework.events.scene.AutoregistrationDoneEvent;
import com.mivivan.espresso.framework.events.scene.AutoregistrationFailedEvent;
import com.mivivan.espresso.framework.events.scene.BundleCreatedEvent;
import com.mivivan.espresso.framework.events.scene.BundleDeletedEvent;
import com.mivivan.espresso.framework.events.scene.BundleThumbnailCreatedEvent;
import com.mivivan.espresso.framework.events.scene.EditOrDeleteLinkEvent;
import com.mivivan.espresso.framework.events.scene.HideProgressBarEvent;
import com.mivivan.espresso.framework.events.scene.ICPDoneEvent;
import com.mivivan.espresso.framework.events.scene.ICPFailedEvent;
import com.mivivan.espresso.framework.events.scene.IntentionToDeleteMeasurementEvent;
import com.mivivan.espresso.framework.events.scene.IntentionToEnterAlignementMode;
import com.mivivan.espresso.framework.events.scene.IntetionToDeleteLinkEvent;
import com.mivivan.espresso.framework.events.scene.LinkCreatedEvent;
import com.mivivan.espresso.framework.events.scene.LinkDeletedEvent;
import com.mivivan.espresso.framework.events.scene.MeasurementDeletedEvent;
import com.mivivan.espresso.framework.events.scene.MeasurementFirstPointSelectedEvent;
import com.mivivan.espresso.framework.events.scene.MeasurementSecondPointSelectedEvent;
import com.mivivan.espresso.framework.events.scene.OnMovementInAlignementModeEvent;
import com.mivivan.espresso.framework.events.scene.ResetToMapViewEvent;
import com.mivivan.espresso.framework.events.scene.SceneAlignementModeEvent;
import com.mivivan.espresso.framework.events.scene.SceneFirstLinkingSetupDeselectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneFirstLinkingSetupSelectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneItemDeselectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneItemSelectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneItemVisibilityChangedEvent;
import com.mivivan.espresso.framework.events.scene.SceneOnInfiniteVisibility;
import com.mivivan.espresso.framework.events.scene.SceneOnTouchDownEvent;
import com.mivivan.espresso.framework.events.scene.SceneOnTouchUpEvent;
import com.mivivan.espresso.framework.events.scene.SceneSecondLinkingSetupDeselectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneSecondLinkingSetupSelectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.mivivan.espresso.framework.events.scene.SetupCreatedEvent;
import com.mivivan.espresso.framework.events.scene.SetupDeletedEvent;
import com.mivivan.espresso.framework.events.scene.SetupLoadedIn360Event;
import com.mivivan.espresso.framework.events.scene.SetupThumbnailCreatedEvent;
import com.mivivan.espresso.framework.events.scene.ShowProgressBarEvent;
import com.mivivan.espresso.framework.events.scene.StartAttachingTagEvent;
import com.mivivan.espresso.framework.events.scene.SwitchMasterEvent;
import com.mivivan.espresso.framework.events.scene.TagDeletedEvent;
import com.mivivan.espresso.framework.events.truview.TruViewExportFailedEvent;
import com.mivivan.espresso.framework.events.truview.TruViewRequestFailedEvent;
import com.mivivan.espresso.framework.events.truview.TruViewUploadFinishedEvent;
import com.mivivan.espresso.framework.events.truview.TruViewUploadProgressEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no fields and every member is static, so callers never create an instance and can call from
 * any thread, because EventBus.getDefault returns one shared, thread-safe bus.
 */
public class EsNotifier
{
    /**
     * Posted sticky so a screen that subscribes after parsing has finished still learns the
     * result; flag and i are passed through unchanged, and a later call replaces the cached event
     * of this class.
     */
    public static void NotifyTargetReferenceFileParsed(boolean flag, int i)
    {
        EventBus.getDefault().postSticky(new TargetsReferenceFileParsingEvent(flag, i));
    }

    /**
     * Each lookup-table outcome is its own event class, and the sticky cache is keyed by class, so
     * Created, InsufficientSpace and NotAvailable are cached side by side; nothing in this class
     * removes them, so a late subscriber can receive more than one of these outcomes.
     */
    public static void NotifyLookupTablesCreated()
    {
        EventBus.getDefault().postSticky(new OnLookupTablesCreated());
    }

    /**
     * Sticky like the other lookup-table outcomes, so the space problem is still reported to a
     * screen opened after it happened.
     */
    public static void NotifyLookupTablesInsufficientSpace()
    {
        EventBus.getDefault().postSticky(new OnLookupTablesInsufficientSpace());
    }

    /**
     * Sticky for the same reason as the other lookup-table outcomes; it carries no payload, so
     * subscribers can tell only that the tables are unavailable.
     */
    public static void NotifyLookupTablesNotAvailable()
    {
        EventBus.getDefault().postSticky(new OnLookupTablesNotAvailable());
    }

    /**
     * Uses plain post, so if no subscriber is registered when the upload ends, the event is not
     * kept and a screen opened afterwards never sees it.
     */
    public static void NotifyTruViewUploadFinished()
    {
        EventBus.getDefault().post(new TruViewUploadFinishedEvent());
    }

    /**
     * Plain post with no payload, so subscribers learn only that the export failed, not why.
     */
    public static void NotifyTruViewExportFailed()
    {
        EventBus.getDefault().post(new TruViewExportFailedEvent());
    }

    /**
     * Like the export failure, this carries no reason and is lost if nothing is subscribed at call
     * time.
     */
    public static void NotifyTruViewRequestFailed()
    {
        EventBus.getDefault().post(new TruViewRequestFailedEvent());
    }

    /**
     * The three values are forwarded raw and no ratio is computed here; for example, current 3 and
     * total 10 arrive as 3 and 10, and any percentage and any guard against a total of 0 belong to
     * the subscriber.
     */
    public static void NotifyTruViewUploadProgress(int current, int total, long chunk)
    {
        EventBus.getDefault().post(new TruViewUploadProgressEvent(current, total, chunk));
    }

    /**
     * Both flags are forwarded positionally, so callers must pass them in the order the
     * SetupLoadedIn360Event constructor expects.
     */
    public static void NotifySetupLoadedIn360(boolean flag, boolean flag1)
    {
        EventBus.getDefault().post(new SetupLoadedIn360Event(flag, flag1));
    }

    /**
     * A generic channel: the three integer codes go into one OnNotificationCodeEvent without being
     * checked or mapped, so their meaning is set by whoever posts and whoever subscribes.
     */
    public static void Notify(int code1, int code2, int code3)
    {
        EventBus.getDefault().post(new OnNotificationCodeEvent(code1, code2, code3));
    }

    /**
     * Plain post, so only subscribers registered when the migration finishes are told about it.
     */
    public static void NotifyStorageDataMigrationCompleted()
    {
        EventBus.getDefault().post(new DataMigrationCompletedEvent());
    }

    public static void NotifyIntentionToDeleteSetup(String setupId)
    {
    }

    public static void NotifyIntentionToDeleteBundle(String bundleId)
    {
    }

    public static void NotifyIntentionToDeleteTag(String tagId)
    {
    }

    /**
     * Carries only the measurement id; the subscriber decides whether to delete, and
     * MeasurementDeletedEvent below reports the outcome.
     */
    public static void NotifyIntentionToDeleteMeasurement(String measurementId)
    {
        EventBus.getDefault().post(new IntentionToDeleteMeasurementEvent(measurementId));
    }

    /**
     * Carries no point data; the order of first-point then second-point selection is kept by the
     * caller, not checked here.
     */
    public static void NotifyMeasurementFirstPointSelected()
    {
        EventBus.getDefault().post(new MeasurementFirstPointSelectedEvent());
    }

    /**
     * Posted as a separate event class from the first point, so a subscriber can react to each
     * selection step on its own.
     */
    public static void NotifyMeasurementSecondPointSelected()
    {
        EventBus.getDefault().post(new MeasurementSecondPointSelectedEvent());
    }

    /**
     * Carries no id, so subscribers must refresh whatever measurement state they hold rather than
     * remove one specific entry.
     */
    public static void NotifyMeasurementDeleted()
    {
        EventBus.getDefault().post(new MeasurementDeletedEvent());

    }

    /**
     * Forwards the new job id; plain post, so the job list has to be open and subscribed to react.
     */
    public static void NotifyJobCreated(String jobId)
    {
        EventBus.getDefault().post(new OnJobCreatedEvent(jobId));
    }

    /**
     * The thumbnail path goes into the event so subscribers can load the image directly.
     */
    public static void NotifySetupThumbnailCreated(String thumbnailPath)
    {
        EventBus.getDefault().post(new SetupThumbnailCreatedEvent(thumbnailPath));
    }

    public static void NotifyBundleThumbnailCreated(String thumbnailPath)
    {
        EventBus.getDefault().post(new BundleThumbnailCreatedEvent());
    }

    /**
     * The setup name is carried so the UI can show which setup was created.
     */
    public static void NotifySetupCreated(String setupName)
    {
        EventBus.getDefault().post(new SetupCreatedEvent(setupName));
    }

    public static void NotifyBundleCreated(String bundleName)
    {
        EventBus.getDefault().post(new BundleCreatedEvent());
    }

    /**
     * Sticky so any screen opened later reads the current lock state at once; each call replaces
     * the cached value, so only the latest state is kept.
     */
    public static void NotifyOnPinLockStatusChanged(boolean pinLocked)
    {
        EventBus.getDefault().postSticky(new OnPinLockStatusChangedEvent(pinLocked));
    }

    /**
     * Plain post: the power reason code is reported once, and a subscriber registered afterwards
     * does not get it.
     */
    public static void NotifyOnPowerReason(int powerReasonCode)
    {
        EventBus.getDefault().post(new OnPowerReasonEvent(powerReasonCode));
    }

    /**
     * Sticky so the latest drive state is available to late subscribers; the four values are not
     * checked against each other, so for example inserted false with a non-zero spaceLeft reaches
     * subscribers as is.
     */
    public static void NotifyOnPendriveStatusChanged(long spaceLeft,
                                                     long capacity,
                                                     boolean inserted,
                                                     boolean writable)
    {
        EventBus.getDefault().postSticky(new OnPendriveStatusEvent(spaceLeft,
                                                                   capacity,
                                                                   inserted,
                                                                   writable));
    }

    /**
     * Sticky battery state: the charge and runtime doubles from the most recent call are cached
     * and replayed to new subscribers, and older readings are replaced.
     */
    public static void NotifyOnRSOCChanged(double RSOC, double RemainingRuntime)
    {
        EventBus.getDefault().postSticky(new OnBatteryStatusEvent(RSOC, RemainingRuntime));
    }

    /**
     * Both the text reason and the numeric code are forwarded, so subscribers can show the message
     * or branch on the code.
     */
    public static void NotifyQuickLinkFailed(String failReason, int errorCode)
    {
        EventBus.getDefault().post(new QuickLinkErrorEvent(failReason, errorCode));
    }

    public static void NotifyQuickLinkDone()
    {
        EventBus.getDefault().post(new QuickLinkDoneEvent());
    }

    /**
     * The setup name is carried next to the reason so the failure can be tied to the setup it came
     * from.
     */
    public static void NotifyAutoregistrationFailed(String setupName, String failReason)
    {
        EventBus.getDefault().post(new AutoregistrationFailedEvent(setupName, failReason));
    }

    /**
     * Forwards accuracy and errorType as text and three float counters unchanged; the constructor
     * takes them in the same order as the parameters.
     */
    public static void NotifyAutoregistrationDone(String accuracy,
                                                  String errorType,
                                                  float stops,
                                                  float starts,
                                                  float passes)
    {
        EventBus.getDefault().post(new AutoregistrationDoneEvent(accuracy,
                                                                 errorType,
                                                                 stops,
                                                                 starts,
                                                                 passes));
    }

    /**
     * Carries no detail; subscribers only learn that the ICP step did not succeed.
     */
    public static void NotifyICPFailed()
    {
        EventBus.getDefault().post(new ICPFailedEvent());
    }

    /**
     * Scale and squared error go through as floats with no rounding or checks here.
     */
    public static void NotifyICPDone(float scale, float errorSq)
    {
        EventBus.getDefault().post(new ICPDoneEvent(scale, errorSq));
    }

    /**
     * Carries the setup id, its path and an integer result code to the sync listeners in one
     * event.
     */
    public static void NotifySetupCorrupted(String setupId, String originalPath, int result)
    {
        EventBus.getDefault().post(new SyncSetupCorruptedEvent(setupId, originalPath, result));
    }

    public static void NotifySyncFailed(String twinId, String setupId, String flavour, String errorCode, String description)
    {
        EventBus.getDefault().post(new SyncFailedEvent(description, null, null, setupId, null));
    }

    /**
     * Paired with NotifySyncStarted; both use plain post, so a screen opened mid-sync receives no
     * start event from this class.
     */
    public static void NotifySyncFinished()
    {
        EventBus.getDefault().post(new SyncFinishedEvent());
    }

    /**
     * No payload; subscribers usually use this together with the finished or failed events to
     * track whether a sync is running.
     */
    public static void NotifySyncStarted()
    {
        EventBus.getDefault().post(new SyncStartedEvent());
    }

    /**
     * Carries no tag id, so subscribers must reload tag data rather than remove a single entry.
     */
    public static void NotifyTagDeleted()
    {
        EventBus.getDefault().post(new TagDeletedEvent());
    }

    public static void NotifyJobTagSyncCompleted(String jobId, String syncFolderPath)
    {
    }

    /**
     * Like the other deleted events, this has no payload, so listeners refresh their bundle views
     * as a whole.
     */
    public static void NotifyBundleDeleted()
    {
        EventBus.getDefault().post(new BundleDeletedEvent());
    }

    /**
     * No setup id is included; subscribers must reload setup data to reflect the deletion.
     */
    public static void NotifySetupDeleted()
    {
        EventBus.getDefault().post(new SetupDeletedEvent());
    }

    public static void NotifySetupTagSyncCompleted(String twinId, String syncFolderPath)
    {
    }




    /**
     * Both setup names are carried so the UI can describe which two setups the new link joins.
     */
    public static void NotifyLinkCreated(String setup1Name, String setup2Name)
    {
        EventBus.getDefault().post(new LinkCreatedEvent(setup1Name, setup2Name));
    }

    public static void NotifyLinkDeleted()
    {
        EventBus.getDefault().post(new LinkDeletedEvent());
    }

    /**
     * Each id and type pair is wrapped in a SceneSelectedItem through the two-argument getInstance
     * before posting, while scanId goes into the event unchanged.
     */
    public static void NotifyEditOrDeleteLink(String scanId,
                                              String setup1Id,
                                              String setup1Type,
                                              String setup2Id,
                                              String setup2Type)
    {
        SceneSelectedItem firstSetup = SceneSelectedItem.getInstance(setup1Id,
                                                                     setup1Type);
        SceneSelectedItem secondSetup = SceneSelectedItem.getInstance(setup2Id,
                                                                      setup2Type);
        EventBus.getDefault().post(new EditOrDeleteLinkEvent(scanId, firstSetup, secondSetup));
    }

    /**
     * Only the link's scanId travels with the event; confirmation and deletion happen in the
     * subscriber, and LinkDeletedEvent reports the result.
     */
    public static void NotifyIntentionToDeleteLink(String scanId)
    {
        EventBus.getDefault().post(new IntetionToDeleteLinkEvent(scanId));
    }

    /**
     * Posted on each movement notice with no payload, so a subscriber sees how often movement
     * happens but not how far.
     */
    public static void NotifyMovementInAlignementMode()
    {
        EventBus.getDefault().post(new OnMovementInAlignementModeEvent());
    }

    /**
     * No payload; the subscriber works out which setup becomes master from its own state.
     */
    public static void NotifySwitchMasterSetup()
    {
        EventBus.getDefault().post(new SwitchMasterEvent());
    }

    /**
     * Wraps setupId and type with the two-argument getInstance, the same way as the other three
     * linking-selection methods, so subscribers get matching SceneSelectedItem values.
     */
    public static void NotifySecondLinkingSetupDeselected(String setupId, String type)
    {
        SceneSelectedItem secondSetup = SceneSelectedItem.getInstance(setupId,
                                                                      type);
        EventBus.getDefault().post(new SceneSecondLinkingSetupDeselectedEvent(secondSetup));
    }

    /**
     * Selected and deselected use separate event classes for each linking slot, so four subscriber
     * methods are needed to track both slots fully.
     */
    public static void NotifySecondLinkingSetupSelected(String setupId, String type)
    {
        SceneSelectedItem secondSetup = SceneSelectedItem.getInstance(setupId,
                                                                      type);
        EventBus.getDefault().post(new SceneSecondLinkingSetupSelectedEvent(secondSetup));
    }

    /**
     * Builds the first-slot item the same way as the second-slot methods, so only the event class
     * tells the slots apart.
     */
    public static void NotifyFirstLinkingSetupDeselected(String setupId, String type)
    {
        SceneSelectedItem firstSetup = SceneSelectedItem.getInstance(setupId,
                                                                     type);
        EventBus.getDefault().post(new SceneFirstLinkingSetupDeselectedEvent(firstSetup));
    }

    /**
     * Posts a first-slot selection; plain post, so a subscriber registered later does not see
     * which setup was picked.
     */
    public static void NotifyFirstLinkingSetupSelected(String setupId, String type)
    {
        SceneSelectedItem firstSetup = SceneSelectedItem.getInstance(setupId,
                                                                     type);
        EventBus.getDefault().post(new SceneFirstLinkingSetupSelectedEvent(firstSetup));
    }

    /**
     * Plain post, while the queued event below is sticky, so a late subscriber may see the queued
     * state but not the start.
     */
    public static void NotifyOnScanDownloadStarted(String setupName,
                                                   String setupFileExtension,
                                                   String scanName)
    {
        EventBus.getDefault().post(new OnScanDownloadStartedEvent(setupName,
                                                                  setupFileExtension,
                                                                  scanName));
    }

    /**
     * Sticky so a download screen opened later still sees that a download is waiting; a new queued
     * call replaces the cached event.
     */
    public static void NotifyOnScanDownloadQueued(String setupName,
                                                  String setupFileExtension,
                                                  String scanName)
    {
        EventBus.getDefault().postSticky(new OnScanDownloadQueuedEvent(setupName,
                                                                       setupFileExtension,
                                                                       scanName));
    }

    /**
     * This progress event takes scanId where the start and completion events take scanName;
     * receivedLength and length are forwarded raw, for example 512 of 2048, with no fraction
     * worked out here.
     */
    public static void NotifyOnScanDownloadProgress(String setupName,
                                                    String setupFileExtension,
                                                    String scanId,
                                                    long receivedLength,
                                                    long length)
    {
        EventBus.getDefault().post(new OnScanDownloadProgressEvent(setupName,
                                                                   setupFileExtension,
                                                                   scanId,
                                                                   receivedLength,
                                                                   length));
    }

    /**
     * Marks the move from downloading to processing; it keeps the same setupName, extension and
     * scanName layout as the other download events.
     */
    public static void NotifyOnScanProcessingStarted(String setupName,
                                                     String setupFileExtension,
                                                     String scanName)
    {
        EventBus.getDefault().post(new OnScanProcessingStartedEvent(setupName,
                                                                    setupFileExtension,
                                                                    scanName));
    }

    /**
     * Plain post, so completion is not replayed to screens opened later, unlike the sticky failure
     * event.
     */
    public static void NotifyOnScanDownloadCompleted(String setupName,
                                                     String setupFileExtension,
                                                     String scanName)
    {
        EventBus.getDefault().post(new OnScanDownloadCompletedEvent(setupName,
                                                                    setupFileExtension,
                                                                    scanName));
    }

    /**
     * Sticky so an error raised while no screen was listening is still delivered later; it is
     * keyed by scanId and carries an integer errorType.
     */
    public static void NotifyOnScanDownloadFailed(String setupName,
                                                  String setupFileExtension,
                                                  String scanId,
                                                  int errorType)
    {
        EventBus.getDefault().postSticky(new OnScanDownloadFailedEvent(setupName,
                                                                       setupFileExtension,
                                                                       scanId,
                                                                       errorType));
    }

    /**
     * Plain post with the same three identifying strings as the start and completion events.
     */
    public static void NotifyOnScanDownloadCancelled(String setupName,
                                                     String setupFileExtension,
                                                     String scanName)
    {
        EventBus.getDefault().post(new OnScanDownloadCancelledEvent(setupName,
                                                                    setupFileExtension,
                                                                    scanName));
    }

    /**
     * Sticky failure, like download failure, so the error code survives until a new
     * OnScanFailedEvent replaces it.
     */
    public static void NotifyOnScanFailed(String setupName,
                                          String setupFileExtension,
                                          String scanId,
                                          int errorType)
    {
        EventBus.getDefault().postSticky(new OnScanFailedEvent(setupName,
                                                               setupFileExtension,
                                                               scanId,
                                                               errorType));
    }

    /**
     * Not sticky, so a cancellation made while nothing is subscribed does not reach screens opened
     * afterwards.
     */
    public static void NotifyOnScanCancelled(String setupName,
                                             String setupFileExtension,
                                             String scanName)
    {
        EventBus.getDefault().post(new OnScanCancelledEvent(setupName,
                                                            setupFileExtension,
                                                            scanName));
    }

    /**
     * Plain post; a subscriber that only learned of the scan through the sticky start event has to
     * be registered in time to see it complete.
     */
    public static void NotifyOnScanCompleted(String setupName,
                                             String setupFileExtension,
                                             String scanName)
    {
        EventBus.getDefault().post(new OnScanCompletedEvent(setupName,
                                                            setupFileExtension,
                                                            scanName));
    }

    /**
     * Arguments are forwarded in the order received, which puts scanName before
     * setupFileExtension, unlike the other scan methods; callers must follow this order or the two
     * strings end up swapped.
     */
    public static void NotifyOnScanProgress(String setupName,
                                            String scanName,
                                            String setupFileExtension,
                                            long receivedLength,
                                            long length)
    {
        EventBus.getDefault().post(new OnScanProgressEvent(setupName,
                                                           scanName,
                                                           setupFileExtension,
                                                           receivedLength,
                                                           length));
    }

    /**
     * Sticky so a screen opened during a running scan learns that it started; the cached start
     * event stays until another start replaces it.
     */
    public static void NotifyOnScanStarted(String setupName,
                                           String setupFileExtension,
                                           String scanName)
    {
        EventBus.getDefault().postSticky(new OnScanStartedEvent(setupName,
                                                                setupFileExtension,
                                                                scanName));
    }

    /**
     * Paired with NotifyShowProgressBar; both use plain post, so the bar follows only calls made
     * while its owner is subscribed.
     */
    public static void NotifyHideProgressBar()
    {
        EventBus.getDefault().post(new HideProgressBarEvent());
    }

    /**
     * No payload; the subscriber owns the progress bar and decides how to show it.
     */
    public static void NotifyShowProgressBar()
    {
        EventBus.getDefault().post(new ShowProgressBarEvent());
    }

    /**
     * No payload; it tells scene listeners about the infinite-visibility state without an item.
     */
    public static void NotifyOnInfiniteVisibility()
    {
        EventBus.getDefault().post(new SceneOnInfiniteVisibility());
    }

    /**
     * The one-argument getInstance builds an item from the id alone, for callers that have no type
     * to give.
     */
    public static void NotifyOnItemVisibilityChanged(String id, boolean visible)
    {
        SceneSelectedItem undefinedItem = SceneSelectedItem.getInstance(id);
        EventBus.getDefault().post(new SceneItemVisibilityChangedEvent(undefinedItem, visible));
    }

    /**
     * The two-argument overload adds the type, so the same event class serves items described in
     * more detail.
     */
    public static void NotifyOnItemVisibilityChanged(String id, String type, boolean visible)
    {
        SceneSelectedItem jobItem = SceneSelectedItem.getInstance(id, type);
        EventBus.getDefault().post(new SceneItemVisibilityChangedEvent(jobItem, visible));
    }

    /**
     * The three-argument overload passes id, name and type to getInstance in that order before
     * posting the visibility flag.
     */
    public static void NotifyOnItemVisibilityChanged(String id,
                                                     String name,
                                                     String type,
                                                     boolean visible)
    {
        SceneSelectedItem scanItem = SceneSelectedItem.getInstance(id, name, type);
        EventBus.getDefault().post(new SceneItemVisibilityChangedEvent(scanItem, visible));
    }

    /**
     * The three deselection overloads differ only in which getInstance overload builds the item;
     * all of them post SceneItemDeselectedEvent.
     */
    public static void NotifyOnItemDeselected(String id)
    {
        SceneSelectedItem undefinedItem = SceneSelectedItem.getInstance(id);
        EventBus.getDefault().post(new SceneItemDeselectedEvent(undefinedItem));
    }

    /**
     * Passes id and name to the two-argument getInstance, the same way as the matching selection
     * overload.
     */
    public static void NotifyOnItemDeselected(String id, String name)
    {
        SceneSelectedItem jobItem = SceneSelectedItem.getInstance(id, name);
        EventBus.getDefault().post(new SceneItemDeselectedEvent(jobItem));
    }

    /**
     * The third string, flag, is passed to getInstance as given.
     */
    public static void NotifyOnItemDeselected(String id, String name, String flag)
    {
        SceneSelectedItem scanItem = SceneSelectedItem.getInstance(id, name, flag);
        EventBus.getDefault().post(new SceneItemDeselectedEvent(scanItem));
    }

    /**
     * Like deselection, selection has one-, two- and three-argument forms that build the item with
     * the matching getInstance overload.
     */
    public static void NotifyOnItemSelected(String id)
    {
        SceneSelectedItem undefinedItem = SceneSelectedItem.getInstance(id);
        EventBus.getDefault().post(new SceneItemSelectedEvent(undefinedItem));
    }

    /**
     * Builds the item from id and name before posting the selection event.
     */
    public static void NotifyOnItemSelected(String id, String name)
    {
        SceneSelectedItem jobItem = SceneSelectedItem.getInstance(id, name);
        EventBus.getDefault().post(new SceneItemSelectedEvent(jobItem));
    }

    /**
     * Forwards id, name and flag to the three-argument getInstance.
     */
    public static void NotifyOnItemSelected(String id, String name, String flag)
    {
        SceneSelectedItem scanItem = SceneSelectedItem.getInstance(id, name, flag);
        EventBus.getDefault().post(new SceneItemSelectedEvent(scanItem));
    }

    /**
     * Connection outcomes use plain post, so a screen opened after connecting learns nothing from
     * this event.
     */
    public static void NotifyOnConnectionSucces()
    {
        EventBus.getDefault().post(new OnConnectionSucces());
    }

    /**
     * The integer error code goes to subscribers unchanged.
     */
    public static void NotifyOnConnectionFailed(int errorCode)
    {
        EventBus.getDefault().post(new OnConnectionFailed(errorCode));
    }

    /**
     * Posted as its own class, separate from OnDisconnected, so subscribers can tell a lost link
     * from a requested disconnect.
     */
    public static void NotifyOnConnectionLost()
    {
        EventBus.getDefault().post(new OnConnectionLost());
    }

    /**
     * No payload; posted when the connection ends, as opposed to OnConnectionLost.
     */
    public static void NotifyOnDisconnected()
    {
        EventBus.getDefault().post(new OnDisconnected());
    }

    /**
     * Sticky, and the cache holds one event per class, so after devices A then B are found a late
     * subscriber gets only B.
     */
    public static void NotifyOnDeviceFound(String name, String address)
    {
        EventBus.getDefault().postSticky(new OnDeviceFound(name, address));
    }

    /**
     * Carries the scan and both setup ids plus the new on or off state in one event.
     */
    public static void NotifyAlignementModeStateUpdated(String scanId,
                                                        String firstSetupId,
                                                        String secondSetupId,
                                                        boolean state)
    {
        EventBus.getDefault().post(new AlignementModeStateUpdatedEvent(scanId,
                                                                       firstSetupId,
                                                                       secondSetupId,
                                                                       state));
    }

    /**
     * Carries the job id so subscribers can refresh just that job.
     */
    public static void NotifyOnJobDataUpdated(String jobId)
    {
        EventBus.getDefault().post(new OnJobUpdatedEvent(jobId));
    }

    /**
     * No payload; subscribers reload the whole job list.
     */
    public static void NotifyOnJobListUpdated()
    {
        EventBus.getDefault().post(new OnJobListUpdated());
    }

    /**
     * The deleted job's id is included so a subscriber can drop that one entry.
     */
    public static void NotifyJobDeleted(String jobId)
    {
        EventBus.getDefault().post(new OnJobDeletedEvent(jobId));
    }

    /**
     * Always asks for the LINKING snackbar type; other types are not sent from this method.
     */
    public static void NotifyShowLinkingActionSnackBar()
    {
        EventBus.getDefault().post(new ShowActionSnackbarEvent(
                                       ShowActionSnackbarEvent.SnackbarType.LINKING));
    }

    /**
     * No payload; subscribers reset the scene to the map view.
     */
    public static void NotifyResetToMapView()
    {
        EventBus.getDefault().post(new ResetToMapViewEvent());
    }

    /**
     * Kept separate from NotifyEnterAlignementMode, so a subscriber can react to the request
     * before the mode actually changes.
     */
    public static void NotifyIntentionToEnterAlignementMode()
    {
        EventBus.getDefault().post(new IntentionToEnterAlignementMode());
    }

    /**
     * Posts the scene's alignment-mode event with no payload.
     */
    public static void NotifyEnterAlignementMode()
    {
        EventBus.getDefault().post(new SceneAlignementModeEvent());
    }

    /**
     * No payload; the subscriber removes whichever action snackbar is showing.
     */
    public static void NotifyRemoveNavigationActionSnackbar()
    {
        EventBus.getDefault().post(new RemoveActionSnackbarEvent());
    }

    /**
     * Touch-up and touch-down are separate event classes with no coordinates, so subscribers see
     * only the touch phase.
     */
    public static void NotifySceneOnTouchUpEvent()
    {
        EventBus.getDefault().post(new SceneOnTouchUpEvent());
    }

    /**
     * Touch-down has no payload; it is paired with NotifySceneOnTouchUpEvent.
     */
    public static void NotifySceneOnTouchDownEvent()
    {
        EventBus.getDefault().post(new SceneOnTouchDownEvent());
    }

    /**
     * The boolean is forwarded unchanged to describe the current attach point.
     */
    public static void NotifyAttachPointChanged(boolean isTargetSelected)
    {
        EventBus.getDefault().post(new AttachPointChangedEvent(isTargetSelected));
    }

    /**
     * Sticky so a view that subscribes after tag attaching has begun still enters that state;
     * nothing here removes it from the cache.
     */
    public static void NotifyStartAttachingTag()
    {
        EventBus.getDefault().postSticky(new StartAttachingTagEvent());
    }
}
