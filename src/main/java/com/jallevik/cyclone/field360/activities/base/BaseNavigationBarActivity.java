/*
 * Abstract base for a job screen: it makes the native layer point at the current job, loads that
 * job into the shared Cache, and turns EventBus events into calls on abstract hooks that
 * subclasses implement. Each load goes through JobLoader. While a load runs, scene-selection
 * events are held in mEventCache and posted again after the load, followed by the onJobLoaded and
 * onPostJobLoaded hooks. A catch-all onEvent(Event) hands events by type to private routers for
 * browser, header, sort, delete, component and remote scan events. Sticky subscribers do their
 * work and then remove their event from the bus. Scan and download events also take and release a
 * wake lock, and a publish round trip to another activity ends by appending the returned link to a
 * tag and saving it.
 */
package com.jallevik.cyclone.field360.activities.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.ESScannerDataModel;
import com.mivivan.espresso.framework.events.Event;
import com.mivivan.espresso.framework.events.actionsnackbars.RemoveActionSnackbarEvent;
import com.mivivan.espresso.framework.events.actionsnackbars.ShowActionSnackbarEvent;
import com.mivivan.espresso.framework.events.remote.OnJobUpdatedEvent;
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
import com.mivivan.espresso.framework.events.remote.QuickLinkErrorEvent;
import com.mivivan.espresso.framework.events.remote.RemoteEvent;
import com.mivivan.espresso.framework.events.scene.BundleCreatedEvent;
import com.mivivan.espresso.framework.events.scene.BundleDeletedEvent;
import com.mivivan.espresso.framework.events.scene.BundleRenamedEvent;
import com.mivivan.espresso.framework.events.scene.BundleThumbnailCreatedEvent;
import com.mivivan.espresso.framework.events.scene.EditOrDeleteLinkEvent;
import com.mivivan.espresso.framework.events.scene.EnterMeasureModeEvent;
import com.mivivan.espresso.framework.events.scene.ExitAttachingTagEvent;
import com.mivivan.espresso.framework.events.scene.SceneItemDeselectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneItemSelectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneItemVisibilityChangedEvent;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.mivivan.espresso.framework.events.scene.SetupCreatedEvent;
import com.mivivan.espresso.framework.events.scene.SetupDeletedEvent;
import com.mivivan.espresso.framework.events.scene.SetupLoadedIn360Event;
import com.mivivan.espresso.framework.events.scene.SetupRenamedEvent;
import com.mivivan.espresso.framework.events.scene.SetupThumbnailCreatedEvent;
import com.mivivan.espresso.framework.events.scene.StartAttachingTagEvent;
import com.mivivan.espresso.framework.events.scene.TagDeletedEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.overlay.TransparentActivity;
import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.BrowserEventEnum;
import com.jallevik.cyclone.field360.events.browser.CloseFullBrowserEvent;
import com.jallevik.cyclone.field360.events.browser.CloseSmallBrowserEvent;
import com.jallevik.cyclone.field360.events.browser.ExpandSmallBrowserEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.SetupDrilldownBundlesEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.SetupDrilldownOneBundleSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.SetupDrilldownUnlinkedSetupsSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownBundlesEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownJobTagsSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownOneBundleSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownOneSetupSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownUnlinkedSetupsSelectedEvent;
import com.jallevik.cyclone.field360.events.browserheader.BrowserHeaderEvent;
import com.jallevik.cyclone.field360.events.browserheader.OpenListEvent;
import com.jallevik.cyclone.field360.events.browserheader.SearchForStringEvent;
import com.jallevik.cyclone.field360.events.components.ComponentViewClickEvent;
import com.jallevik.cyclone.field360.events.components.ComponentsEvent;
import com.jallevik.cyclone.field360.events.components.NewSetupCreatedEvent;
import com.jallevik.cyclone.field360.events.components.NewTagCreatedEvent;
import com.jallevik.cyclone.field360.events.components.OnBrowserItemDeselectedEvent;
import com.jallevik.cyclone.field360.events.components.OnBrowserItemSelectedEvent;
import com.jallevik.cyclone.field360.events.dataviews.ExitJobEvent;
import com.jallevik.cyclone.field360.events.dataviews.VisibilityFilterEvent;
import com.jallevik.cyclone.field360.events.delete.AddToDeleteListEvent;
import com.jallevik.cyclone.field360.events.delete.BaseDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.BundlesDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.DeleteEvent;
import com.jallevik.cyclone.field360.events.delete.EnterDeleteMode;
import com.jallevik.cyclone.field360.events.delete.FireBundleDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.FireDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.FireSetupDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.FireTagDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.RemoveFromDeleteListEvent;
import com.jallevik.cyclone.field360.events.delete.ResetSetupPositionEvent;
import com.jallevik.cyclone.field360.events.delete.SetupsDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.TagsDeleteEvent;
import com.jallevik.cyclone.field360.events.job.CurrentJobLoadedEvent;
import com.jallevik.cyclone.field360.events.job.NewBundleAddedEvent;
import com.jallevik.cyclone.field360.events.job.NewSetupAddedEvent;
import com.jallevik.cyclone.field360.events.job.NewTagAddedEvent;
import com.jallevik.cyclone.field360.events.movetagpicker.OpenMoveTagPickerEvent;
import com.jallevik.cyclone.field360.events.navigationbar.NavigationBarEvent;
import com.jallevik.cyclone.field360.events.overlays.OnSaveEvent;
import com.jallevik.cyclone.field360.events.overlays.OpenRenameBundleOverlayEvent;
import com.jallevik.cyclone.field360.events.overlays.OpenRenameSetupOverlayEvent;
import com.jallevik.cyclone.field360.events.snackbar.SnackBarEvent;
import com.jallevik.cyclone.field360.events.sort.BundleSortEvent;
import com.jallevik.cyclone.field360.events.sort.SetupSortEvent;
import com.jallevik.cyclone.field360.events.sort.SortEvent;
import com.jallevik.cyclone.field360.events.sort.TagSortEvent;
import com.jallevik.cyclone.field360.events.tag.CmiPublishTagEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.DeleteComponentDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.LeavingJobDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.OkAlertDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.ResetSetupPositionDialog;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.ViewMode;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.model.storage.load.JobLoader;
import com.jallevik.cyclone.field360.model.storage.save.TagSaver;
import com.jallevik.cyclone.field360.util.CmiUtil;
import com.jallevik.cyclone.field360.util.RemoteFailureEventUtil;
import com.jallevik.cyclone.field360.util.WakeLockUtil;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action0;

