/*
 * Hosts a navigation bar, a small browser and a full browser, and routes event-bus events to them
 * or to subclass hooks. onCreate picks a smartphone layout before the inherited creation runs, and
 * setupNavigationBar creates the three fragments, leaving both browsers attached but hidden.
 * onEvent and the inherited handle methods receive events. Most browser-related handlers forward
 * the same call to both browser fragments, so the two views stay consistent whichever one is on
 * screen. Touch input is also passed to the gesture detector of whichever browser is displayed.
 * Subclasses supply the scene-specific behaviour through the nine abstract hooks at the end.
 */
package com.jallevik.cyclone.field360.activities.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.events.Event;
import com.mivivan.espresso.framework.events.actionsnackbars.RemoveActionSnackbarEvent;
import com.mivivan.espresso.framework.events.remote.QuickLinkDoneEvent;
import com.mivivan.espresso.framework.events.remote.QuickLinkErrorEvent;
import com.mivivan.espresso.framework.events.scene.AlignementModeStateUpdatedEvent;
import com.mivivan.espresso.framework.events.scene.AutoregistrationDoneEvent;
import com.mivivan.espresso.framework.events.scene.AutoregistrationFailedEvent;
import com.mivivan.espresso.framework.events.scene.EditOrDeleteLinkEvent;
import com.mivivan.espresso.framework.events.scene.EnterMeasureModeEvent;
import com.mivivan.espresso.framework.events.scene.ExitMeasureModeEvent;
import com.mivivan.espresso.framework.events.scene.ICPDoneEvent;
import com.mivivan.espresso.framework.events.scene.ICPFailedEvent;
import com.mivivan.espresso.framework.events.scene.IntentionToDeleteMeasurementEvent;
import com.mivivan.espresso.framework.events.scene.IntentionToEnterAlignementMode;
import com.mivivan.espresso.framework.events.scene.IntetionToDeleteLinkEvent;
import com.mivivan.espresso.framework.events.scene.LinkCreatedEvent;
import com.mivivan.espresso.framework.events.scene.LinkDeletedEvent;
import com.mivivan.espresso.framework.events.scene.MeasurementDeletedEvent;
import com.mivivan.espresso.framework.events.scene.MeasurementFirstPointSelectedEvent;
import com.mivivan.espresso.framework.events.scene.MeasurementRestartEvent;
import com.mivivan.espresso.framework.events.scene.MeasurementSecondPointSelectedEvent;
import com.mivivan.espresso.framework.events.scene.OnMovementInAlignementModeEvent;
import com.mivivan.espresso.framework.events.scene.ResetToMapViewEvent;
import com.mivivan.espresso.framework.events.scene.SceneAlignementModeEvent;
import com.mivivan.espresso.framework.events.scene.SceneFirstLinkingSetupDeselectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneFirstLinkingSetupSelectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneOnInfiniteVisibility;
import com.mivivan.espresso.framework.events.scene.SceneOnTouchUpEvent;
import com.mivivan.espresso.framework.events.scene.SceneSecondLinkingSetupDeselectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneSecondLinkingSetupSelectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.mivivan.espresso.framework.events.scene.SetupDeletedEvent;
import com.mivivan.espresso.framework.events.scene.SetupLoadedIn360Event;
import com.mivivan.espresso.framework.events.scene.SetupLoadedInMapViewEvent;
import com.mivivan.espresso.framework.events.scene.SetupLoadedInPointCloudEvent;
import com.mivivan.espresso.framework.events.scene.SwitchMasterEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.overlay.BLKTransparentActivity;
import com.jallevik.cyclone.field360.activities.overlay.BlockingActivity;
import com.jallevik.cyclone.field360.activities.overlay.TransparentActivity;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.events.browser.ExpandSmallBrowserEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.SetupDrilldownOneBundleSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownOneBundleSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownOneSetupSelectedEvent;
import com.jallevik.cyclone.field360.events.browserheader.SearchForStringEvent;
import com.jallevik.cyclone.field360.events.dataviews.DataViewsEvent;
import com.jallevik.cyclone.field360.events.dataviews.VisibilityFilterEvent;
import com.jallevik.cyclone.field360.events.delete.AddToDeleteListEvent;
import com.jallevik.cyclone.field360.events.delete.RemoveFromDeleteListEvent;
import com.jallevik.cyclone.field360.events.dialogs.BaseDialogEvent;
import com.jallevik.cyclone.field360.events.navigationbar.CloseBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.DisableBrowserButtonsEvent;
import com.jallevik.cyclone.field360.events.navigationbar.DisableBrowserButtonsForLinkingEvent;
import com.jallevik.cyclone.field360.events.navigationbar.EnableBrowserButtonsEvent;
import com.jallevik.cyclone.field360.events.navigationbar.OpenBundlesBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.OpenSettingsBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.OpenSetupsBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.OpenTagsBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.ToggleRootViewEvent;
import com.jallevik.cyclone.field360.events.overlays.OpenTruViewExportUploadOverlayEvent;
import com.jallevik.cyclone.field360.events.overlays.OpenTruViewExportWizardOverlayEvent;
import com.jallevik.cyclone.field360.events.scanner.OpenScanerRemoteEvent;
import com.jallevik.cyclone.field360.events.snackbar.CreateLinkButtonClickEvent;
import com.jallevik.cyclone.field360.events.snackbar.SnackBarEvent;
import com.jallevik.cyclone.field360.events.tag.StartTaggingOverlayEvent;
import com.jallevik.cyclone.field360.fragments.base.BrowserTabEnum;
import com.jallevik.cyclone.field360.fragments.dialogs.DeleteLinkDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.DeleteMeasurementDialog;
import com.jallevik.cyclone.field360.fragments.fullbrowser.FullBrowserContainerFragment;
import com.jallevik.cyclone.field360.fragments.navigationbar.NavigationBarFragment;
import com.jallevik.cyclone.field360.fragments.smallbrowser.SmallBrowserContainerFragment;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.SetupDrilldownFixedMenus;
import com.jallevik.cyclone.field360.model.fixedmenus.TagDrilldownFixedMenus;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.util.DeviceClass;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base for screens that show job data next to the browsers. It owns the browser and
 * navigation bar fragments and forwards browser updates to both, while scene reactions such as
 * alignment, linking and tagging are left to the subclasses.
 */