/**
 * Subclasses supply the concrete screen by implementing the abstract hooks. This class owns job
 * loading and event routing, and works with views and the job uuid it inherits.
 */
public abstract class BaseNavigationBarActivity extends BaseActivity {

    /**
     * Log tag used by the publish-result handling below.
     */
    private static final String TAG = BaseNavigationBarActivity.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult in publishCmi and matched again in
     * onActivityResult.
     */
    protected static final int PUBLISH_CMI_REQUEST_CODE = 250;

    /**
     * Set to true when a load begins and back to false inside the load callback. While it is true,
     * SceneItemSelectedEvent instances are queued in mEventCache instead of being handled.
     */
    protected boolean mDataLoadingInProgress = false;
    /**
     * FIFO queue of deferred events. The load callback drains it with removeFirst and reposts each
     * event, so the events come back through onEvent in their original order.
     */
    protected LinkedList<Event> mEventCache = new LinkedList<>();

    /**
     * Read by setContentView in onCreate, so a subclass must assign a different layout before
     * super.onCreate runs if it wants one.
     */
    protected int layout = R.layout.activity_base_with_navigation_bar;
    /**
     * Recorded when a scan starts. scanDownloadFailed passes it to willInterruptScan; it stays
     * null until an OnScanStartedEvent arrives.
     */
    protected String mScanInProgressUuid;
    /**
     * Written only by TagDrilldownOneSetupSelectedEvent in handleBrowserEvent and never cleared
     * here, so it can hold the id from an earlier drilldown.
     */
    protected String lastBrowserEventSetupUuid;
    /**
     * Updated by three kinds of drilldown event: tag drilldown one bundle, tag drilldown one
     * setup, and setup drilldown one bundle.
     */
    protected String lastBrowserEventBundleUuid;

    protected boolean mLinkingMode;
    protected boolean mMeasureMode;

    /**
     * Captured in publishCmi and read when the publish result arrives. The pair lives across the
     * round trip to the other activity.
     */
    private Setup mPublishSetup;
    private Tag mPublishTag;

    /**
     * Holds the enum of the most recent browser event. It is set before type dispatch, so it
     * changes even for browser events that no branch handles.
     */
    protected BrowserEventEnum lastBrowserEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the native active job is set first, then the layout is inflated and
        // bound, and only after that does the subclass build its navigation bar from the bound
        // views.
        super.onCreate(savedInstanceState);

        ESApplication.nativeApplicationSetActiveJob(mJobUuid);

        setContentView(layout);
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // that was just inflated.
        ButterKnife.bind(this);

        // Makes the bound toolbar the action bar. getActionBar can still return null, so the
        // settings below are guarded.
        setActionBar(mToolBar);

        if (getActionBar() != null) {
            getActionBar().setDisplayShowTitleEnabled(false);
            getActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Guarded because the current layout may not contain the back button.
        if(mBackButton != null) {
            mBackButton.setVisibility(View.VISIBLE);
        }
        // Subclass hook that runs last, once the views and the action bar exist.
        setupNavigationBar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs before loadData(), which refreshes the cache.
        ESApplication.nativeApplicationUpdateJobData(mJobUuid);

        // Runs on every resume, so returning from an overlay activity reloads the job and posts
        // CurrentJobLoadedEvent again.
        loadData();
    }

    @Override
    public void onBackPressed() {
        // Back never calls super here. It only shows the leaving dialog, with the current sync and
        // import state passed in.
        LeavingJobDialog confirmationDialog = LeavingJobDialog.newInstance(
                ESApplication.nativeApplicationIsSyncInProgress(),
                ESApplication.nativeApplicationIsImportInProgress()
        );
        confirmationDialog.show(mFragmentManager, LeavingJobDialog.TAG);
    }

    /**
     * Every abstract method below is a hook called from the routers in this class or from
     * subclasses. Most are named after the event or state they react to.
     */
    protected abstract String getJobId();
    protected abstract void handleSetupLoadedIn360Event(SetupLoadedIn360Event event);
    protected abstract void handleSetupLoadedInMapViewEvent();
    protected abstract void handleSetupLoadedInPointCloudEvent();

    protected abstract void setupNavigationBar();

    protected abstract void handleSceneAlignementModeEvent();
    protected abstract void handleSceneOnInfiniteVisibility();
    protected abstract void handleOnMovementInAlignementModeEvent();
    /**
     * Called on the UI thread for OnScanCompletedEvent. isCurrentJob is true when the event's job
     * uuid equals mJobUuid.
     */
    public abstract void onScanningFinished(String setupUuid, boolean isCurrentJob);
    /**
     * The progress value arrives as the float percentage cast to int, so 42.9 becomes 42.
     */
    public abstract void onScannProgress(String setupUuid, int progress);
    public abstract void onScanDownloadProgress(String setupUuid, int progress);

    /**
     * The only call in this class comes from SetupCreatedEvent and always passes isJobSetup as
     * true.
     */
    public abstract void onScannCreated(final String setupUuid, boolean isJobSetup);
    /**
     * For OnScanProcessingStartedEvent, this is called before onScanProcessingStarted, inside the
     * same UI-thread task.
     */
    protected abstract void updateProcessingStarted(String setupUuid);
    public abstract void onScanProcessingStarted(String setupUuid);

    protected abstract void handleSwitchMasterEvent();

    protected abstract void handleSceneFirstLinkingSetupSelectedEvent(Event event);
    protected abstract void handleSceneFirstLinkingSetupDeselectedEvent(Event event);
    protected abstract void handleSceneSecondLinkingSetupSelectedEvent(Event event);
    protected abstract void handleSceneSecondLinkingSetupDeselectedEvent(Event event);

    protected abstract void handleMeasurementFirstAndSecondPointSelectedEvent(Event event);

    protected abstract void handleNavigationBarEvent(Event event);

    protected abstract void handleQuickLinkDoneEvent();
    protected abstract void handleICPDoneEvent();
    protected abstract void handleQuickLinkErrorEvent(final QuickLinkErrorEvent event);
    protected abstract void handleICPFailedEvent();
    protected abstract void handleLinkDeletedEvent();
    protected abstract void handleMeasurementDeletedEvent();
    protected abstract void handleSetupDeletedAndLinkCreatedEvents();
    protected abstract void handleSnackBarEvent(SnackBarEvent snackBarEvent);
    protected abstract void handleDataViewsEvent(Event event);
    protected abstract void handleExitAttachingTagEvent();
    protected abstract void handleStartAttachingTagEvent();
    protected abstract void handleShowActionSnackbarEvent(ShowActionSnackbarEvent showActionSnackBarEvent);
    protected abstract void handleEnterMeasurementsModeEvent();
    protected abstract void handleExitMeasureModeEvent();
    protected abstract void handleEnterMeasureModeEvent();
    protected abstract void handleEditOrDeleteLinkEvent(EditOrDeleteLinkEvent editOrDeleteLinkEvent);

    protected abstract void handleRemoveActionSnackbarEvent(RemoveActionSnackbarEvent removeActionSnackbarEvent);
    protected abstract void applyTargetViewMode(ViewMode targetViewMode);

    protected abstract void applyLastSelectedSceneItem(SceneSelectedItem item);

    protected abstract void handleCurrentJobLoadedEvent();

    protected abstract void handleNewBundleAddedEvent();
    protected abstract void handleNewSetupAddedEvent();
    protected abstract void handleOnNewTagAddedEvent();

    protected abstract void handleCloseSmallBrowserEvent();
    protected abstract void handleCloseFullBrowserEvent();
    protected abstract void handleExpandSmallBrowserEvent(ExpandSmallBrowserEvent expandSmallBrowserEvent);
    protected abstract void handleTagDrilldownOneBundleSelectedEvent(TagDrilldownOneBundleSelectedEvent tagDrilldownOneBundleSelectedEvent);
    protected abstract void handleTagDrilldownBundlesEvent();
    protected abstract void handleTagDrilldownUnlinkedSewtupsSelectedEvent();
    protected abstract void handleTagDrilldownJobTagsSelectedEvent();
    protected abstract void handleTagDrilldownOneSetupSelectedEvent(TagDrilldownOneSetupSelectedEvent tagDrilldownOneSetupSelectedEvent);
    protected abstract void handleSetupDrilldownBundlesEvent();
    protected abstract void handleSetupDrilldownOneBundleSelectedEvent(SetupDrilldownOneBundleSelectedEvent setupDrilldownOneBundleSelectedEvent);

    protected abstract void handleSetupDrilldownUnlinkedSetupsSelectedEvent();

    /**
     * Both hooks run after every load, in this order: first onJobLoaded, then onPostJobLoaded.
     * They run after the caller's event or action and after the queued events have been reposted.
     */
    protected abstract void onJobLoaded();
    protected abstract void onPostJobLoaded();

    protected abstract void handleComponentViewClickEvent();

    protected abstract void onItemSelectedInScene(SceneSelectedItem item);
    protected abstract void onItemDeselectedInScene(SceneSelectedItem item);

    protected abstract void handleOnSmartphoneBrowserItemSelectedEvent(SceneSelectedItem item, ViewMode viewMode);
    protected abstract void handleOnBrowserItemSelectedEvent(SceneSelectedItem item);
    protected abstract void handleOnBrowserItemDeselectedEvent(SceneSelectedItem item);

    protected abstract void handleEnterDeleteMode();
    protected abstract void handleCancelDeleteEvent();

    protected abstract void handleSearchForStringEvent(SearchForStringEvent searchForStringEvent);

    protected abstract void handleTagSortEvent(SortBy sortBy, SortOrder sortOrder);
    protected abstract void handleSetupSortEvent(SortBy sortBy, SortOrder sortOrder);
    protected abstract void handleBundleSortEvent(SortBy sortBy, SortOrder sortOrder);

    protected abstract void handleFireTagDeleteEvent();
    protected abstract void handleFireSetupDeleteEvent();
    protected abstract void handleFireBundleDeleteEvent();

    protected abstract void handleAddToDeleteListEvent(AddToDeleteListEvent addToDeleteListEvent);
    protected abstract void handleRemoveFromDeleteListEvent(RemoveFromDeleteListEvent removeFromDeleteListEvent);

    protected abstract void handleOpenListEvent();

    protected abstract void handleVisibilityFilterEvent(VisibilityFilterEvent visibilityFilterEvent);

    protected abstract void handleResetToMapViewEvent();

    /**
     * Called before onItemSelectedInScene / onItemDeselectedInScene, on the UI thread.
     */
    protected abstract void handleSceneItemSelectedEvent(SceneSelectedItem item);
    protected abstract void handleSceneItemDeselectedEvent(SceneSelectedItem item);
    protected abstract void handleSceneItemVisibilityChangedEvent(SceneSelectedItem item, boolean visibility);

    /**
     * The default load ends by posting CurrentJobLoadedEvent, which onEvent routes to
     * handleCurrentJobLoadedEvent.
     */
    protected void loadData() { loadData(new CurrentJobLoadedEvent()); }