public abstract class BaseDataViewsActivity extends BaseNavigationBarActivity {

    /**
     * Null until setupNavigationBar runs. The handlers below dereference these fields without null
     * checks, so no event may reach them before that setup.
     */
    protected NavigationBarFragment mNavigationBarFragment;
    protected SmallBrowserContainerFragment mSmallBrowserContainerFragment;
    protected FullBrowserContainerFragment mFullBrowserFragment;

    /**
     * Returns the inherited job identifier. setupNavigationBar passes it to both browser
     * fragments, so mJobUuid must already be set when that method runs.
     */
    @Override
    protected String getJobId() {
        return mJobUuid;
    }

    @Override
    protected void setupNavigationBar() {
        // The navigation bar is added rather than replaced, so calling this setup twice on the
        // same container would stack two bars.
        mNavigationBarFragment = NavigationBarFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.navigation_bar_container, mNavigationBarFragment).commit();

        // Only smartphones in landscape size the container in code. Other configurations keep the
        // width given by the layout resources.
        if ( isSmartphoneLandscape() ) {
            // Setting the size for the small browser container: a third of the screen width, but not below the minimum width.
            FrameLayout smallBrowserContainer = (FrameLayout) findViewById(R.id.small_browser_container);
            ViewGroup.LayoutParams params = smallBrowserContainer.getLayoutParams();

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Integer division truncates. A 2000 px wide display gives 666 px.
            int width =  metrics.widthPixels / 3;
            // getDimension returns pixels as a float, so it is rounded to compare with the integer
            // width.
            int smallBrowserMinWidth = Math.round(getResources().getDimension(R.dimen.small_browser_container_width_min));
            // Takes the larger of the two values. With width 666 and a minimum of 800, the
            // container gets 800. With width 900, it keeps 900.
            params.width = width < smallBrowserMinWidth ?  smallBrowserMinWidth: width;

            smallBrowserContainer.setLayoutParams(params);
        }

        mSmallBrowserContainerFragment = SmallBrowserContainerFragment.newInstance(getJobId());
        // Replace and hide are separate transactions committed in this order. The fragment is
        // attached first and then hidden, so the small browser starts invisible until a navigation
        // event displays it.
        mFragmentManager.beginTransaction().replace(R.id.small_browser_container, mSmallBrowserContainerFragment).commit();
        mFragmentManager.beginTransaction().hide(mSmallBrowserContainerFragment).commit();


        mFullBrowserFragment = FullBrowserContainerFragment.newInstance(getJobId());
        // Same attach-then-hide pattern as the small browser. The full browser also starts hidden
        // and is only shown through handleExpandSmallBrowserEvent or handleNavigationBarEvent.
        mFragmentManager.beginTransaction().replace(R.id.full_browser_container, mFullBrowserFragment).commit();
        mFragmentManager.beginTransaction().hide(mFullBrowserFragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout field is assigned before super.onCreate so the value is in place when the
        // inherited creation runs. On non-smartphones the field keeps whatever value it already
        // holds.
        if ( isSmartphone() ) {
            if ( isSmartphoneLandscape() ) {
                layout = R.layout.activity_base_with_navigation_bar;
            }
            else {
                layout = R.layout.activity_base_with_navigation_bar_in_portrait;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void exit() {
        // The flag lives in the Cache singleton, which outlives this activity. Clearing it before
        // the inherited exit stops multi-selection mode from carrying over to whatever screen
        // comes next.
        Cache.getInstance().setInMultiSelectionMode(false);
        super.exit();
    }

    @Override
    @Subscribe
    public void onEvent(Event event) {
        // The superclass handles its events first, and then this chain is tested. Only the first
        // matching instanceof branch runs. An event that matches none of them is ignored here
        // without error.
        super.onEvent(event);

        if ( event instanceof OpenScanerRemoteEvent ) {
            // The connected device type decides which overlay opens. The null checks come before
            // compareTo because calling it on a null type would throw.
            final String deviceType = ESApplication.nativeApplicationGetConnectedDeviceType();
            if ( deviceType != null && deviceType.compareTo("RTC360") == 0 ) {
                // Each of the two recognised device types opens the transparent overlay with its
                // own numeric code and the job identifier. The codes are passed through unchanged.
                Intent callingIntent = TransparentActivity.getCallingIntent(BaseDataViewsActivity.this,
                        253, mJobUuid);
                startActivity(callingIntent);
            } else
            if ( deviceType != null && deviceType.compareTo("TLSPXX") == 0 ) {
                Intent callingIntent = TransparentActivity.getCallingIntent(BaseDataViewsActivity.this,
                        248, mJobUuid);
                startActivity(callingIntent);
            } else {
                // Any other result, including a null type when nothing is connected, falls back to
                // the import overlay. That overlay receives no job identifier.
                startActivity(BLKTransparentActivity.getCallingIntentForImport(BaseDataViewsActivity.this));
            }
        } else if ( event instanceof ICPDoneEvent ) {
            handleICPDoneEvent();
        } else if ( event instanceof ICPFailedEvent ) {
            handleICPFailedEvent();
        } else if ( event instanceof QuickLinkDoneEvent) {
            handleQuickLinkDoneEvent();
        } else if ( event instanceof QuickLinkErrorEvent ) {
            handleQuickLinkErrorEvent((QuickLinkErrorEvent) event);
        } else if ( event instanceof AutoregistrationDoneEvent ) {
            handleAutoregistrationDoneEvent((AutoregistrationDoneEvent) event);
        } else if ( event instanceof AutoregistrationFailedEvent ) {
            handleAutoregistrationFailedEvent((AutoregistrationFailedEvent) event);
        } else if ( event instanceof DataViewsEvent) {
            handleDataViewsEvent(event);
        } else if ( event instanceof RemoveActionSnackbarEvent) {
            handleRemoveActionSnackbarEvent((RemoveActionSnackbarEvent) event);
        }
        else if ( event instanceof IntetionToDeleteLinkEvent ) {
            // The link identifier from the event is handed to a confirmation dialog. The actual
            // deletion is reported back later as a LinkDeletedEvent, which the branch below
            // handles.
            DeleteLinkDialog.newInstance(((IntetionToDeleteLinkEvent) event).getLinkUuid()).show(mFragmentManager,DeleteLinkDialog.TAG);
        }
        else if ( event instanceof EditOrDeleteLinkEvent ) {
            handleEditOrDeleteLinkEvent((EditOrDeleteLinkEvent) event);
        }
        else if ( event instanceof LinkDeletedEvent ) {
            handleLinkDeletedEvent();
        }
        else if ( event instanceof SetupDeletedEvent  || event instanceof LinkCreatedEvent ) {
            handleSetupDeletedAndLinkCreatedEvents();
        }
        else if ( event instanceof IntentionToEnterAlignementMode ) {
            handleIntentionToEnterAlignementMode();
        }
        else if ( event instanceof IntentionToDeleteMeasurementEvent ) {
            // The measurement is not deleted here. The dialog asks for confirmation, and the
            // result arrives later as MeasurementDeletedEvent.
            DeleteMeasurementDialog.newInstance(((IntentionToDeleteMeasurementEvent)event).getMeasurementId()).
                    show(mFragmentManager,DeleteMeasurementDialog.TAG);
        }
        else if ( event instanceof MeasurementDeletedEvent ) {
            handleMeasurementDeletedEvent();
        }
        else if ( event instanceof SceneFirstLinkingSetupSelectedEvent) {
            handleSceneFirstLinkingSetupSelectedEvent(event);
        }
        else if ( event instanceof SceneSecondLinkingSetupSelectedEvent) {
            handleSceneSecondLinkingSetupSelectedEvent(event);
        }
        else if ( event instanceof SceneFirstLinkingSetupDeselectedEvent) {
            handleSceneFirstLinkingSetupDeselectedEvent(event);
        }
        else if ( event instanceof SceneSecondLinkingSetupDeselectedEvent) {
            handleSceneSecondLinkingSetupDeselectedEvent(event);
        }
        else if ( event instanceof OnMovementInAlignementModeEvent) {
            handleOnMovementInAlignementModeEvent();
        }
        else if ( event instanceof SwitchMasterEvent) {
            handleSwitchMasterEvent();
        }
        else if ( event instanceof SceneAlignementModeEvent) {
            handleSceneAlignementModeEvent();
        }
        else if ( event instanceof StartTaggingOverlayEvent) {
            StartTaggingOverlayEvent evt = (StartTaggingOverlayEvent) event;
            String setupUuid = evt.getSetupUuid();
            String bundleUuid = evt.getBundleUuid();
            // The tag identifier is passed only when the overlay is opened for editing. A null
            // identifier tells startTagging to create a new tag in the given bundle and setup.
            String tagUuid = evt.isStartingForEditing() ? evt.getTagUuid():null;
            startTagging(mJobUuid, bundleUuid, setupUuid, tagUuid);
        }
        else if ( event instanceof CreateLinkButtonClickEvent) {
            handleOnCreateLinkButtonClickEvent();
        }
        else if ( event instanceof SnackBarEvent) {
            handleSnackBarEvent((SnackBarEvent) event);
        }
        else if ( event instanceof ExitMeasureModeEvent ) {
            handleExitMeasureModeEvent();
        }
        else if (event instanceof EnterMeasureModeEvent) {
            handleEnterMeasureModeEvent();
        }
        else if(event instanceof MeasurementFirstPointSelectedEvent || event instanceof MeasurementSecondPointSelectedEvent
                || event instanceof MeasurementRestartEvent){
            handleMeasurementFirstAndSecondPointSelectedEvent(event);
        }
        else if(event instanceof ResetToMapViewEvent) {
            handleResetToMapViewEvent();
        }
        else if(event instanceof SceneOnInfiniteVisibility) {
            handleSceneOnInfiniteVisibility();
        }
        else if(event instanceof SetupLoadedIn360Event) {
            handleSetupLoadedIn360Event((SetupLoadedIn360Event) event);
        }
        else if(event instanceof SetupLoadedInPointCloudEvent) {
            handleSetupLoadedInPointCloudEvent();
        }
        else if(event instanceof SetupLoadedInMapViewEvent) {
            handleSetupLoadedInMapViewEvent();
        }
        else if (event instanceof SceneOnTouchUpEvent) {
            handleSceneOnTouchUpEvent();
        }
        else if ( event instanceof BaseDialogEvent) {
            handleDialogEvent(event);
        }
        else if(event instanceof AlignementModeStateUpdatedEvent){
            handleAlignementModeStateUpdatedEvent((AlignementModeStateUpdatedEvent) event);
        }
    }

    /**
     * Delivered on the main thread whatever thread posted the event, because startActivity must
     * run there. Opens the export wizard as a blocking overlay for the event's bundle and setup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startExporting(OpenTruViewExportWizardOverlayEvent event) {
        if (DeviceClass.getInstance(getResources()).isBigScreen()) {
            startActivity(BlockingActivity.getCallingIntentForTruViewWizard(this, event.getBundleId(), event.getSetupId()));
        }
        else {
            startActivity(BlockingActivity.getCallingIntentForTruViewWizard(this, event.getBundleId(), event.getSetupId()));
        }
    }

    /**
     * The subscription is sticky, so an upload event posted before this activity registered is
     * still delivered once registration happens.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void startUploading(OpenTruViewExportUploadOverlayEvent event) {
        // The sticky event is removed before the overlay starts. Otherwise, each later
        // registration of a subscriber, such as after the activity is recreated, would receive it
        // again and reopen the upload overlay.
        EventBus.getDefault().removeStickyEvent(event);
        if (DeviceClass.getInstance(getResources()).isBigScreen()) {
            startActivity(BlockingActivity.getCallingIntentForTruViewUpload(this, event.getBundleId(), event.getSetupId()));
        }
        else {
            startActivity(BlockingActivity.getCallingIntentForTruViewUpload(this, event.getBundleId(), event.getSetupId()));
        }
    }

    @Override
    protected void handleCurrentJobLoadedEvent() {
        // Both browsers are notified even though at most one is visible, so switching between them
        // never shows stale job data.
        mSmallBrowserContainerFragment.onJobLoaded();
        mFullBrowserFragment.onJobLoaded();
    }

    @Override
    protected void handleNewBundleAddedEvent() {
        mSmallBrowserContainerFragment.onNewBundleAdded();
        mFullBrowserFragment.onNewBundleAdded();
    }

    @Override
    protected void handleNewSetupAddedEvent() {
        mSmallBrowserContainerFragment.onNewSetupAdded();
        mFullBrowserFragment.onNewSetupAdded();
    }

    @Override
    protected void handleOnNewTagAddedEvent() {
        mSmallBrowserContainerFragment.onNewTagAdded();
        mFullBrowserFragment.onNewTagAdded();
    }

    @Override
    protected void handleVisibilityFilterEvent(VisibilityFilterEvent event) {
        // If the number of selected item reaches 0, it's time to make all disabled items enabled and
        // if one or more selected items, it's time to disable some.
        DrilldownListAdapter.sVisibilityIsEnabled = (event.getVisibilityCount() == 0);

        mSmallBrowserContainerFragment.refresh(false);
        mFullBrowserFragment.refresh(false);
    }

    @Override
    protected void handleEnterMeasurementsModeEvent() {
        // Update measurements visibility
        mSmallBrowserContainerFragment.updateMeasurementsSettings();
    }

    @Override
    protected void handleOnBrowserItemSelectedEvent(SceneSelectedItem item) {
        mSmallBrowserContainerFragment.onSceneItemSelected(item);
        mFullBrowserFragment.onSceneItemSelected(item);
    }

    @Override
    protected void handleOnBrowserItemDeselectedEvent(SceneSelectedItem item) {
        mSmallBrowserContainerFragment.onSceneItemDeselected(item);
        mFullBrowserFragment.onSceneItemDeselected(item);
    }

    @Override
    protected void handleComponentViewClickEvent() {
        mSmallBrowserContainerFragment.refresh(false);
        mFullBrowserFragment.refresh(false);
    }

    @Override
    protected void updateDownloadProgress(String identifier, float progress) {
        mSmallBrowserContainerFragment.updateDownloadProgress(identifier, progress);
        mFullBrowserFragment.updateDownloadProgress(identifier, progress);
    }

    @Override
    protected void updateProcessingStarted(String identifier) {
        mSmallBrowserContainerFragment.updateProcessingStarted(identifier);
        mFullBrowserFragment.updateProcessingStarted(identifier);
    }

    @Override
    protected void handleCancelDeleteEvent() {
        mSmallBrowserContainerFragment.onCancelDelete();
        mFullBrowserFragment.onCancelDelete();
    }

    @Override
    protected void handleEnterDeleteMode() {
        mSmallBrowserContainerFragment.onEnterDeleteMode();
        mFullBrowserFragment.onEnterDeleteMode();
    }

    @Override
    protected void handleAddToDeleteListEvent(AddToDeleteListEvent event) {
        // Both browsers receive the same data object, so the pending delete list stays the same
        // whichever view the user confirms from.
        mSmallBrowserContainerFragment.addToDeleteList(event.getDataObject());
        mFullBrowserFragment.addToDeleteList(event.getDataObject());
    }

    @Override
    protected void handleRemoveFromDeleteListEvent(RemoveFromDeleteListEvent event) {
        mSmallBrowserContainerFragment.removeFromDeleteList(event.getDataObject());
        mFullBrowserFragment.removeFromDeleteList(event.getDataObject());
    }

    @Override
    protected void handleFireTagDeleteEvent() {
        // Only the full browser receives the fire-delete calls, as it is the browser told to carry
        // out tag, setup and bundle deletion.
        mFullBrowserFragment.onFireTagDelteEvent();
    }

    @Override
    protected void handleFireSetupDeleteEvent() {
        mFullBrowserFragment.onFireSetupDelteEvent();
    }

    @Override
    protected void handleFireBundleDeleteEvent() {
        mFullBrowserFragment.onFireBundleDelteEvent();
    }

    @Override
    protected void handleTagSortEvent(SortBy selectedSort, SortOrder selectedOrder) {
        mSmallBrowserContainerFragment.onSortTags(selectedSort, selectedOrder);
        mFullBrowserFragment.onSortTags(selectedSort, selectedOrder);
    }

    @Override
    protected void handleSetupSortEvent(SortBy selectedSort, SortOrder selectedOrder) {
        mSmallBrowserContainerFragment.onSortSetups(selectedSort, selectedOrder);
        mFullBrowserFragment.onSortSetups(selectedSort, selectedOrder);
    }

    @Override
    protected void handleBundleSortEvent(SortBy selectedSort, SortOrder selectedOrder) {
        mSmallBrowserContainerFragment.onSortBundles(selectedSort, selectedOrder);
        mFullBrowserFragment.onSortBundles(selectedSort, selectedOrder);
    }

    @Override
    protected void handleSearchForStringEvent(SearchForStringEvent event) {
        // Only the full browser takes the search key. The small browser's list is not filtered by
        // search.
        mFullBrowserFragment.onSearchKey(event.getSearchKey());
    }

    @Override
    protected void handleOpenListEvent() {
        mFullBrowserFragment.onOpenListReceived();
    }

    @Override
    protected void handleSetupDrilldownUnlinkedSetupsSelectedEvent() {
        // The fixed menu is identified by its list position rather than the enum, so both browsers
        // must order their fixed menus the same way as SetupDrilldownFixedMenus.
        mSmallBrowserContainerFragment.onSetupDrilldownFixedMenuSelected(SetupDrilldownFixedMenus.UNLINKED_SETUPS.getPosition());
        mFullBrowserFragment.onSetupDrilldownFixedMenuSelected(SetupDrilldownFixedMenus.UNLINKED_SETUPS.getPosition());
    }

    @Override
    protected void handleSetupDrilldownOneBundleSelectedEvent(SetupDrilldownOneBundleSelectedEvent event) {
        mSmallBrowserContainerFragment.onSetupDrilldownOneBundleSelected(event.getBundleId());
        mFullBrowserFragment.onSetupDrilldownOneBundleSelected(event.getBundleId());
    }

    @Override
    protected void handleSetupDrilldownBundlesEvent() {
        mSmallBrowserContainerFragment.onSetupDrilldownBundlesEvent();
        mFullBrowserFragment.onSetupDrilldownBundlesEvent();
    }

    @Override
    protected void handleTagDrilldownOneSetupSelectedEvent(TagDrilldownOneSetupSelectedEvent event) {
        mSmallBrowserContainerFragment.onTagDrildownSetupSelected(event.getBundleId(), event.getSetupId());
        mFullBrowserFragment.onTagDrildownSetupSelected(event.getBundleId(), event.getSetupId());
    }

    @Override
    protected void handleTagDrilldownJobTagsSelectedEvent() {
        // The positions come from TagDrilldownFixedMenus, which is a separate enum from the setup
        // drilldown one. The same index may therefore name different menus in the two drilldowns.
        mSmallBrowserContainerFragment.onTagDrilldownFixedMenuSelected(TagDrilldownFixedMenus.JOB_TAGS.getPosition());
        mFullBrowserFragment.onTagDrilldownFixedMenuSelected(TagDrilldownFixedMenus.JOB_TAGS.getPosition());
    }

    @Override
    protected void handleTagDrilldownUnlinkedSewtupsSelectedEvent() {
        mSmallBrowserContainerFragment.onTagDrilldownFixedMenuSelected(TagDrilldownFixedMenus.UNLINKED_SETUPS.getPosition());
        mFullBrowserFragment.onTagDrilldownFixedMenuSelected(TagDrilldownFixedMenus.UNLINKED_SETUPS.getPosition());
    }

    @Override
    protected void handleTagDrilldownBundlesEvent() {
        mSmallBrowserContainerFragment.onTagDrildownBundles();
        mFullBrowserFragment.onTagDrildownBundles();
    }

    @Override
    protected void handleTagDrilldownOneBundleSelectedEvent(TagDrilldownOneBundleSelectedEvent event) {
        mSmallBrowserContainerFragment.onTagDrildownBundleSelected(event.getBundleId());
        mFullBrowserFragment.onTagDrildownBundleSelected(event.getBundleId());
    }

    @Override
    protected void handleExpandSmallBrowserEvent(ExpandSmallBrowserEvent event) {
        // The small browser is hidden first. The full browser then switches to the event's tab
        // before it is shown, so it never appears with the previous tab.
        mSmallBrowserContainerFragment.hide();
        mFullBrowserFragment.display(event.getTab());
        mFullBrowserFragment.show();
    }

    @Override
    protected void handleCloseFullBrowserEvent() {
        // This reverses the expand step: the full browser is hidden and the small browser
        // reappears with the tab it was last set to.
        mFullBrowserFragment.hide();
        mSmallBrowserContainerFragment.show();
    }

    @Override
    protected void handleCloseSmallBrowserEvent() {
        // The navigation tab is deselected before the small browser closes, so the bar does not
        // keep highlighting a browser that is gone.
        mNavigationBarFragment.deselectCurrentTab();
        mSmallBrowserContainerFragment.close();
    }

    @Override
    protected void handleSceneItemSelectedEvent(SceneSelectedItem item) {
        mSmallBrowserContainerFragment.onSceneItemSelected(item);
        mFullBrowserFragment.onSceneItemSelected(item);
    }

    @Override
    protected void handleSceneItemDeselectedEvent(SceneSelectedItem item) {
        mSmallBrowserContainerFragment.onSceneItemDeselected(item);
        mFullBrowserFragment.onSceneItemDeselected(item);
    }

    @Override
    protected void handleSceneItemVisibilityChangedEvent(SceneSelectedItem item, boolean isVisible) {
        mSmallBrowserContainerFragment.onSceneItemVisibilityChanged(item, isVisible);
        mFullBrowserFragment.onSceneItemVisibilityChanged(item, isVisible);
    }

    /**
     * Touch events are copied to the displayed browser's gesture detector. The small browser takes
     * precedence if both report being displayed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent){
        if(mSmallBrowserContainerFragment.isDisplayed() == true) {
            mSmallBrowserContainerFragment.dispatchEventToGestureDetector(motionEvent);
        }
        else if(mFullBrowserFragment.isDisplayed() == true) {
            mFullBrowserFragment.dispatchEventToGestureDetector(motionEvent);
        }
        // The gesture detector only observes the event. Normal dispatch always continues through
        // the superclass, and its result decides whether the event counts as consumed.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void handleNavigationBarEvent(Event event) {
        if ( event instanceof OpenSetupsBrowserEvent ) {
            // When the full browser is open, it switches tab in place, and the small browser is
            // set to the same tab without being shown. Closing the full browser later then returns
            // to a matching small view.
            if ( mFullBrowserFragment.isDisplayed() ) {
                mFullBrowserFragment.display(BrowserTabEnum.SETUPS);
                mSmallBrowserContainerFragment.setFragment(BrowserTabEnum.SETUPS);
            }
            else {
                mSmallBrowserContainerFragment.display(BrowserTabEnum.SETUPS);
            }

            // Only the setups tab calls this subclass hook, and it is called in both the full and
            // the small case.
            onOpenSetupsBrowserEvent();
        } else if ( event instanceof OpenBundlesBrowserEvent ) {
            if ( mFullBrowserFragment.isDisplayed() ) {
                mFullBrowserFragment.display(BrowserTabEnum.BUNDLES);
                mSmallBrowserContainerFragment.setFragment(BrowserTabEnum.BUNDLES);
            }
            else {
                mSmallBrowserContainerFragment.display(BrowserTabEnum.BUNDLES);
            }
        } else if ( event instanceof OpenTagsBrowserEvent ) {
            if ( mFullBrowserFragment.isDisplayed() ) {
                mFullBrowserFragment.display(BrowserTabEnum.TAGS);
                mSmallBrowserContainerFragment.setFragment(BrowserTabEnum.TAGS);
            }
            else {
                mSmallBrowserContainerFragment.display(BrowserTabEnum.TAGS);
            }
        } else if ( event instanceof OpenSettingsBrowserEvent ) {
            // The settings tab exists only in the small browser, so the full browser is hidden
            // rather than switched.
            mSmallBrowserContainerFragment.display(BrowserTabEnum.SETTINGS);
            mFullBrowserFragment.hide();
        } else if ( event instanceof CloseBrowserEvent ) {
            // Closing hides both browsers but leaves them attached. Their state is kept for the
            // next open event.
            mFullBrowserFragment.hide();
            mSmallBrowserContainerFragment.hide();
        } else if ( event instanceof EnableBrowserButtonsEvent ) {
            mNavigationBarFragment.enableBrowserTabButtons();
        } else if ( event instanceof DisableBrowserButtonsEvent ) {
            mNavigationBarFragment.disableBrowserTabButtons();
        } else if( event instanceof DisableBrowserButtonsForLinkingEvent) {
            // Used while linking setups: the setups tab is selected and the other browser tabs are
            // disabled.
            mNavigationBarFragment.selectSetupsButtonAndDisableRest();
            mNavigationBarFragment.selectSetupsButtonAndDisableRest();

        } else if ( event instanceof ToggleRootViewEvent ) {
            handleToggleRootViewEvent();
        }
    }

    /**
     * Subclass hooks for events that onEvent and handleNavigationBarEvent route to them. Each
     * concrete screen must implement all nine, even if only to ignore the event.
     */
    protected abstract void handleAutoregistrationDoneEvent(AutoregistrationDoneEvent event);
    protected abstract void handleAutoregistrationFailedEvent(AutoregistrationFailedEvent event);
    protected abstract void handleOnCreateLinkButtonClickEvent();
    protected abstract void handleIntentionToEnterAlignementMode();
    protected abstract void handleAlignementModeStateUpdatedEvent(AlignementModeStateUpdatedEvent event);
    protected abstract void handleSceneOnTouchUpEvent();
    /**
     * Receives every BaseDialogEvent as the base Event type. Implementations must check the
     * concrete type themselves.
     */
    protected abstract void handleDialogEvent(Event event);
    /**
     * Called after the setups tab has been opened in either browser, so implementations can rely
     * on the tab already being set.
     */
    protected abstract void onOpenSetupsBrowserEvent();
    protected abstract void handleToggleRootViewEvent();
}