    /**
     * synchronized only covers starting the load. The flag stays true until the subscriber
     * callback runs, and the steps inside the callback happen in a fixed order.
     */
    protected synchronized void loadData(Event eventToDeliver) {
        // Force these to run one at a time.
        // If the flag is true, queue up events delivered
        // through onEvent() until loadData finishes.
        mDataLoadingInProgress = true;
        // A new loader is made for each call, and only a success callback is subscribed.
        JobLoader loader = new JobLoader();
        loader.getCompleteJob(mJobUuid).subscribe(job -> {
            // The job is stored before the title update and the event post, so anything reacting
            // to eventToDeliver reads the freshly loaded job from Cache.
            Cache.getInstance().setCurrentJob(job);
            setApplicationBarTitle();
            EventBus.getDefault().post(eventToDeliver);
            // The flag is cleared before the queue is drained. A reposted SceneItemSelectedEvent
            // then finds the flag false and is handled, instead of being queued again forever.
            mDataLoadingInProgress = false;

            // Process any pending events.
            while(!mEventCache.isEmpty()) {
                Event event = mEventCache.removeFirst();
                EventBus.getDefault().post(event);
            }
            // Subclass hooks run only after the queued selections have been reposted.
            onJobLoaded();
            onPostJobLoaded();
        });
    }

    /**
     * Works like the Event overload, but runs postLoad where that overload posts an event; a null
     * postLoad is skipped. Unlike the Event overload, this one is not synchronized.
     */
    protected void loadData(final Action0 postLoad) {
        // If the flag is true, queue up events delivered
        // through onEvent() until loadData finishes.
        mDataLoadingInProgress = true;
        JobLoader loader = new JobLoader();
        loader.getCompleteJob(mJobUuid).subscribe(job -> {
            Cache.getInstance().setCurrentJob(job);
            setApplicationBarTitle();
            if (postLoad != null) {
                postLoad.call();
            }
            // As in the other overload, the flag is cleared after the caller's work and before the
            // queue is replayed.
            mDataLoadingInProgress = false;

            // Process any pending events.
            while(!mEventCache.isEmpty()) {
                Event event = mEventCache.removeFirst();
                EventBus.getDefault().post(event);
            }
            onJobLoaded();
            onPostJobLoaded();
        });
    }

    @Override
    protected void setApplicationBarTitle() {
        // Does nothing if no job has been loaded yet or the layout has no title view.
        Job currentJob = Cache.getInstance().getCurrentJob();
        if (currentJob != null && mApplicationBarTitle != null) {
            mApplicationBarTitle.setText(currentJob.getName());
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this activity registered is still
     * delivered when it registers. Removing the event afterwards keeps later registrations from
     * handling it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShowActionSnackbarEvent showActionSnackBarEvent) {
        handleShowActionSnackbarEvent(showActionSnackBarEvent);
        EventBus.getDefault().removeStickyEvent(showActionSnackBarEvent);
    }

    /**
     * Leaves the job. It cancels any import, clears the native active job, finishes through
     * exit(), drops the sticky event, and finally clears the cached download item and job.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ExitJobEvent exitJobEvent) {
        ESScannerDataModel.nativeCancelImport(null, null);
        ESApplication.nativeApplicationSetActiveJob(null);
        exit();
        EventBus.getDefault().removeStickyEvent(exitJobEvent);
        Cache.getInstance().setCurrentDownloadItem(null);
        Cache.getInstance().setCurrentJob(null);
    }

    /**
     * Overridable, so a subclass can change what leaving the job does. By default it only finishes
     * the activity.
     */
    protected void exit() {
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StartAttachingTagEvent startAttachingTagEvent) {
        handleStartAttachingTagEvent();
        EventBus.getDefault().removeStickyEvent(startAttachingTagEvent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ExitAttachingTagEvent exitAttachingTagEvent) {
        handleExitAttachingTagEvent();
        EventBus.getDefault().removeStickyEvent(exitAttachingTagEvent);
    }

    /**
     * The base class handles the event first. After that the instanceof chain runs, and only the
     * first matching branch is taken, so an event that fits several checked types goes to the
     * earliest one. Events that match no branch get only the base handling.
     */
    @Subscribe
    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        if(event instanceof NavigationBarEvent) {
            handleNavigationBarEvent(event);
        } else if(event instanceof BrowserEvent) {
            handleBrowserEvent((BrowserEvent) event);
        } else if(event instanceof BrowserHeaderEvent) {
            handleBrowserHeaderEvent(event);
        } else if(event instanceof CurrentJobLoadedEvent) {
            handleCurrentJobLoadedEvent();
        } else if(event instanceof BundleCreatedEvent) {
            // Reloads through reloadData(), which ends by posting NewBundleAddedEvent.
            reloadData();
        } else if(event instanceof BundleDeletedEvent ||
                event instanceof SetupDeletedEvent ||
                event instanceof TagDeletedEvent ||
                event instanceof BundleThumbnailCreatedEvent ||
                event instanceof SetupThumbnailCreatedEvent) {
            // Deletions and new thumbnails reload on the UI thread and end with
            // CurrentJobLoadedEvent, the same event that resuming the activity ends with.
            reloadData(new CurrentJobLoadedEvent());
        } else if(event instanceof NewBundleAddedEvent) {
            handleNewBundleAddedEvent();
        } else if(event instanceof NewSetupAddedEvent) {
            handleNewSetupAddedEvent();
        } else if(event instanceof NewTagAddedEvent) {
            handleOnNewTagAddedEvent();
        } else if(event instanceof SceneItemSelectedEvent) {
            // This is the only event type that gets deferred during a load. The flag check runs
            // inside the UI-thread task, so it sees the flag value at the moment the task runs.
            runOnUiThread(() -> {
                if (mDataLoadingInProgress) {
                    mEventCache.add(event);
                } else {
                    handleSelectedItemInScene((SceneItemSelectedEvent) event);
                }
            });
        } else if(event instanceof SceneItemDeselectedEvent) {
            // Deselection and visibility changes are not deferred during a load.
            handleDeselectedItemInScene((SceneItemDeselectedEvent) event);
        } else if(event instanceof SceneItemVisibilityChangedEvent) {
            handleVisibilityChangedEvent((SceneItemVisibilityChangedEvent) event);
        } else if(event instanceof SortEvent) {
            handleSortEvent((SortEvent) event);
        } else if (event instanceof BaseDeleteEvent) {
            handleDeleteEvent(event);
        } else if (event instanceof RemoteEvent || event instanceof SetupCreatedEvent) {
            // SetupCreatedEvent is not checked as a RemoteEvent here, but it is routed with them
            // so it gets the same scan handling.
            handleRemoteEvent(event);
        } else if(event instanceof OpenMoveTagPickerEvent) {
            OpenMoveTagPickerEvent e = (OpenMoveTagPickerEvent) event;
            // Opens the transparent overlay activity with a fixed code and the event's job,
            // bundle, setup and tag ids.
            startActivity(TransparentActivity.getCallingIntent(
                    this,
                    251,
                    e.getJobUuid(),
                    e.getBundleUuid(),
                    e.getSetupUuid(),
                    e.getTaqUuid()));
        } else if(event instanceof ComponentsEvent) {
            handleComponentsEvents(event);
        } else if (event instanceof OpenRenameSetupOverlayEvent) {
            OpenRenameSetupOverlayEvent ev = (OpenRenameSetupOverlayEvent) event;
            // Same overlay activity, here given a setup uuid and title for renaming.
            startActivity(TransparentActivity.getCallingIntent(
                    this,
                    250,
                    ev.getSetupUuid(),
                    ev.getTitle()));
        } else if (event instanceof OpenRenameBundleOverlayEvent) {
            OpenRenameBundleOverlayEvent ev = (OpenRenameBundleOverlayEvent) event;
            // Same overlay activity, here given a bundle uuid and title for renaming.
            startActivity(TransparentActivity.getCallingIntent(
                    this,
                    249,
                    ev.getBundleUuid(),
                    ev.getTitle()));
        } else if(event instanceof VisibilityFilterEvent) {
            handleVisibilityFilterEvent((VisibilityFilterEvent) event);
        } else if(event instanceof EnterMeasureModeEvent) {
            handleEnterMeasurementsModeEvent();
        } else if(event instanceof CmiPublishTagEvent) {
            publishCmi((CmiPublishTagEvent)event);
        }
    }

    /**
     * Starts the publish round trip. The tag and setup are stored in fields first, because the
     * result comes back later in onActivityResult with no reference to this event.
     */
    protected void publishCmi(CmiPublishTagEvent event) {
        Uri source_cmi = event.getCmiSourceFilePath();
        mPublishTag = event.getTag();
        mPublishSetup = event.getSetup();

        // Implicit intent with a custom action string. The matching activity receives the source
        // file URI in the cmi_source extra.
        Intent intent = new Intent("blk3d.intent.action.PUBLISH");
        intent.putExtra("cmi_source", source_cmi);
        // Adds write and prefix URI grants for the source URI, and opens the target as a new
        // document task.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        // The helper gets the intent and the URI before the launch, so any permission grant is in
        // place when the target starts.
        CmiUtil.grantPermision(this, intent, source_cmi);

        // The result arrives in onActivityResult under PUBLISH_CMI_REQUEST_CODE.
        startActivityForResult(intent, PUBLISH_CMI_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PUBLISH_CMI_REQUEST_CODE:
                    handleCmiPublishIntent(data);
                    break;

                default:
                    break;
            }
        } else {
            Toast.makeText(this, "CANCELED", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles an OK publish result. It reads an error code from the extras, lets
     * CmiUtil.handlePublishError decide whether to continue, and if it does, appends the returned
     * link to the pending tag's description and saves the tag.
     */
    private void handleCmiPublishIntent(Intent data) {
        if (data == null) {
            Log.i(TAG, "Intent data on blk capture request is NULL");
        } else {
            Bundle response = data.getExtras();
            // The code is logged, then passed to the helper; the tag update happens only when the
            // helper returns true.
            int errorCode = response.getInt("result_code");
            Log.i(TAG, "handleCmiPublishIntent ErrorCode:" + errorCode);
            if (CmiUtil.handlePublishError(this, errorCode)) {
                // mPublishTag is null if no publish was started in this activity instance, and
                // then nothing is saved.
                if (mPublishTag != null) {
                    String link = response.getString("publish_link");
                    Log.i(TAG, "handleCmiPublishIntent link:" + link);
                    String tagDescription = mPublishTag.getDescription();
                    // For example, a description "Valve" and link L become "Valve<br>" followed by
                    // the localized link label, a space and L.
                    tagDescription = new StringBuilder(tagDescription).append("<br>")
                            .append(getString(R.string.string_cmi_publish_link))
                            .append(" ").append(link)
                            .toString();
                    mPublishTag.setDescription(tagDescription);

                    TagSaver tagSaver = new TagSaver();
                    // The tag is saved under the current job. The setup uuid is passed when a
                    // setup was captured and null otherwise.
                    tagSaver.saveTag(
                            mJobUuid,
                            mPublishSetup != null ? mPublishSetup.getUuid() : null,
                            mPublishTag)
                            .subscribe(uuid -> {
                                if (!uuid.equals("00000000-0000-0000-0000-000000000000")) {
                                    // Wrapping NewTagCreatedEvent in OnSaveEvent lets the save
                                    // listeners react; a save error is only logged.
                                    EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
                                }
                            }, throwable -> Log.e(TAG, "Saving the tag failed", throwable));
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SetupRenamedEvent event) {
        loadData(new NewSetupAddedEvent());
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BundleRenamedEvent event) {
        // Same pattern for bundles: reload, then NewBundleAddedEvent.
        loadData(new NewBundleAddedEvent());
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * For browser selection and deselection, this updates the subclass first and then mirrors the
     * change into the native graphics view.
     */
    private void handleComponentsEvents(Event event) {
        if(event instanceof OnBrowserItemSelectedEvent) {
            SceneSelectedItem item = ((OnBrowserItemSelectedEvent) event).getItem();
            this.handleOnBrowserItemSelectedEvent(item);
            // The native selection is updated only after the subclass hook has run.
            onPostBrowserItemSelectedEvent(item);
        } else if(event instanceof OnBrowserItemDeselectedEvent) {
            SceneSelectedItem item = ((OnBrowserItemDeselectedEvent) event).getItem();
            this.handleOnBrowserItemDeselectedEvent(item);
            // Job tags are skipped for the native deselect; only bundle, setup or tag items are
            // passed to the graphics view.
            if (item.isJobTag() == false) {
                ESGraphicsView.nativeSetItemDeselected(item.getBundleUuid(), item.getSetupUuid(), item.getTagUuid());
            }
        } else if(event instanceof ComponentViewClickEvent) {
            handleComponentViewClickEvent();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnJobUpdatedEvent event) {
        runOnUiThread(() -> {
            if(mJobUuid.equals(event.getJobUuid())) {
                loadData();
            }
        });
    }

    /**
     * Reached from onEvent on the posting thread, so UI work is wrapped in runOnUiThread. Download
     * progress, processing start and download start take the wake lock; completion, cancellation
     * and setup creation release it.
     */
    private void handleRemoteEvent(Event event) {
        if (event instanceof OnJobUpdatedEvent) {
            if(mJobUuid.equals(((OnJobUpdatedEvent) event).getJobUuid())) {
                loadData();
            }
        } else if (event instanceof OnScanCompletedEvent) {
            stopPreventingSleep();
            final OnScanCompletedEvent ev = (OnScanCompletedEvent) event;
            // Computed outside the UI task, from the event's job uuid compared with this screen's
            // job.
            final boolean isCurrentJob = mJobUuid.equals(ev.getJobUuid());
            runOnUiThread(() -> {
                onScanningFinished(ev.getSetupUuid(), isCurrentJob);
            });
        } else if( event instanceof SetupCreatedEvent) {
            stopPreventingSleep();

            final SetupCreatedEvent ev = (SetupCreatedEvent) event;

            runOnUiThread(() -> {
                onScannCreated(ev.getSetupUuid(), true);
            });
        } else if (event instanceof OnScanProgressEvent) {
            runOnUiThread(() -> {
                OnScanProgressEvent casted = (OnScanProgressEvent) event;
                // The float percentage is truncated to int for the hook.
                onScannProgress(casted.getSetupUuid(), (int) casted.getPercentage());
            });
        } else if(event instanceof OnScanCancelledEvent) {
            stopPreventingSleep();
            runOnUiThread(() -> {
                Toast.makeText(this, R.string.string_scan_canceled, Toast.LENGTH_LONG).show();
                // Reloads first, so the canceled setup's state comes from fresh job data, then
                // notifies the subclass.
                loadData();
                OnScanCancelledEvent ev = (OnScanCancelledEvent) event;
                onScannCanceled(ev.getSetupUuid());
            });
        } else if(event instanceof OnScanDownloadCancelledEvent) {
                stopPreventingSleep();
                runOnUiThread(() -> {
                    Toast.makeText(this, R.string.string_scan_download_canceled, Toast.LENGTH_LONG).show();
                    loadData();
                    OnScanDownloadCancelledEvent ev = (OnScanDownloadCancelledEvent) event;
                    onScanDownloadCancelled(ev.getSetupUuid());
                });
        } else if(event instanceof OnScanDownloadCompletedEvent) {
            stopPreventingSleep();
            runOnUiThread(() -> {
                OnScanDownloadCompletedEvent ev = (OnScanDownloadCompletedEvent) event;
                // Clears the download item set by OnScanDownloadStartedEvent, then forces progress
                // to 100 before the completion hook.
                Cache.getInstance().setCurrentDownloadItem(null);
                updateDownloadProgress(ev.getSetupUuid(), 100f);
                onScanDownloadCompleted(ev.getSetupUuid(), (mJobUuid.equals(ev.getJobUuid())));
            });

        } else if(event instanceof OnScanDownloadProgressEvent) {
                startPreventingSleep();
                runOnUiThread(() -> {
                OnScanDownloadProgressEvent ev = (OnScanDownloadProgressEvent) event;
                // updateDownloadProgress receives the float as it is, while onScanDownloadProgress
                // receives it cast to int.
                updateDownloadProgress(ev.getSetupUuid(), ev.getPercentage());
                onScanDownloadProgress(ev.getSetupUuid(), (int) ev.getPercentage());
            });
        }  else if(event instanceof OnScanProcessingStartedEvent) {
                startPreventingSleep();
                runOnUiThread(() -> {
                OnScanProcessingStartedEvent ev = (OnScanProcessingStartedEvent) event;
                updateProcessingStarted(ev.getSetupUuid());
                onScanProcessingStarted(ev.getSetupUuid());
            });
        } else if (event instanceof OnScanDownloadStartedEvent) {
            startPreventingSleep();
                // Unlike the other branches, this one runs directly on the posting thread. It
                // records the setup as the current download and then calls the hook.
                OnScanDownloadStartedEvent ev = (OnScanDownloadStartedEvent) event;
                Cache.getInstance().setCurrentDownloadItem(ev.getSetupUuid());
                onScanDownloadStarted(ev.getSetupUuid());
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnScanDownloadQueuedEvent event) {
        onScanDownloadQueued(event.getSetupUuid());
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnScanStartedEvent event) {
        String scanUuid = event.getSetupUuid();
        // Stored before the hook runs, so a download failure arriving later can be checked against
        // this scan.
        mScanInProgressUuid = scanUuid;
        onScannStarted(scanUuid);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Keeps the device and screen awake.
     */
    private void startPreventingSleep() {
        WakeLockUtil.lock(this);
        // Window flags are changed through runOnUiThread because this method is called from
        // handleRemoteEvent on the posting thread.
        runOnUiThread(() -> getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    /**
     * Releases the wake lock and the keep-screen-on flag.
     */
    private void stopPreventingSleep() {
        WakeLockUtil.unlock();
        // Called on both success and failure paths, so the screen flag and the lock are released
        // whichever way a scan or download ends.
        runOnUiThread(() -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    public abstract void onScannStarted(String setupUuid);

    public abstract void onScanDownloadQueued(String key);

    public abstract void onScanDownloadCancelled(String setupUuid);

    public abstract void onScanDownloadStarted(String setupUuid);

    public abstract void onScannCanceled(String setupUuid);

    public abstract void onScanDownloadCompleted(String setupUuid, boolean isJobSetup);

    /**
     * Called from scanFailed with the event's error code after the error has been reported.
     */
    public abstract void onScannFailed(String setupUuid, int errorCode);

    public abstract void onScanDownloadFailed(String setupUuid, int errorCode);

    /**
     * Branch order matters. A SetupsDeleteEvent gets the confirm dialog only when the cached job
     * allows DELETE_SETUP; otherwise the next branch shows a message-only dialog. The cached job
     * must be loaded for that check.
     */
    public void handleDeleteEvent(Event event) {
        if(event instanceof FireDeleteEvent) {
            handleFireDeleteEvent(event);
        } else if(event instanceof CancelDeleteEvent) {
            handleCancelDeleteEvent();
        } else if(event instanceof EnterDeleteMode) {
            handleEnterDeleteMode();
        } else if (event instanceof BundlesDeleteEvent || event instanceof TagsDeleteEvent) {
            // Bundle and tag deletions always ask for confirmation. The dialog receives the event
            // itself, cast to DeleteEvent.
            DeleteComponentDialog deleteComponentDialog = DeleteComponentDialog.newInstance(
                    R.string.string_component_delete_title,
                    R.string.string_yes,
                    R.string.string_no,
                    (DeleteEvent) event);
            deleteComponentDialog.show(getFragmentManager(),
                    DeleteComponentDialog.TAG);
        } else if (event instanceof SetupsDeleteEvent && Cache.getInstance().getCurrentJob().checkConditionFor(Job.Modification.DELETE_SETUP)) {
            DeleteComponentDialog deleteComponentSetupDialog = DeleteComponentDialog.newInstance(
                    R.string.string_component_delete_title,
                    R.string.string_yes,
                    R.string.string_no,
                    (DeleteEvent) event);
            deleteComponentSetupDialog.show(getFragmentManager(),
                    DeleteComponentDialog.TAG);
        } else if(event instanceof SetupsDeleteEvent) {
            OkAlertDialog notConnectedDeleteMessage = OkAlertDialog.newInstance(
                    R.string.string_component_delete_title,
                    R.string.string_setup_not_connected_delete_message);
            notConnectedDeleteMessage.show(getFragmentManager(),
                    OkAlertDialog.TAG);
        } else if (event instanceof ResetSetupPositionEvent) {
            ResetSetupPositionDialog resetSetupPositionDialog =
                    ResetSetupPositionDialog.newInstance(((ResetSetupPositionEvent) event).getSetupId());
            // The reset dialog is shown under the delete dialog's fragment tag.
            resetSetupPositionDialog.show(getFragmentManager(), DeleteComponentDialog.TAG);
        } else if (event instanceof AddToDeleteListEvent) {
            handleAddToDeleteListEvent((AddToDeleteListEvent) event);
        } else if (event instanceof RemoveFromDeleteListEvent) {
            handleRemoveFromDeleteListEvent((RemoveFromDeleteListEvent) event);
        }
    }

    /**
     * Maps each fire event to its typed hook. Fire events of any other type do nothing.
     */
    private void handleFireDeleteEvent(Event fireDeleteEvent) {
        if (fireDeleteEvent instanceof FireBundleDeleteEvent) {
            handleFireBundleDeleteEvent();
        } else if (fireDeleteEvent instanceof FireSetupDeleteEvent) {
            handleFireSetupDeleteEvent();
        } else if (fireDeleteEvent instanceof FireTagDeleteEvent) {
            handleFireTagDeleteEvent();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewSetupCreatedEvent newSetupCreatedEvent) {
        // A new setup triggers a reload ending in NewSetupAddedEvent, which onEvent sends to
        // handleNewSetupAddedEvent.
        loadData(new NewSetupAddedEvent());
        EventBus.getDefault().removeStickyEvent(newSetupCreatedEvent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewTagCreatedEvent newTagCreatedEvent) {
        // Likewise, a new tag reloads and ends with NewTagAddedEvent.
        loadData(new NewTagAddedEvent());
        EventBus.getDefault().removeStickyEvent(newTagCreatedEvent);
    }

    /**
     * The sort criteria are read once and passed to the hook that matches the concrete sort type;
     * any other SortEvent is ignored.
     */
    private void handleSortEvent(SortEvent sortEventSetup) {
        final SortBy sortBy = sortEventSetup.getSortBy();
        final SortOrder sortOrder = sortEventSetup.getSortOrder();

        if (sortEventSetup instanceof BundleSortEvent) {
            handleBundleSortEvent(sortBy, sortOrder);
        } else if (sortEventSetup instanceof SetupSortEvent) {
            handleSetupSortEvent(sortBy, sortOrder);
        } else if (sortEventSetup instanceof TagSortEvent) {
            handleTagSortEvent(sortBy, sortOrder);
        }
    }

    /**
     * Only OpenListEvent and SearchForStringEvent are handled; other header events are dropped.
     */
    private void handleBrowserHeaderEvent(Event browserHeaderEvent) {
        if (browserHeaderEvent instanceof OpenListEvent) {
            handleOpenListEvent();
        } else if (browserHeaderEvent instanceof SearchForStringEvent) {
            handleSearchForStringEvent((SearchForStringEvent) browserHeaderEvent);
        }
    }

    private void handleBrowserEvent(BrowserEvent browserEvent) {
        // Recorded before dispatch; see the field note.
        lastBrowserEvent = browserEvent.getEnumValue();
        if (browserEvent instanceof CloseSmallBrowserEvent) {
            handleCloseSmallBrowserEvent();
        } else if (browserEvent instanceof CloseFullBrowserEvent) {
            handleCloseFullBrowserEvent();
        } else if(browserEvent instanceof ExpandSmallBrowserEvent) {
            handleExpandSmallBrowserEvent((ExpandSmallBrowserEvent) browserEvent);
        } else if (browserEvent instanceof TagDrilldownOneBundleSelectedEvent) {
            TagDrilldownOneBundleSelectedEvent event = (TagDrilldownOneBundleSelectedEvent) browserEvent;
            // The bundle id is stored so a later step can use the bundle that was drilled into.
            lastBrowserEventBundleUuid = event.getBundleId();
            handleTagDrilldownOneBundleSelectedEvent(event);
        } else if (browserEvent instanceof TagDrilldownBundlesEvent) {
            handleTagDrilldownBundlesEvent();
        } else if (browserEvent instanceof TagDrilldownUnlinkedSetupsSelectedEvent) {
            handleTagDrilldownUnlinkedSewtupsSelectedEvent();
        } else if (browserEvent instanceof TagDrilldownJobTagsSelectedEvent) {
            handleTagDrilldownJobTagsSelectedEvent();
        } else if (browserEvent instanceof TagDrilldownOneSetupSelectedEvent) {
            TagDrilldownOneSetupSelectedEvent event = (TagDrilldownOneSetupSelectedEvent) browserEvent;
            // The one-setup drilldown stores both the bundle and the setup id.
            lastBrowserEventBundleUuid = event.getBundleId();
            lastBrowserEventSetupUuid = event.getSetupId();
            handleTagDrilldownOneSetupSelectedEvent(event);
        } else if (browserEvent instanceof SetupDrilldownBundlesEvent) {
            handleSetupDrilldownBundlesEvent();
        } else if (browserEvent instanceof SetupDrilldownOneBundleSelectedEvent) {
            SetupDrilldownOneBundleSelectedEvent event = (SetupDrilldownOneBundleSelectedEvent) browserEvent;
            lastBrowserEventBundleUuid = event.getBundleId();
            handleSetupDrilldownOneBundleSelectedEvent(event);
        } else if (browserEvent instanceof SetupDrilldownUnlinkedSetupsSelectedEvent) {
            handleSetupDrilldownUnlinkedSetupsSelectedEvent();
        }
    }

    /**
     * The work is posted to the UI thread. The shared scene handler runs before the subclass's
     * item-selected hook.
     */
    protected void handleSelectedItemInScene(SceneItemSelectedEvent event) {
        runOnUiThread(() -> {
            SceneSelectedItem item = event.getItem();
            handleSceneItemSelectedEvent(item);
            onItemSelectedInScene(item);
        });
    }

    /**
     * Mirrors the selection path, with the same order of hooks.
     */
    protected void handleDeselectedItemInScene(SceneItemDeselectedEvent event) {
        runOnUiThread(() -> {
            SceneSelectedItem item = event.getItem();
            handleSceneItemDeselectedEvent(item);
            onItemDeselectedInScene(item);
        });
    }

    protected void handleVisibilityChangedEvent(SceneItemVisibilityChangedEvent event) {
        // Passes the item and its new visibility flag on the UI thread.
        runOnUiThread(() -> handleSceneItemVisibilityChangedEvent(event.getItem(), event.isVisible()));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void scanFailed(OnScanFailedEvent event) {
        handleRemoteError(event, RemoteFailureEventUtil.ErrorOrigin.SCAN);
        onScannFailed(event.getSetupUuid(), event.getErrorCode());
        EventBus.getDefault().removeStickyEvent(event);
        stopPreventingSleep();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void scanDownloadFailed(OnScanDownloadFailedEvent event) {
        // The error is reported only when the failed download would not interrupt the scan
        // recorded in mScanInProgressUuid. The subclass hook and the wake-lock release run in
        // every case.
        if(!event.willInterruptScan(mScanInProgressUuid)) {
            handleRemoteError(event, RemoteFailureEventUtil.ErrorOrigin.SCAN_DOWNLOAD);
        }
        onScanDownloadFailed(event.getSetupUuid(), event.getErrorCode());
        EventBus.getDefault().removeStickyEvent(event);
        stopPreventingSleep();
    }

    /**
     * Loads on the UI thread and ends with NewBundleAddedEvent rather than CurrentJobLoadedEvent.
     */
    protected void reloadData() {
        runOnUiThread(() -> {
            loadData(new NewBundleAddedEvent());
        });
    }

    /**
     * Same as above, but posts the caller's event once the load finishes.
     */
    protected void reloadData(final Event event) {
        runOnUiThread(() -> {
            loadData(event);
        });
    }

    /**
     * Opens the transparent overlay with a fixed code and the ids of the item to tag.
     */
    protected void startTagging(String jobUuid, String bundleUuid, String setupUuid, String tagUuid) {
        startActivity(
                TransparentActivity.getCallingIntent(
                        this,
                        254,
                        jobUuid,
                        bundleUuid,
                        setupUuid,
                        tagUuid));
    }

    /**
     * Keeps the native scene in step with the browser. A non-job-tag item is selected natively;
     * for a job tag, the first selected scene item, if there is one, is deselected instead.
     */
    private void onPostBrowserItemSelectedEvent(SceneSelectedItem item) {
        if (item.isJobTag() == false) {
            ESGraphicsView.nativeSetItemSelected(item.getBundleUuid(), item.getSetupUuid(), item.getTagUuid());
        } else {
            // Index 0 asks the graphics view for its first selected item; a null result means
            // nothing is selected and nothing is cleared.
            SceneSelectedItem selectedItem = ESGraphicsView.nativeGetSelectedItem(0);
            if (selectedItem != null) {
                ESGraphicsView.nativeSetItemDeselected(selectedItem.getBundleUuid(), selectedItem.getSetupUuid(), selectedItem.getTagUuid());
            }
        }
    }

    /**
     * Receives the raw float percentage from download progress events, and 100f when a download
     * completes.
     */
    protected abstract void updateDownloadProgress(String setupUuid, float value);
}
