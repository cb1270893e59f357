/*
 * Hosts the bubble, point cloud and map data views and coordinates the main, controls and snack
 * bar fragments around them. Scene, scanner, dialog and browser events arrive through overridden
 * handler hooks and an EventBus subscription. Each handler updates the mode flags (linking,
 * alignment, measure, attaching, link edit) and forwards the change to the fragments, the browser
 * containers and the dockable toolbar. On small screens onSaveInstanceState writes those flags and
 * the UI selections into the Bundle, and onRestoreInstanceState copies them into the
 * fromRestoredInstanceState fields. onPostJobLoaded then replays them through the same handlers
 * live events use and clears them. Scan progress is kept in scanState and its companion fields so
 * a restore can redraw the matching snack bar.
 */
package com.jallevik.cyclone.field360.activities;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.ESLogger;
import com.mivivan.espresso.framework.events.Event;
import com.mivivan.espresso.framework.events.actionsnackbars.RemoveActionSnackbarEvent;
import com.mivivan.espresso.framework.events.actionsnackbars.ShowActionSnackbarEvent;
import com.mivivan.espresso.framework.events.remote.QuickLinkErrorEvent;
import com.mivivan.espresso.framework.events.scene.AlignementModeStateUpdatedEvent;
import com.mivivan.espresso.framework.events.scene.AutoregistrationDoneEvent;
import com.mivivan.espresso.framework.events.scene.AutoregistrationFailedEvent;
import com.mivivan.espresso.framework.events.scene.EditOrDeleteLinkEvent;
import com.mivivan.espresso.framework.events.scene.MeasurementFirstPointSelectedEvent;
import com.mivivan.espresso.framework.events.scene.MeasurementRestartEvent;
import com.mivivan.espresso.framework.events.scene.MeasurementSecondPointSelectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneAlignementModeEvent;
import com.mivivan.espresso.framework.events.scene.SceneFirstLinkingSetupDeselectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneFirstLinkingSetupSelectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneSecondLinkingSetupDeselectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneSecondLinkingSetupSelectedEvent;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.mivivan.espresso.framework.events.scene.SetupLoadedIn360Event;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.BaseDataViewsActivity;
import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.BrowserEventEnum;
import com.jallevik.cyclone.field360.events.components.OnBrowserItemSelectedEvent;
import com.jallevik.cyclone.field360.events.dataviews.DataViewsEvent;
import com.jallevik.cyclone.field360.events.dataviews.EnterLinkingMapViewEvent;
import com.jallevik.cyclone.field360.events.dataviews.ExitLinkingMapViewEvent;
import com.jallevik.cyclone.field360.events.dataviews.LocateTagEvent;
import com.jallevik.cyclone.field360.events.dataviews.ShowBubbleViewEvent;
import com.jallevik.cyclone.field360.events.dataviews.ShowMapViewEvent;
import com.jallevik.cyclone.field360.events.dataviews.ShowPointCloudViewEvent;
import com.jallevik.cyclone.field360.events.dataviews.ViewQuickLinkTiltCheckFailedResultsEvent;
import com.jallevik.cyclone.field360.events.dialogs.TiltCheckFailedDialogDecisionEvent;
import com.jallevik.cyclone.field360.events.navigationbar.EnableBrowserButtonsEvent;
import com.jallevik.cyclone.field360.events.navigationbar.NavigationBarEvent;
import com.jallevik.cyclone.field360.events.scanner.ScannerAvailabilityEvent;
import com.jallevik.cyclone.field360.events.snackbar.SnackBarEvent;
import com.jallevik.cyclone.field360.events.snackbar.StartAlignmentButtonClickEvent;
import com.jallevik.cyclone.field360.events.toolbar.CloseInfoViewEvent;
import com.jallevik.cyclone.field360.fragments.base.BrowserTabEnum;
import com.jallevik.cyclone.field360.fragments.dataviews.DataViewsControlsFragment;
import com.jallevik.cyclone.field360.fragments.dataviews.DataViewsFragment;
import com.jallevik.cyclone.field360.fragments.dataviews.DataViewsSnackBarFragment;
import com.jallevik.cyclone.field360.fragments.dialogs.LeavingJobDialog;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.ViewMode;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.views.AlignementModeCameraPositionMenu;
import com.jallevik.cyclone.field360.views.CameraPositionMenu;
import com.jallevik.cyclone.field360.views.ColorModeMenu;
import com.jallevik.cyclone.field360.views.LinkingSetupsLayout;
import com.jallevik.cyclone.field360.views.VerticalSeekBar;
import com.jallevik.cyclone.field360.views.VisibilityFilterMenu;
import com.jallevik.cyclone.field360.views.toggleabletoolbar.ToggleableToolbar;
import com.jallevik.cyclone.field360.views.toggleabletoolbar.ToggleableToolbarCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity responsible for displaying data views:
 * <ul>
 *     <li>360 Bubble View</li>
 *     <li>Map View</li>
 *     <li>Point Cloud view</li>
 * </ul>
 */
public class DataViewsActivity extends BaseDataViewsActivity {

    /**
     * Log tag.
     */
    private static final String TAG = "DataViewsActivity";

    /**
     * The selected state of the three view buttons doubles as the record of the current view.
     * showMapView, showBubbleView and showPointCloudView return early when their button is already
     * selected, and onCreate starts with the map button selected.
     */
    @Bind(R.id.app_bar_map_view_button)
    protected Button mMapViewButton;
    /**
     * Edge views carry no state of their own; they are shown and hidden together with the buttons
     * in showDataViewsButtons and hideDataViewsButtons.
     */
    @Bind(R.id.app_bar_bubble_map_view_button_left_edge)
    protected View mMapViewButtonLeftEdge;
    @Bind(R.id.app_bar_bubble_view_button)
    protected Button mBubbleViewButton;
    @Bind(R.id.app_bar_bubble_view_button_left_edge)
    protected View mBubbleViewButtonLeftEdge;
    @Bind(R.id.app_bar_bubble_view_button_right_edge)
    protected View mBubbleViewButtonRightEdge;
    @Bind(R.id.app_bar_point_cloud_view_button)
    protected Button mPointCloudViewButton;
    @Bind(R.id.app_bar_point_cloud_view_button_right_edge)
    protected View mPointCloudViewButtonRightEdge;

    /**
     * Flag which indicates if we are in alignment mode.
     */
    private boolean alignmentMode;

    /**
     * Flag which indicates if we are in alignment mode and if alignment is in process.
     */
    private boolean alignmentModeInProgress;

    /**
     * State of ICP process.
     */
    private boolean icpDone;

    /**
     * Flag which indicates if we are in link edit mode.
     */
    private boolean linkEditMode;

    /**
     * Alignment mode from restored instance state.
     */
    private boolean fromRestoredInstanceStateAlignmentMode;

    /**
     * Alignment in progress flag from restored instance state.
     */
    private boolean fromRestoredInstanceStateAlignmentModeInProgress;

    /**
     * ICP done state in alignment mode from restored instance state.
     */
    private boolean fromRestoredInstanceStateIcpDone;

    /**
     * Current UUID of link edit mode.
     */
    private String linkEditModeUUID;

    /**
     * UUID of link edit mode from restored instance state.
     */
    private String fromRestoredInstanceStateLinkEditModeUUID;

    /**
     * Indication if user selected link edit from restored instance state.
     */
    private boolean fromRestoredInstanceStateLinkEditMode;

    /**
     * App bar docked state from restored instance state.
     */
    private boolean fromRestoredInstanceStateAppBarDocked;

    /**
     * Number of picked points in linking mode.
     */
    private int linkingPointsPicked;

    /**
     * Linking mode from restored instance state.
     */
    private boolean fromRestoredInstanceStateLinkingMode;

    /**
     * Number of points picked in linking mode from restored instance state.
     */
    private int fromRestoredInstanceStateLinkingModePointsPicked;

    /**
     * Number of points picked in measure mode.
     */
    private int measurePointsPicked;

    /**
     * Flag which indicates if we are in attaching mode.
     */
    private boolean attachingMode;

    /**
     * Attaching mode from restored instance state.
     */
    private boolean fromRestoredInstanceStateAttachingMode;

    /**
     * Measure mode from restored instance state.
     */
    private boolean fromRestoredInstanceStateMeasureMode;

    /**
     * Number of points picked in measure mode from restored instance state.
     */
    private int fromRestoredInstanceStateMeasureModePointsPicked;

    /**
     * Flag which indicates if activity is started from restored instance state (not on first load).
     */
    private boolean fromRestoredInstanceState;

    /**
     * Flag which indicates if on restored instance there was an item selected in browser.
     */
    private boolean fromRestoredInstanceStateWithSelection;

    /**
     * Browser tab which was last selected.
     */
    private BrowserTabEnum fromRestoredInstanceStateBrowserSelection;

    /**
     * Flag which indicates what state was auto exposure button (toggled in 360 view) when
     * we navigate to another tab.
     */
    private boolean fromRestoredInstanceStateAutoExposureOn;

    /**
     * Color mode from previous mode.
     */
    private int fromRestoredInstanceStateColorMode;

    /**
     * Filter mode from previous mode.
     */
    private int fromRestoredInstanceStateFilterMode;

    /**
     * Point size from previous mode.
     */
    private int fromRestoredInstanceStatePointSize = -1;

    /**
     * Exposure from previous mode.
     */
    private int fromRestoredInstanceStateExposure = -1;

    /**
     * State for scan related stuff that might happen when we navigate to another tab.
     */
    private int fromRestoredInstanceStateScanErrorCode;
    /**
     * These are the remaining saved scan details: progress percentage, the state as an int, the
     * scan uuid and the current-job flag. onRestoreInstanceState fills them, the scan-state switch
     * in onPostJobLoaded replays them, and they are then reset to 0, 0, empty and false.
     */
    private int fromRestoredInstanceStateScanPercentage;
    /**
     * Holds the int form produced by SCAN_STATE.getState at save time; SCAN_STATE.getState turns
     * it back into the enum during replay, and a missing key reads as 0.
     */
    private int fromRestoredInstanceStateScanState;
    private String fromRestoredInstanceStateScanUUID;
    private boolean fromRestoredInstanceStateScanIsCurrentJob;

    /**
     * View mode from previous mode.
     */
    private ViewMode fromRestoredInstanceStateViewMode;

    /**
     * Flag indicating if settings was selected when we navigate to another tab.
     */
    private boolean fromRestoredInstanceStateSettingsOpened;

    /**
     * Flag indicating if slider was opened when we navigate to another tab.
     */
    private boolean fromRestoredInstanceStateSliderOpened;

    /**
     * Flag indicating which browser event was last triggered when we navigate to another tab.
     */
    private BrowserEventEnum fromRestoredInstanceStateBrowserEvent;
    /**
     * The bundle and setup ids are handed to BrowserEventEnum.getEvent to rebuild the last browser
     * event. Both are null when nothing was saved, because onSaveInstanceState writes these keys
     * only when lastBrowserEvent is non-null.
     */
    private String fromRestoredInstanceStateBrowserEventBundleId;
    private String fromRestoredInstanceStateBrowserEventSetupId;

    /**
     * Main data views fragment.
     */
    private DataViewsFragment mDataViewsFragment;

    /**
     * Data views controls fragment which contains all of the data views controls.
     */
    private DataViewsControlsFragment mDataViewsControlsFragment;

    /**
     * Data views snack bar fragment which holds all of the data views snack bars.
     */
    private DataViewsSnackBarFragment mDataViewsSnackBarFragment;

    /**
     * Keys for saving instance state.
     */
    private final String keyColorMode = "colorMode";
    /**
     * Each key is written in onSaveInstanceState and read back in onRestoreInstanceState. Renaming
     * it on one side only makes the restore silently fall back to that read's default.
     */
    private final String keyFilterMode = "filterMode";
    private final String keyAppBarDocked = "appBarDocked";
    private final String keySelectedItem = "selectedItem";
    private final String keyAutoExposureOn = "autoExposureOn";
    private final String keyExposureSliderPosition = "exposureSliderPosition";
    private final String keyPointSizeSliderPosition = "pointSizeSliderPosition";
    private final String keyMeasureMode = "measureMode";
    private final String keyMeasureModePointsPicked = "measureModePointsPicked";
    private final String keyAttachingMode = "attachingMode";
    private final String keyLinkingMode = "linkingMode";
    private final String keyLinkingModePointsPicked = "linkingModePointsPicked";
    private final String keyAlignmentMode = "alignmentMode";
    private final String keyAlignmentInProgress = "alignmentInProgress";
    private final String keyLinkEditMode = "linkEditMode";
    private final String keyLinkEditModeUUID = "linkEditModeUUID";
    private final String keyIcpDone = "icpDone";
    /**
     * The scan keys mirror scanUUID, scanErrorCode, scanPercentage, scanState (stored as its int)
     * and scanIsCurrentJob, so a restore can rebuild the scanning snack bar.
     */
    private final String keyScanUUID = "scanUUID";
    private final String keyScanErrorCode = "scanErrorCode";
    private final String keyScanPercentage = "scanPercentage";
    private final String keyScanState = "scanState";
    private final String keyScanIsCurrentJob = "scanIsCurrentJob";
    /**
     * The view mode is saved from the native display mode at save time, not from the button
     * selection.
     */
    private final String keyViewMode = "viewMode";
    private final String keyBrowserSelection = "browserSelection";
    private final String keySettingsOpened = "settingsOpened";
    private final String keySliderOpened = "sliderOpened";
    /**
     * The browser event is stored as the enum's int value; when the key is missing, restore reads
     * 0 before passing it to getByValue.
     */
    private final String keyBrowserEvent = "browserEvent";
    private final String keyBrowserEventBundleId = "browserEventBundleId";
    private final String keyBrowserEventSetupId = "browserEventSetupId";

    /**
     * Last known scan state.
     */
    private SCAN_STATE scanState = SCAN_STATE.NO_STATE;

    /**
     * Information parameters from scan
     */
    private String scanUUID;
    /**
     * The latest scan details change only through the setScanState overloads. scanPercentage,
     * scanErrorCode and scanIsCurrentJob each keep their last value when a state change doesn't
     * carry them. For example, a FAILED after PROGRESS at 40 still holds percentage 40.
     */
    private int scanPercentage;
    private int scanErrorCode;
    private boolean scanIsCurrentJob;

    /**
     * Provides callback that toolbar will execute after calling dock() and undock() methods.
     */
    private final ToggleableToolbarCallback dockToolbarCallback = new ToggleableToolbarCallback() {
        // Docking closes the browser and any info view through dismissOpenedToolboxes. That helper
        // only acts inside doOnSmallScreen and only when the navigation bar fragment exists.
        @Override
        public void onDock() {
            dismissOpenedToolboxes();
        }

        @Override
        public void onUndock() {
            // Nothing to do on undock.
        }
    };

    /**
     * Gets the calling intent for {@link DataViewsActivity}.
     *
     * @param uuid Job uuid.
     *
     * @return Call intent.
     */
    public static Intent getCallingIntent(Context context, String uuid) {
        // The job uuid travels under the "JobIdArgument" extra, the same key onCreate reads back
        // into mJobUuid before the fragments are created with it.
        Intent i = new Intent(context, DataViewsActivity.class);
        i.putExtra("JobIdArgument", uuid);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set the screen orientation.
        setOrientation();
        // Fullscreen is requested before super.onCreate. onResume, context-menu close, scene
        // touch-up and every view switch request it again, so it must tolerate repeated calls.
        doOnSmallScreen(this::openFullscreen);

        // Only smartphones use the dockable toolbar.
        toolbarCanDock = isSmartphone();

        // Read the job uuid passed to this activity.
        Bundle extras = getIntent().getExtras();
        // Without extras, mJobUuid is left unchanged and the fragments created below receive
        // whatever value it already holds.
        if (extras != null) {
            mJobUuid = extras.getString("JobIdArgument");
        }

        // toolbarCanDock and mJobUuid are set before the base onCreate. The toolbar and container
        // helpers that follow read mToolBar and look up views by id, so they run after it.
        super.onCreate(savedInstanceState);
        expandMainFragmentContainer();
        chainViewsToAppToolbarToggleEvents();
        registerAppToolbarDockCallback();

        // One transaction adds only the fragments that are missing. After a configuration change
        // the fragment manager already holds them, so the id lookups return the existing instances
        // and nothing is added twice.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // Restore the content fragment if possible.
        mDataViewsFragment = (DataViewsFragment)mFragmentManager.findFragmentById(R.id.content_container);
        if (mDataViewsFragment == null) {
            mDataViewsFragment = DataViewsFragment.newInstance(mJobUuid);
            transaction.add(R.id.content_container, mDataViewsFragment);
        }

        // Restore the controls fragment if possible.
        mDataViewsControlsFragment = (DataViewsControlsFragment)mFragmentManager.findFragmentById(R.id.controls_container);
        if (mDataViewsControlsFragment == null) {
            mDataViewsControlsFragment = DataViewsControlsFragment.newInstance(mJobUuid);
            transaction.add(R.id.controls_container, mDataViewsControlsFragment);
        }

        // Restore the snack bar fragments if possible.
        mDataViewsSnackBarFragment = (DataViewsSnackBarFragment)mFragmentManager.findFragmentById(R.id.snack_bar_container);
        if (mDataViewsSnackBarFragment == null) {
            mDataViewsSnackBarFragment = DataViewsSnackBarFragment.newInstance();
            transaction.add(R.id.snack_bar_container, mDataViewsSnackBarFragment);
        }

        // Notify the framework of the changes it needs to make.
        transaction.commit();

        // Start state: all view buttons are visible, and bubble and point cloud are disabled until
        // a scene item is selected (see onItemSelectedInScene). The map button is marked selected,
        // so a later showMapView call returns early until another view has been chosen.
        showDataViewsButtons();
        disableBubbleAndPointCloudView();

        mMapViewButton.setSelected(true);
    }

    @Override
    protected void onResume() {
        // Reactive views are added on every resume but removed only in onDestroy. They come from
        // the controls fragment getters, and nothing is added while any of the five views checked
        // in the helper is still null.
        addReactiveViewsToAppToolbarToggleEvents();
        openFullscreen();
        super.onResume();
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        openFullscreen();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // State is saved only through doOnSmallScreen. On other screens the bundle carries only
        // what super writes, and onRestoreInstanceState then reads every key's default.
        doOnSmallScreen(() -> {
            // Determine if any of the containers are currently on the settings tab.
            boolean smallOnSettingsTab = mSmallBrowserContainerFragment.getCurrentTab() == BrowserTabEnum.SETTINGS;
            boolean fullOnSettingsTab = mFullBrowserFragment.getCurrentTab() == BrowserTabEnum.SETTINGS;

            // A selection is active when a displayed container is not on the settings tab.
            boolean hasSelectedItem = (mSmallBrowserContainerFragment.isDisplayed() && !smallOnSettingsTab)
                    || (mFullBrowserFragment.isDisplayed() && !fullOnSettingsTab);

            // Remember the last browser event.
            if (lastBrowserEvent != null) {
                // These three keys are skipped when no browser event has happened, so restore
                // reads 0 for the event and null for both ids.
                outState.putInt(keyBrowserEvent, lastBrowserEvent.getValue());
                outState.putString(keyBrowserEventBundleId, lastBrowserEventBundleUuid);
                outState.putString(keyBrowserEventSetupId, lastBrowserEventSetupUuid);
            }

            // Remember if item is selected or not.
            outState.putBoolean(keySelectedItem, hasSelectedItem);

            // Determine which browser tab is currently active.
            if (mSmallBrowserContainerFragment != null) {
                // The tab is stored as its int value and omitted when the small browser reports no
                // tab; restore then reads -1.
                BrowserTabEnum browserTabEnum = mSmallBrowserContainerFragment.getCurrentTab();
                if (browserTabEnum != null)
                    outState.putInt(keyBrowserSelection, browserTabEnum.getValue());
            }

            // Determine if settings or slider are currently opened.
            if (mNavigationBarFragment != null) {
                outState.putBoolean(keySettingsOpened, mNavigationBarFragment.isSettingsSelected());
                outState.putBoolean(keySliderOpened, mNavigationBarFragment.isSliderOpened());
            }

            // Remember auto exposure state.
            outState.putBoolean(keyAutoExposureOn, mNavigationBarFragment.isAutoExposureOn());

            // Determine if the toolbar is currently docked.
            outState.putBoolean(keyAppBarDocked, mToolBar.isDocked());

            // Determine which color mode is currently selected.
            ColorModeMenu colorModeMenu = mDataViewsControlsFragment.getColorModeMenu();
            // Menu indices are saved as they are. onPostJobLoaded reapplies only values above 0,
            // so index 0 is never reselected explicitly and simply stays as the menu defaults.
            if (colorModeMenu != null)
                outState.putInt(keyColorMode, colorModeMenu.getSelectedButtonIndex());

            // Determine which filter mode is currently selected.
            VisibilityFilterMenu visibilityFilterSwitcher = mDataViewsControlsFragment.getVisibilityFilterSwitcher();
            if (visibilityFilterSwitcher != null)
                outState.putInt(keyFilterMode, visibilityFilterSwitcher.getSelectedButtonIndex());

            // Remember the point size slider progress.
            SeekBar pointSizeSlider = mNavigationBarFragment.getPointSizeSeekBar();
            // The slider's progress is saved as its raw value. When the slider is missing the key
            // is not written, and restore falls back to -1.
            if (pointSizeSlider != null)
                outState.putInt(keyPointSizeSliderPosition, pointSizeSlider.getProgress());

            // Remember the exposure slider progress.
            SeekBar exposureSlider = mNavigationBarFragment.getExposureSeekBar();
            if (exposureSlider != null)
                outState.putInt(keyExposureSliderPosition, exposureSlider.getProgress());

            // Determine if we are currently in measure mode.
            outState.putBoolean(keyMeasureMode, mMeasureMode);

            // Remember how many points are picked in measure mode.
            outState.putInt(keyMeasureModePointsPicked, measurePointsPicked);

            // Determine if we are currently in attaching mode.
            outState.putBoolean(keyAttachingMode, attachingMode);

            // Remember if we are in linking mode or not.
            outState.putBoolean(keyLinkingMode, mLinkingMode);

            // Remember how many points are picked in linking mode.
            outState.putInt(keyLinkingModePointsPicked, linkingPointsPicked);

            // Determine if we are currently in alignment mode.
            outState.putBoolean(keyAlignmentMode, alignmentMode);

            // Determine if we are currently in alignment more and if alignment is in progress.
            outState.putBoolean(keyAlignmentInProgress, alignmentModeInProgress);

            // Determine if we are currently in link edit mode.
            outState.putBoolean(keyLinkEditMode, linkEditMode);

            // Remember the link uuid of link edit mode.
            outState.putString(keyLinkEditModeUUID, linkEditModeUUID);

            // Remember the ICP state.
            outState.putBoolean(keyIcpDone, icpDone);

            // Scan fields are saved raw. scanState goes through getState to become an int, which
            // SCAN_STATE.getState turns back into the enum during replay.
            outState.putString(keyScanUUID, scanUUID);
            outState.putInt(keyScanErrorCode, scanErrorCode);
            outState.putInt(keyScanPercentage, scanPercentage);
            outState.putInt(keyScanState, scanState.getState());
            outState.putBoolean(keyScanIsCurrentJob, scanIsCurrentJob);

            // Remember the current view mode.
            outState.putSerializable(keyViewMode, ViewMode.fromInteger(ESGraphicsView.nativeGetDisplayMode()));
        });
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        // Only copies values into the fromRestoredInstanceState fields and sets
        // fromRestoredInstanceState. Nothing is applied to the UI here; onPostJobLoaded applies
        // them once and then clears them.
        fromRestoredInstanceState = true;
        fromRestoredInstanceStateWithSelection = outState.getBoolean(keySelectedItem);
        // A missing tab key gives -1, which is passed to getByValue. The replay switches tabs only
        // when the result is non-null.
        fromRestoredInstanceStateBrowserSelection = BrowserTabEnum.getByValue(outState.getInt(keyBrowserSelection, -1));
        fromRestoredInstanceStateAutoExposureOn = outState.getBoolean(keyAutoExposureOn);
        fromRestoredInstanceStateAppBarDocked = outState.getBoolean(keyAppBarDocked);
        // Color and filter modes default to 0, which the replay treats as nothing to select.
        fromRestoredInstanceStateColorMode = outState.getInt(keyColorMode, 0);
        fromRestoredInstanceStateFilterMode = outState.getInt(keyFilterMode, 0);
        // Missing slider keys give -1, which means "leave untouched". So after any restore a
        // slider without a saved position keeps its current progress when its branch is replayed.
        fromRestoredInstanceStatePointSize = outState.getInt(keyPointSizeSliderPosition, -1);
        fromRestoredInstanceStateExposure = outState.getInt(keyExposureSliderPosition, -1);
        fromRestoredInstanceStateMeasureMode = outState.getBoolean(keyMeasureMode, false);
        fromRestoredInstanceStateMeasureModePointsPicked = outState.getInt(keyMeasureModePointsPicked, 0);
        fromRestoredInstanceStateAttachingMode = outState.getBoolean(keyAttachingMode, false);
        fromRestoredInstanceStateLinkingMode = outState.getBoolean(keyLinkingMode, false);
        fromRestoredInstanceStateLinkingModePointsPicked = outState.getInt(keyLinkingModePointsPicked, 0);
        fromRestoredInstanceStateAlignmentMode = outState.getBoolean(keyAlignmentMode, false);
        fromRestoredInstanceStateAlignmentModeInProgress = outState.getBoolean(keyAlignmentInProgress, false);
        fromRestoredInstanceStateLinkEditMode = outState.getBoolean(keyLinkEditMode, false);
        // The uuid strings default to empty rather than null. The link edit replay checks
        // TextUtils.isEmpty before posting EditOrDeleteLinkEvent.
        fromRestoredInstanceStateLinkEditModeUUID = outState.getString(keyLinkEditModeUUID, "");
        fromRestoredInstanceStateIcpDone = outState.getBoolean(keyIcpDone, false);
        fromRestoredInstanceStateScanUUID = outState.getString(keyScanUUID, "");
        fromRestoredInstanceStateScanErrorCode = outState.getInt(keyScanErrorCode, 0);
        fromRestoredInstanceStateScanPercentage = outState.getInt(keyScanPercentage, 0);
        fromRestoredInstanceStateScanState = outState.getInt(keyScanState, 0);
        fromRestoredInstanceStateScanIsCurrentJob = outState.getBoolean(keyScanIsCurrentJob, false);
        // Cast back from the Serializable that onSaveInstanceState wrote; it is null when the key
        // is absent.
        fromRestoredInstanceStateViewMode = (ViewMode) outState.getSerializable(keyViewMode);
        fromRestoredInstanceStateSettingsOpened = outState.getBoolean(keySettingsOpened, false);
        fromRestoredInstanceStateSliderOpened = outState.getBoolean(keySliderOpened, false);
        // A missing event key reads as 0 before the enum lookup, and the replay skips both null
        // and EnmUnknown.
        fromRestoredInstanceStateBrowserEvent = BrowserEventEnum.getByValue(outState.getInt(keyBrowserEvent, 0));
        fromRestoredInstanceStateBrowserEventBundleId = outState.getString(keyBrowserEventBundleId);
        fromRestoredInstanceStateBrowserEventSetupId = outState.getString(keyBrowserEventSetupId);
        super.onRestoreInstanceState(outState);
    }

    @Override
    protected void onPostJobLoaded() {
        // Replay happens only after a restore on a dockable smartphone with a toolbar; otherwise
        // only the reactive view positions are refreshed. The order is: selection and browser tab,
        // view mode, per-mode extras, docking, attaching, scan snack bar and settings. Finally the
        // one-shot fields are cleared so a later call doesn't replay them again.
        doOnSmallScreen(() -> {
            // Check if user had selected item that needs to be restored in this activity.
            if (fromRestoredInstanceState && mToolBar != null && toolbarCanDock) {
                // Index 0 is the first item selected in the native scene. A non-null item
                // re-enables the bubble and point cloud buttons and is reposted as a browser
                // selection.
                SceneSelectedItem lastSelectedSceneItem = ESGraphicsView.nativeGetSelectedItem(0);
                if (fromRestoredInstanceStateWithSelection) {
                    if (lastSelectedSceneItem != null) {
                        enableBubbleAndPointCloudView();
                        applyLastSelectedSceneItem(lastSelectedSceneItem);
                    }

                    if (mNavigationBarFragment != null && fromRestoredInstanceStateBrowserSelection != null) {
                        NavigationBarEvent navigationBarEvent;
                        // Only SETUPS, TAGS and BUNDLES are replayed. Any other tab matches no
                        // case and posts nothing.
                        switch (fromRestoredInstanceStateBrowserSelection) {
                            case SETUPS:
                                navigationBarEvent = mNavigationBarFragment.selectSetups();
                                EventBus.getDefault().post(navigationBarEvent);
                                break;
                            case TAGS:
                                navigationBarEvent = mNavigationBarFragment.selectTags();
                                EventBus.getDefault().post(navigationBarEvent);
                                break;
                            case BUNDLES:
                                navigationBarEvent = mNavigationBarFragment.selectBundles();
                                EventBus.getDefault().post(navigationBarEvent);
                                break;
                        }
                    }

                    // Null and EnmUnknown are skipped. getEvent may still return null, in which
                    // case nothing is posted.
                    if (fromRestoredInstanceStateBrowserEvent != null && fromRestoredInstanceStateBrowserEvent != BrowserEventEnum.EnmUnknown) {
                        BrowserEvent browserEvent = fromRestoredInstanceStateBrowserEvent.getEvent(fromRestoredInstanceStateBrowserEventBundleId, fromRestoredInstanceStateBrowserEventSetupId);
                        if (browserEvent != null)
                            EventBus.getDefault().post(browserEvent);
                    }
                }

                // Check what view mode we were in before.
                ViewMode targetViewMode = fromRestoredInstanceStateViewMode;
                // The view mode is applied before the mode-specific state. That way restored
                // menus, sliders and modes are set after the view switch and its
                // setDefaultSettingsToNative call, not before it.
                applyTargetViewMode(targetViewMode);

                // Check if we were in 360 view before.
                if (targetViewMode == ViewMode.MODE_360) {
                    // The 360 branch restores the bubble-only extras: undock, auto exposure, color
                    // mode, exposure slider, measure mode and the exposure button. Filter mode,
                    // point size and linking state are not replayed in this branch.
                    enableBubbleAndPointCloudView();

                    // Handle that user selected an item in browser.
                    if (fromRestoredInstanceStateWithSelection) {
                        mToolBar.undock();
                    }

                    // Handle that auto exposure button was selected before.
                    if (fromRestoredInstanceStateAutoExposureOn) {
                        mNavigationBarFragment.toggleAutoExposure();
                    }

                    ColorModeMenu colorModeMenu = mDataViewsControlsFragment.getColorModeMenu();
                    if (colorModeMenu != null && fromRestoredInstanceStateColorMode > 0)
                        colorModeMenu.select(fromRestoredInstanceStateColorMode);

                    // Restore the exposure slider progress.
                    SeekBar exposureSlider = mNavigationBarFragment.getExposureSeekBar();
                    if (exposureSlider != null && fromRestoredInstanceStateExposure > -1) {
                        // VerticalSeekBar gets setProgressAndThumb instead of plain setProgress.
                        // -1 means nothing was saved, so the slider is left as it is.
                        if (exposureSlider instanceof VerticalSeekBar) {
                            VerticalSeekBar verticalSeekBar = (VerticalSeekBar) exposureSlider;
                            verticalSeekBar.setProgressAndThumb(fromRestoredInstanceStateExposure);
                        } else {
                            exposureSlider.setProgress(fromRestoredInstanceStateExposure);
                        }
                    }

                    // Measure mode is entered first so the UI is in measure state. Then a
                    // picked-point count of 1 or 2 replays the matching snack bar step, and 0
                    // leaves it at the start.
                    if (fromRestoredInstanceStateMeasureMode) {
                        handleEnterMeasureModeEvent(); // Handles updating the UI
                        if (fromRestoredInstanceStateMeasureModePointsPicked == 1)
                            measureFirstPointPicked();
                        if (fromRestoredInstanceStateMeasureModePointsPicked == 2)
                            measureSecondPointPicked();
                    }

                    if (fromRestoredInstanceStateSliderOpened) {
                        mNavigationBarFragment.setExposureButtonSelected(true);
                    }

                    // Reset settings.
                    fromRestoredInstanceState = false;
                    // Bubble-specific restore fields are cleared here. Fields shared by both
                    // branches are cleared after the if/else.
                    fromRestoredInstanceStateWithSelection = false;
                    fromRestoredInstanceStateAutoExposureOn = false;
                    fromRestoredInstanceStateMeasureMode = false;
                    fromRestoredInstanceStateMeasureModePointsPicked = 0;
                    fromRestoredInstanceStateColorMode = 0;
                    fromRestoredInstanceStateExposure = -1;
                } else {
                    // Point cloud and map modes enable the view buttons if a native selection
                    // exists, restore filter mode and point size, and replay linking and alignment
                    // state.
                    if (lastSelectedSceneItem != null) {
                        enableBubbleAndPointCloudView();
                    }

                    VisibilityFilterMenu visibilityFilterSwitcher = mDataViewsControlsFragment.getVisibilityFilterSwitcher();
                    if (visibilityFilterSwitcher != null && fromRestoredInstanceStateFilterMode > 0)
                        visibilityFilterSwitcher.select(fromRestoredInstanceStateFilterMode);

                    SeekBar pointSizeSlider = mNavigationBarFragment.getPointSizeSeekBar();
                    if (pointSizeSlider != null && fromRestoredInstanceStatePointSize > -1)
                        pointSizeSlider.setProgress(fromRestoredInstanceStatePointSize);

                    // Linking replay opens the map and then reposts selection events built from
                    // the native selection, so the regular linking handlers rebuild the UI and
                    // linkingPointsPicked. With two points, link edit takes precedence over
                    // alignment mode.
                    if (fromRestoredInstanceStateLinkingMode) {
                        mDataViewsControlsFragment.openLinkingMap();
                        if (fromRestoredInstanceStateLinkingModePointsPicked == 1) {
                            SceneSelectedItem selectedItem = ESGraphicsView.nativeGetSelectedItem(0);
                            if (selectedItem != null)
                                EventBus.getDefault().post(new SceneFirstLinkingSetupSelectedEvent(selectedItem));
                        }
                        else if (fromRestoredInstanceStateLinkingModePointsPicked == 2) {
                            SceneSelectedItem firstSelectedItem = ESGraphicsView.nativeGetSelectedItem(0);
                            if (firstSelectedItem != null)
                                EventBus.getDefault().post(new SceneFirstLinkingSetupSelectedEvent(firstSelectedItem));
                            // Index 1 is the second item selected in the native scene.
                            SceneSelectedItem secondSelectedItem = ESGraphicsView.nativeGetSelectedItem(1);
                            if (secondSelectedItem != null)
                                EventBus.getDefault().post(new SceneSecondLinkingSetupSelectedEvent(secondSelectedItem));

                            if (fromRestoredInstanceStateLinkEditMode) {
                                if (!TextUtils.isEmpty(fromRestoredInstanceStateLinkEditModeUUID)) {
                                    EventBus.getDefault().post(new EditOrDeleteLinkEvent(fromRestoredInstanceStateLinkEditModeUUID,
                                            firstSelectedItem, secondSelectedItem));
                                }
                                else
                                    Log.e(TAG, "Invalid UUID for edit link mode from restored instance state.");
                            }
                            else if (fromRestoredInstanceStateAlignmentMode) {
                                // Enters alignment mode through the same handler a live
                                // SceneAlignementModeEvent uses. The in-progress flag and the ICP
                                // result are then layered on top.
                                handleSceneAlignementModeEvent();

                                if (fromRestoredInstanceStateAlignmentModeInProgress) {
                                    mDataViewsSnackBarFragment.onAlignmentModeStarted();
                                    alignmentModeInProgress = true;
                                }

                                if (fromRestoredInstanceStateIcpDone)
                                    handleICPDoneEvent();
                            }
                        }
                    }

                    // In map and point cloud mode the open slider is the point size one. In 360
                    // mode it is the exposure one, handled above.
                    if (fromRestoredInstanceStateSliderOpened) {
                        mNavigationBarFragment.selectPointSize();
                    }

                    fromRestoredInstanceState = false;
                    fromRestoredInstanceStateWithSelection = false;
                    fromRestoredInstanceStateLinkingMode = false;
                    fromRestoredInstanceStateLinkingModePointsPicked = 0;
                    fromRestoredInstanceStateLinkEditMode = false;
                    fromRestoredInstanceStateIcpDone = false;
                    fromRestoredInstanceStateFilterMode = 0;
                    fromRestoredInstanceStatePointSize = -1;
                    fromRestoredInstanceStateLinkEditModeUUID = "";
                }

                // Check if app bar was docked.
                if (fromRestoredInstanceStateAppBarDocked) {
                    // Animation is switched off around dock so the restored toolbar takes its
                    // docked state directly, then switched back on for later toggles. Docking also
                    // fires dockToolbarCallback, which closes the browser; settings are reselected
                    // further down, after this.
                    mToolBar.disableAnimation();
                    mToolBar.dock();
                    mToolBar.enableAnimation();
                }

                // Replays attaching mode through the live handler, which also hides the view
                // buttons and marks the bubble button selected.
                if (fromRestoredInstanceStateAttachingMode)
                    handleStartAttachingTagEvent();

                // Each restored scan state calls the same method the live scanner callback uses,
                // so scanState and the snack bar end up as they were. STARTED shows the snack bar
                // through onScannStarted; the other cases call showScanningSnackBar first. States
                // not listed here do nothing.
                SCAN_STATE scanState = SCAN_STATE.getState(fromRestoredInstanceStateScanState);
                Log.v(TAG, "Scan state from restored instance state: " + scanState);
                switch (scanState) {
                    case STARTED:
                        onScannStarted(fromRestoredInstanceStateScanUUID);
                        break;
                    case PROGRESS:
                        showScanningSnackBar(fromRestoredInstanceStateScanUUID);
                        onScannProgress(fromRestoredInstanceStateScanUUID, fromRestoredInstanceStateScanPercentage);
                        break;
                    case FINISHED:
                        showScanningSnackBar(fromRestoredInstanceStateScanUUID);
                        onScanningFinished(fromRestoredInstanceStateScanUUID, fromRestoredInstanceStateScanIsCurrentJob);
                        break;
                    case CREATED:
                        showScanningSnackBar(fromRestoredInstanceStateScanUUID);
                        onScannCreated(fromRestoredInstanceStateScanUUID, fromRestoredInstanceStateScanIsCurrentJob);

                        // This local shadows the alignmentMode field, which stays unchanged.
                        // CREATED re-shows alignment as started only when alignment was both
                        // active and in progress.
                        boolean alignmentMode = fromRestoredInstanceStateAlignmentMode && fromRestoredInstanceStateAlignmentModeInProgress;
                        if (alignmentMode)
                            mDataViewsSnackBarFragment.onAlignmentModeStarted();
                        break;
                    case FAILED:
                        showScanningSnackBar(fromRestoredInstanceStateScanUUID);
                        onScannFailed(fromRestoredInstanceStateScanUUID, fromRestoredInstanceStateScanErrorCode);
                        break;
                    case CANCELED:
                        showScanningSnackBar(fromRestoredInstanceStateScanUUID);
                        onScannCanceled(fromRestoredInstanceStateScanUUID);
                        break;
                    case DOWNLOAD_STARTED:
                        showScanningSnackBar(fromRestoredInstanceStateScanUUID);
                        onScanDownloadStarted(fromRestoredInstanceStateScanUUID);
                        break;
                    case DOWNLOAD_CANCELED:
                        showScanningSnackBar(fromRestoredInstanceStateScanUUID);
                        onScanDownloadCancelled(fromRestoredInstanceStateScanUUID);
                        break;
                    case DOWNLOAD_COMPLETED:
                        showScanningSnackBar(fromRestoredInstanceStateScanUUID);
                        onScanDownloadCompleted(fromRestoredInstanceStateScanUUID, fromRestoredInstanceStateScanIsCurrentJob);
                        break;
                    case DOWNLOAD_FAILED:
                        showScanningSnackBar(fromRestoredInstanceStateScanUUID);
                        onScanDownloadFailed(fromRestoredInstanceStateScanUUID, fromRestoredInstanceStateScanErrorCode);
                        break;
                    case DOWNLOAD_PROGRESS:
                        showScanningSnackBar(fromRestoredInstanceStateScanUUID);
                        onScanDownloadProgress(fromRestoredInstanceStateScanUUID, fromRestoredInstanceStateScanPercentage);
                        break;
                    case PROCESSING_STARTED:
                        showScanningSnackBar(fromRestoredInstanceStateScanUUID);
                        onScanProcessingStarted(fromRestoredInstanceStateScanUUID);
                        break;
                }

                // Settings are reselected last, after the tab restore and the dock step that could
                // otherwise close the browser again.
                if (fromRestoredInstanceStateSettingsOpened && mNavigationBarFragment != null) {
                    NavigationBarEvent navigationBarEvent = mNavigationBarFragment.selectSettings();
                    EventBus.getDefault().post(navigationBarEvent);
                }

                // These one-shot fields are cleared whichever view branch ran, so a later
                // onPostJobLoaded without a new restore skips the replay.
                fromRestoredInstanceStateBrowserSelection = null;
                fromRestoredInstanceStateBrowserEvent = null;
                fromRestoredInstanceStateBrowserEventBundleId = null;
                fromRestoredInstanceStateBrowserEventSetupId = null;

                fromRestoredInstanceStateAppBarDocked = false;
                fromRestoredInstanceStateAttachingMode = false;
                fromRestoredInstanceStateMeasureMode = false;
                fromRestoredInstanceStateMeasureModePointsPicked = 0;

                fromRestoredInstanceStateScanUUID = "";
                fromRestoredInstanceStateScanErrorCode = 0;
                fromRestoredInstanceStateScanPercentage = 0;
                fromRestoredInstanceStateScanState = 0;
                fromRestoredInstanceStateScanIsCurrentJob = false;

                fromRestoredInstanceStateAlignmentMode = false;
                fromRestoredInstanceStateAlignmentModeInProgress = false;

                fromRestoredInstanceStateSettingsOpened = false;
                fromRestoredInstanceStateSliderOpened = false;
            }

            // Runs on every small-screen job load, restored or not.
            updateReactiveViewsPosition();
        });
    }

    @Override
    protected void doOnPortraitOrientationChange() {
        // On smartphones the title is refreshed from the current job after the base handling, in
        // both orientations.
        super.doOnPortraitOrientationChange();
        if (isSmartphone())
            setApplicationBarTitle();
    }

    @Override
    protected void doOnLandscapeOrientationChange() {
        super.doOnLandscapeOrientationChange();
        if (isSmartphone())
            setApplicationBarTitle();
    }

    @Override
    protected void onDestroy () {
        // Undoes registerAppToolbarDockCallback from onCreate and
        // addReactiveViewsToAppToolbarToggleEvents from onResume, using the same callback instance
        // and the same view getters.
        super.onDestroy();
        unregisterAppToolbarDockCallback();
        removeReactiveViewsToAppToolbarToggleEvents();
    }

    @Override
    protected void applyTargetViewMode(ViewMode targetViewMode) {
        doOnSmallScreen(() -> {
            Log.v(TAG, "Target view mode: " + targetViewMode);
            // MODE_MAP passes true, so the map opens animated; handleResetToMapViewEvent passes
            // false. ViewMode values not listed here change nothing.
            switch (targetViewMode) {
                case MODE_360: {
                    showBubbleView();
                    break;
                }
                case MODE_3D: {
                    showPointCloudView();
                    break;
                }
                case MODE_MAP: {
                    showMapView(true);
                    break;
                }
            }
        });
    }

    @Override
    protected void applyLastSelectedSceneItem(final SceneSelectedItem lastSelectedSceneItem) {
        doOnSmallScreen(() -> {
            Log.v(TAG, "Last selected scene item: " + lastSelectedSceneItem);
            // The scene item is reposted as a browser selection event, so its subscribers handle
            // it as they would a pick made in the browser.
            EventBus.getDefault().post(new OnBrowserItemSelectedEvent(lastSelectedSceneItem));
        });
    }

    @Override
    protected void handleDataViewsEvent(Event event) {
        // Runs on the UI thread. Tilt-check results share the linking entry path, where every
        // linking flag is reset to a fresh session with zero picked points.
        runOnUiThread(() -> {
            if (event instanceof EnterLinkingMapViewEvent || event instanceof ViewQuickLinkTiltCheckFailedResultsEvent) {
                // Open the linking map for tilt check results if it is not open yet.
                if (event instanceof ViewQuickLinkTiltCheckFailedResultsEvent && !mLinkingMode)
                {
                    mDataViewsControlsFragment.openLinkingMap();
                }

                // Entry clears icpDone, link edit and the picked-point count, so a save right
                // after entering doesn't carry state from an earlier linking session.
                icpDone = false;
                mLinkingMode = true;
                linkEditMode = false;
                linkingPointsPicked = 0;

                mDataViewsSnackBarFragment.enterLinkingMode();
                hideDataViewsButtons();
                disableBubbleAndPointCloudView();
                mSmallBrowserContainerFragment.enterLinkingMode();
                mFullBrowserFragment.enterLinkingMode();

                // The bottom navigation buttons are hidden only in smartphone portrait; exiting
                // linking, attaching or measure mode shows them again under the same condition.
                View navigationButtons = findViewById(R.id.buttons_container);
                if (isSmartphonePortrait() && navigationButtons != null)
                    navigationButtons.setVisibility(View.GONE);

                if (event instanceof ViewQuickLinkTiltCheckFailedResultsEvent) {
                    // false: configuration is not acceptable
                    ViewQuickLinkTiltCheckFailedResultsEvent evt = (ViewQuickLinkTiltCheckFailedResultsEvent) event;
                    // A false result marks the configuration as not acceptable. In display mode 0
                    // this quits linking mode; in any other display mode linking stays open. A
                    // true result sets native view mode 3 and enters alignment mode through
                    // SceneAlignementModeEvent.
                    if (!ESGraphicsView.nativeViewAutoregistrationResults(evt.getSourceSetupId())) {
                        if (ESGraphicsView.nativeGetDisplayMode() == 0) {
                            // can not modify manually
                            mDataViewsSnackBarFragment.quitLinkingMode();
                        }
                    } else {
                        ESGraphicsView.nativeSetViewMode(3);
                        EventBus.getDefault().post(new SceneAlignementModeEvent());
                    }
                }
                updateReactiveViewsPosition();

            } else if (event instanceof ExitLinkingMapViewEvent) {
                // Reset data views snack bars.
                mDataViewsSnackBarFragment.handleExitLinkingMap();
                mDataViewsControlsFragment.handleExitLinkingMap();

                // Exit undoes every flag set on entry plus the alignment flags, and shows the view
                // buttons again. Bubble and point cloud stay disabled until a scene selection
                // enables them.
                showDataViewsButtons();
                mSmallBrowserContainerFragment.exitLinkingMode();
                mFullBrowserFragment.exitLinkingMode();
                icpDone = false;
                mLinkingMode = false;
                alignmentMode = false;
                linkEditMode = false;
                alignmentModeInProgress = false;
                linkingPointsPicked = 0;

                // If we are on smartphone portrait mode show buttons again.
                View navigationButtons = findViewById(R.id.buttons_container);
                if (isSmartphonePortrait() && navigationButtons != null) {
                    navigationButtons.setVisibility(View.VISIBLE);

                    if (mToolBar.isDocked()) {
                        // adjustY receives the negative of the buttons' height. For example, a 48
                        // px row gives -48. The value is 0 if the row has not been laid out yet.
                        mToolBar.adjustY(-navigationButtons.getHeight());
                    }
                }
            } else if (event instanceof LocateTagEvent) {
                showBubbleView();
            } else if (event instanceof DataViewsEvent) {
                // Other DataViewsEvent types go to both fragments, controls first. Any event type
                // matched by an earlier instanceof check never reaches this branch.
                mDataViewsControlsFragment.onDataViewsEvent((DataViewsEvent) event);
                mDataViewsFragment.onDataViewsEvent((DataViewsEvent) event);
            } else {
                // Any other event only shows the view buttons again.
                showDataViewsButtons();
            }
        });
    }

    /**
     * Example: while a scanning snack bar is shown, a SCAN_PROGRESS event skips the controls
     * update but still reaches the snack bar fragment. Any other type, or the absence of a
     * scanning snack bar, updates both.
     */
    @Override
    protected void handleShowActionSnackbarEvent(ShowActionSnackbarEvent event) {
        // Update the controls button only if we are not
        // displaying any progress bars.
        if (!mDataViewsSnackBarFragment.scanningSnackbarAlreadyDisplayed() ||
                event.getSnackbarType() != ShowActionSnackbarEvent.SnackbarType.SCAN_PROGRESS)
                mDataViewsControlsFragment.onShowActionSnackbar();

        // Show the specified snack bar.
        mDataViewsSnackBarFragment.showActionSnackbar(event.getSnackbarType());
    }

    @Override
    protected void handleSceneOnTouchUpEvent() {
        // On smartphones a touch-up reapplies fullscreen and toggles the dockable toolbar. Measure
        // mode is excluded, so picking measurement points never docks or undocks it.
        runOnUiThread(() -> {
            if (isSmartphone()) {
                openFullscreen();
                if (mToolBar != null && toolbarCanDock && !mMeasureMode)
                {
                    mToolBar.toggle();
                }
            }
        });
    }

    @Override
    protected void exit() {
        // Close the data view before exiting.
        mDataViewsFragment.closeView();

        // The data view is closed before the base exit runs.
        super.exit();
    }

    @Override
    protected void handleOnCreateLinkButtonClickEvent() {
        mDataViewsSnackBarFragment.onCreateLinkButtonClicked();
    }

    /**
     * Scanner availability event.
     * Received on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ScannerAvailabilityEvent event) {
        // The subscription is sticky, so the last posted availability is delivered as soon as this
        // activity registers and the overlay button matches it even if the event came earlier.
        if (event.canStartScan()) {
            mDataViewsControlsFragment.enableScannOverlayButton();
        } else {
            mDataViewsControlsFragment.disableScannOverlayButton();
        }
    }

    /**
     * Enable showing data views buttons.
     */
    private void showDataViewsButtons() {
        // All seven views are switched together; hideDataViewsButtons is the exact inverse using
        // GONE, which also frees their layout space.
        mBubbleViewButton.setVisibility(View.VISIBLE);
        mPointCloudViewButton.setVisibility(View.VISIBLE);
        mMapViewButton.setVisibility(View.VISIBLE);
        mBubbleViewButtonLeftEdge.setVisibility(View.VISIBLE);
        mMapViewButtonLeftEdge.setVisibility(View.VISIBLE);
        mBubbleViewButtonRightEdge.setVisibility(View.VISIBLE);
        mPointCloudViewButtonRightEdge.setVisibility(View.VISIBLE);
    }

    /**
     * Disable showing data views buttons.
     */
    private void hideDataViewsButtons() {
        mBubbleViewButton.setVisibility(View.GONE);
        mPointCloudViewButton.setVisibility(View.GONE);
        mMapViewButton.setVisibility(View.GONE);
        mBubbleViewButtonLeftEdge.setVisibility(View.GONE);
        mMapViewButtonLeftEdge.setVisibility(View.GONE);
        mBubbleViewButtonRightEdge.setVisibility(View.GONE);
        mPointCloudViewButtonRightEdge.setVisibility(View.GONE);
    }

    /**
     * Enable bubble and point cloud view.
     */
    private void enableBubbleAndPointCloudView() {
        // Both the enabled and the clickable state are set. disableBubbleAndPointCloudView clears
        // both, and the map button is never disabled here.
        mBubbleViewButton.setEnabled(true);
        mBubbleViewButton.setClickable(true);
        mPointCloudViewButton.setEnabled(true);
        mPointCloudViewButton.setClickable(true);
    }

    /**
     * Disable bubble and point cloud view.
     */
    private void disableBubbleAndPointCloudView() {
        mBubbleViewButton.setEnabled(false);
        mBubbleViewButton.setClickable(false);
        mPointCloudViewButton.setEnabled(false);
        mPointCloudViewButton.setClickable(false);
    }

    @Override
    protected void setApplicationBarTitle() {
        // The title stays unchanged when there is no title view or no current job in the cache.
        if (mApplicationBarTitle != null) {
            Job job = Cache.getInstance().getCurrentJob();
            if (job != null)
                mApplicationBarTitle.setText(job.getName());
        }
    }

    /**
     * Handling measurement event.
     * @param event Event that was sent.
     */
    private void handleMeasurementEvents(final Event event) {
        // Runs on the UI thread. The counter follows the events: first point sets 1, second sets
        // 2, restart sets 0. onSaveInstanceState stores this counter for the measure replay.
        runOnUiThread(() -> {
            if (event instanceof MeasurementFirstPointSelectedEvent) {
                measureFirstPointPicked();
            } else if (event instanceof MeasurementSecondPointSelectedEvent) {
                measureSecondPointPicked();
            } else if (event instanceof MeasurementRestartEvent) {
                measurePointsPicked = 0;
            }
        });
    }

    @Override
    protected void handleStartAttachingTagEvent() {
        // Sets attachingMode, which keeps updateReactiveViewsPosition from running. It marks the
        // bubble button selected through enterTagAttachingMode without posting
        // ShowBubbleViewEvent, then hides the view buttons and, in smartphone portrait, the
        // navigation buttons.
        attachingMode = true;
        enterTagAttachingMode();
        mNavigationBarFragment.setInBoobleView(true);
        hideDataViewsButtons();
        View navigationButtons = findViewById(R.id.buttons_container);
        if (isSmartphonePortrait() && navigationButtons != null)
            navigationButtons.setVisibility(View.GONE);
        mDataViewsControlsFragment.enterAttachingMode();
        mDataViewsSnackBarFragment.enterAttachingMode();
    }

    @Override
    protected void handleExitAttachingTagEvent() {
        // Button selection is left as attaching set it, with bubble marked selected. Only
        // visibility and the fragment modes are restored.
        showDataViewsButtons();
        View navigationButtons = findViewById(R.id.buttons_container);
        if (isSmartphonePortrait() && navigationButtons != null)
            navigationButtons.setVisibility(View.VISIBLE);
        attachingMode = false;
        mDataViewsControlsFragment.exitAttachingMode();
        mDataViewsSnackBarFragment.exitAttachingMode();
    }

    @Override
    protected void handleOnSmartphoneBrowserItemSelectedEvent(SceneSelectedItem item, ViewMode viewMode) {
    }

    @OnClick({R.id.app_bar_bubble_view_button, R.id.app_bar_point_cloud_view_button, R.id.app_bar_map_view_button})
    protected void onApplicationBarViewsActionsClick(View v) {
        // Choosing the view already shown changes nothing, because each show method returns early
        // when its button is selected. In smartphone portrait the browser is closed in every case.
        switch (v.getId()) {
            case R.id.app_bar_map_view_button: {
                showMapView(true);
                break;
            }
            case R.id.app_bar_bubble_view_button: {
                showBubbleView();
                break;
            }
            case R.id.app_bar_point_cloud_view_button: {
                showPointCloudView();
                break;
            }
        }

        if (isSmartphonePortrait()) {
            NavigationBarEvent closeBrowser = mNavigationBarFragment.closeBrowser();
            EventBus.getDefault().post(closeBrowser);
        }
    }

    /**
     * Check if currently data views is in bubble view.
     * @return True if we are in bubble view, false if not.
     */
    private boolean isInBubbleView() {
        return ViewMode.MODE_360 == ViewMode.fromInteger(ESGraphicsView.nativeGetDisplayMode());
    }

    /**
     * Check if currently data views is in map view.
     * @return True if we are in map view, false if not.
     */
    private boolean isInMapView() {
        return mMapViewButton.isSelected();
    }

    /**
     * Show bubble view.
     */
    private void showBubbleView() {
        // The early return keeps a repeated request from reposting ShowBubbleViewEvent. The three
        // show methods differ only in which button is selected, setInBoobleView's argument and the
        // event posted.
        if (mBubbleViewButton.isSelected()) {
            return;
        }
        mMapViewButton.setSelected(false);
        mBubbleViewButton.setSelected(true);
        mPointCloudViewButton.setSelected(false);

        mNavigationBarFragment.setInBoobleView(true);

        EventBus.getDefault().post(new ShowBubbleViewEvent());
        mDataViewsFragment.setDefaultSettingsToNative();
        openFullscreen();
    }

    /**
     * Show point cloud view.
     */
    private void showPointCloudView() {
        if (mPointCloudViewButton.isSelected()) {
            return;
        }
        mMapViewButton.setSelected(false);
        mBubbleViewButton.setSelected(false);
        mPointCloudViewButton.setSelected(true);

        mNavigationBarFragment.setInBoobleView(false);

        EventBus.getDefault().post(new ShowPointCloudViewEvent());
        mDataViewsFragment.setDefaultSettingsToNative();
        openFullscreen();
    }

    /**
     * Show map view.
     * @param animateMapView Set if map view should have animation in opening.
     */
    private void showMapView(boolean animateMapView) {
        // animateMapView only travels inside ShowMapViewEvent; user clicks pass true and the reset
        // event passes false.
        if (mMapViewButton.isSelected()) {
            return;
        }
        mMapViewButton.setSelected(true);
        mBubbleViewButton.setSelected(false);
        mPointCloudViewButton.setSelected(false);

        mNavigationBarFragment.setInBoobleView(false);

        EventBus.getDefault().post(new ShowMapViewEvent(animateMapView));
        mDataViewsFragment.setDefaultSettingsToNative();
        openFullscreen();
    }

    /**
     * Enter tag attaching mode.
     */
    private void enterTagAttachingMode() {
        mMapViewButton.setSelected(false);
        mBubbleViewButton.setSelected(true);
        mPointCloudViewButton.setSelected(false);

        enableBubbleAndPointCloudView();
    }

    @Override
    protected void onItemSelectedInScene(final SceneSelectedItem selectedItem) {
        // Outside linking mode a selection enables bubble and point cloud and passes the item to
        // the controls. In linking mode only the undock below can happen.
        runOnUiThread(() -> {
            if (!mLinkingMode) {
                enableBubbleAndPointCloudView();
                mDataViewsControlsFragment.setSelectedItem(selectedItem);
            }
        });

        // The undock happens only for native display mode 0. It is posted to the UI thread and
        // wrapped in doOnSmallScreen, separately from the block above.
        if (mToolBar != null && toolbarCanDock && ESGraphicsView.nativeGetDisplayMode() == 0) {
            runOnUiThread(() -> doOnSmallScreen(() -> mToolBar.undock()));
        }
    }

    @Override
    protected void onItemDeselectedInScene(final SceneSelectedItem selectedItem) {
        runOnUiThread(() -> {
            // Deselecting a tag, or deselecting while another item remains at index 0, keeps the
            // current view. Only when nothing is left selected do the buttons get disabled and the
            // map view open with animation.
            if (!mLinkingMode && !selectedItem.isTag()) {
                if (ESGraphicsView.nativeGetSelectedItem(0) == null) {
                    disableBubbleAndPointCloudView();
                    mDataViewsControlsFragment.onDeselect();
                    showMapView(true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; LeavingJobDialog is shown with the current
        // sync and import flags and decides what happens.
        LeavingJobDialog
                .newInstance(ESApplication.nativeApplicationIsSyncInProgress(), ESApplication.nativeApplicationIsImportInProgress())
                .show(mFragmentManager, LeavingJobDialog.TAG);
    }

    @Override
    protected void onJobLoaded() {
        // The scan overlay is disabled when the current job forbids SCAN modification or the app
        // is not connected. It is enabled again only by a ScannerAvailabilityEvent that allows
        // scanning.
        if (!Cache.getInstance().getCurrentJob().checkConditionFor(Job.Modification.SCAN) || !ESApplication.nativeApplicationIsConnected())
            mDataViewsControlsFragment.disableScannOverlayButton();
    }

    @Override
    public void onScannStarted(String uuid) {
        // Each scanner callback pairs its UI update with a setScanState call, and the recorded
        // state is what onPostJobLoaded replays after a restore.
        showScanningSnackBar(uuid);
        setScanState(SCAN_STATE.STARTED, uuid);
    }

    @Override
    public void onScannProgress(String uuid, final int percentage) {
        mDataViewsSnackBarFragment.onScannProgress(uuid, percentage);
        // The percentage is stored even if the state change is ignored because the scan was
        // cancelled.
        setScanState(SCAN_STATE.PROGRESS, uuid, percentage);
    }

    @Override
    public void onScanningFinished(String uuid, boolean currentJob) {
        mDataViewsSnackBarFragment.onScanningFinished(uuid, currentJob);
        setScanState(SCAN_STATE.FINISHED, uuid, currentJob);
    }

    @Override
    public void onScannCreated(String uuid, boolean currentJob) {
        mDataViewsSnackBarFragment.onScanCreated(uuid, currentJob);
        setScanState(SCAN_STATE.CREATED, uuid, currentJob);
    }

    @Override
    public void onScannFailed(String uuid, final int errorCode) {
        mDataViewsSnackBarFragment.onScannFailed(uuid, errorCode);
        mDataViewsControlsFragment.onHideActionSnackbar();
        // Failures go through setScanStateError, so the error code is saved and passed to
        // onScannFailed during replay.
        setScanStateError(SCAN_STATE.FAILED, uuid, errorCode);
    }

    @Override
    public void onScannCanceled(String uuid) {
        mDataViewsSnackBarFragment.onScanCanceled(uuid);
        mDataViewsControlsFragment.onHideActionSnackbar();
        setScanState(SCAN_STATE.CANCELED, uuid);
    }

    @Override
    public void onScanDownloadStarted(String uuid) {
        // Download start reloads the data and records the state without touching the snack bar.
        loadData();
        setScanState(SCAN_STATE.DOWNLOAD_STARTED, uuid);
    }

    @Override
    public void onScanDownloadCancelled(String uuid) {
        mDataViewsSnackBarFragment.onScanCanceled(uuid);
        mDataViewsControlsFragment.onHideActionSnackbar();
        setScanState(SCAN_STATE.DOWNLOAD_CANCELED, uuid);
    }

    @Override
    public void onScanDownloadCompleted(String uuid, boolean currentJob) {
        // Only the state and the current-job flag are recorded; neither fragment is notified here.
        setScanState(SCAN_STATE.DOWNLOAD_COMPLETED, uuid, currentJob);
    }

    @Override
    public void onScanDownloadFailed(String uuid, final int errorCode) {
        mDataViewsSnackBarFragment.onScanDownloadFailed(uuid, errorCode);
        mDataViewsControlsFragment.onHideActionSnackbar();
        loadData();
        setScanStateError(SCAN_STATE.DOWNLOAD_FAILED, uuid, errorCode);
    }

    @Override
    public void onScanDownloadProgress(String uuid, final int percentage) {
        mDataViewsSnackBarFragment.onDownloadProgress(uuid, percentage);
        setScanState(SCAN_STATE.DOWNLOAD_PROGRESS, uuid, percentage);
    }

    @Override
    public void onScanProcessingStarted(String uuid) {
        mDataViewsSnackBarFragment.onProcessing(uuid);
        setScanState(SCAN_STATE.PROCESSING_STARTED, uuid);
    }

    @Override
    public void onScanDownloadQueued(String id) {
        // Queued downloads reload the data, passing a callback that opens the unlinked setups. No
        // scan state is recorded.
        loadData(() -> mNavigationBarFragment.openUnlinkedSetups());
        Log.i(TAG, "onScanDownloadQueued: " + id);
    }

    @Override
    protected void handleSetupLoadedIn360Event(SetupLoadedIn360Event event) {
        runOnUiThread(() -> {
            // The HDR flag of the loaded setup configures the exposure slider, and its IR flag
            // controls the infrared button.
            mNavigationBarFragment.setExposureSlider(event.isHdr());
            mDataViewsControlsFragment.setDisplayInfraredButton(event.isIr());
            updateReactiveViewsPosition();
        });
    }

    @Override
    protected void handleSetupLoadedInPointCloudEvent() {
        updateReactiveViewsPosition();
    }

    @Override
    protected void handleSetupLoadedInMapViewEvent() {
        updateReactiveViewsPosition();
    }

    @Override
    protected void handleToggleRootViewEvent() {
        updateReactiveViewsPosition();
    }

    @Override
    protected void handleAutoregistrationFailedEvent(AutoregistrationFailedEvent event) {
        // A failed autoregistration first tells the snack bar, then follows the same path as a
        // successful one.
        runOnUiThread(() -> {
            mDataViewsSnackBarFragment.onPreAlignmentFailed();
            enterAlignementAfterAutoregistration(event.getSourceSetupId(), event.getReferenceSetupId());
        });
    }

    @Override
    protected void handleAutoregistrationDoneEvent(AutoregistrationDoneEvent event) {
        runOnUiThread(() -> enterAlignementAfterAutoregistration(event.getSourceSetupId(), event.getReferenceSetupId()));
    }

    @Override
    protected void handleAlignementModeStateUpdatedEvent(AlignementModeStateUpdatedEvent event) {
        mDataViewsControlsFragment.updateAlignementModeState(event.getMasterSetupUuid(), event.getLeftSetupUuid(),
                event.getRightSetupUuid(), event.isFixedSelected());
    }

    private void enterAlignementAfterAutoregistration(String sourceSetupId, String referenceSetupId) {
        // If linking is not open yet, the linking map is opened for the two setups. If linking is
        // already open, only the results are shown and the flags updated.
        if (!mLinkingMode) {
            mDataViewsSnackBarFragment.onPreAlignmentDone();
            mDataViewsControlsFragment.openLinkingMapAfterPreAlignment(sourceSetupId, referenceSetupId);
        }

        // Display the autoregistration results.
        boolean isConfigurationToBeVerified = ESGraphicsView.nativeViewAutoregistrationResults(sourceSetupId);

        // Update pre-alignment state variables.
        alignmentMode = true;
        // Alignment starts as not in progress; the StartAlignmentButtonClickEvent branch of
        // handleSnackBarEvent marks it in progress.
        alignmentModeInProgress = false;
        linkEditMode = false;

        updateReactiveViewsPosition();

        // Quit linking mode when the results are not acceptable in display mode 0.
        if (!isConfigurationToBeVerified && ESGraphicsView.nativeGetDisplayMode() == 0) {
            // can not modify manually
            mDataViewsSnackBarFragment.quitLinkingMode();
        }
    }

    @Override
    protected void handleIntentionToEnterAlignementMode() {
        mDataViewsSnackBarFragment.onIntentionToEnterAlignementMode();
    }

    @Override
    protected void handleSceneOnInfiniteVisibility() {
        runOnUiThread(() -> mDataViewsControlsFragment.setToInfiniteVisibility());
    }

    @Override
    protected void handleResetToMapViewEvent() {
        // The map reset opens without animation, unlike the user-driven map switch.
        runOnUiThread(() -> showMapView(false));
    }

    @Override
    protected void handleMeasurementFirstAndSecondPointSelectedEvent(Event event) {
        handleMeasurementEvents(event);
    }

    @Override
    protected void handleEnterMeasureModeEvent() {
        // Sets mMeasureMode, which onSaveInstanceState stores and handleSceneOnTouchUpEvent checks
        // before toggling the toolbar.
        mMeasureMode = true;
        hideDataViewsButtons();
        View navigationButtons = findViewById(R.id.buttons_container);
        if (isSmartphonePortrait() && navigationButtons != null)
            navigationButtons.setVisibility(View.GONE);
        // fromRestoredInstanceStateMeasureMode keeps its restored value until onPostJobLoaded
        // clears it. So only a replayed entry passes true to the controls, and a
        // later entry passes false.
        mDataViewsControlsFragment.enterMeasureMode(fromRestoredInstanceStateMeasureMode);
        mDataViewsSnackBarFragment.enterMeasureMode();
    }

    @Override
    protected void handleExitMeasureModeEvent() {
        showDataViewsButtons();
        mMeasureMode = false;
        // Exit clears the picked-point count, so the next session or save starts at 0.
        measurePointsPicked = 0;
        View navigationButtons = findViewById(R.id.buttons_container);
        if (isSmartphonePortrait() && navigationButtons != null)
            navigationButtons.setVisibility(View.VISIBLE);
        mDataViewsControlsFragment.exitMeasureMode();
        mDataViewsSnackBarFragment.exitMeasureMode();
    }

    @Override
    protected void handleSnackBarEvent(SnackBarEvent event) {
        // StartAlignmentButtonClickEvent marks alignment as active and in progress. Every other
        // SnackBarEvent goes to the measurement handler, which ignores anything that is not a
        // measurement event.
        if (event instanceof StartAlignmentButtonClickEvent) {
            alignmentMode = true;
            alignmentModeInProgress = true;
            linkEditMode = false;
        } else {
            handleMeasurementFirstAndSecondPointSelectedEvent(event);
        }
    }

    @Override
    protected void handleDialogEvent(Event event) {
        // Other dialog events are ignored here.
        if (event instanceof TiltCheckFailedDialogDecisionEvent) {
            runOnUiThread(() -> mDataViewsSnackBarFragment.handleTiltCheckFailedDialogDecisionEvent((TiltCheckFailedDialogDecisionEvent)event));
        }
    }

    @Override
    protected void handleSceneAlignementModeEvent() {
        // Runs on the UI thread and sets the same flag combination as
        // enterAlignementAfterAutoregistration, then disables the browser tab buttons.
        runOnUiThread(() -> {
            // Update pre-alignment state variables.
            alignmentMode = true;
            alignmentModeInProgress = false;
            linkEditMode = false;

            // Propagate state to the controls and snack bar fragments.
            mDataViewsControlsFragment.handleOnAlignementMode();
            mDataViewsSnackBarFragment.handleOnAlignementMode();

            mNavigationBarFragment.disableBrowserTabButtons();

            updateReactiveViewsPosition();
        });
    }

    @Override
    protected void handleSwitchMasterEvent() {
        runOnUiThread(() -> mDataViewsControlsFragment.handleSwitchMaster());
    }

    @Override
    protected void handleOnMovementInAlignementModeEvent() {
        runOnUiThread(() -> mDataViewsSnackBarFragment.handleOnMovementInAlignementMode());
    }

    @Override
    protected void handleSceneSecondLinkingSetupDeselectedEvent(Event event) {
        runOnUiThread(() -> {
            // While data is loading, the event is added to mEventCache instead of being handled.
            // All four linking handlers share this guard, and each sets linkingPointsPicked: first
            // selected 1, second selected 2, second deselected 1, first deselected 0.
            if (mDataLoadingInProgress) {
                mEventCache.add(event);
            } else {
                linkingPointsPicked = 1;

                SceneSecondLinkingSetupDeselectedEvent evt = (SceneSecondLinkingSetupDeselectedEvent)event;
                mDataViewsControlsFragment.handleOnSecondSetupDeselected(evt.getItem());
                mDataViewsSnackBarFragment.handleOnSecondSetupDeselected(evt.getItem());
                mSmallBrowserContainerFragment.onSceneItemDeselected(evt.getItem());
                mFullBrowserFragment.onSceneItemDeselected(evt.getItem());
            }
        });
    }

    @Override
    protected void handleSceneFirstLinkingSetupDeselectedEvent(Event event) {
        runOnUiThread(() -> {
            if (mDataLoadingInProgress) {
                mEventCache.add(event);
            } else {
                // Deselecting the first setup resets the count to 0 even if a second setup was
                // counted before.
                linkingPointsPicked = 0;

                SceneFirstLinkingSetupDeselectedEvent evt = (SceneFirstLinkingSetupDeselectedEvent)event;
                mDataViewsControlsFragment.handleOnFirstSetupDeselected(evt.getItem());
                mDataViewsSnackBarFragment.handleOnFirstSetupDeselected(evt.getItem());
                mSmallBrowserContainerFragment.onSceneItemDeselected(evt.getItem());
                mFullBrowserFragment.onSceneItemDeselected(evt.getItem());
            }
        });
    }

    @Override
    protected void handleSceneSecondLinkingSetupSelectedEvent(Event event) {
        runOnUiThread(() -> {
            if (mDataLoadingInProgress) {
                mEventCache.add(event);
            } else {
                // Two points picked is the count that lets a restore replay link edit or alignment
                // mode.
                linkingPointsPicked = 2;

                SceneSecondLinkingSetupSelectedEvent evt = (SceneSecondLinkingSetupSelectedEvent)event;
                mDataViewsControlsFragment.handleOnSecondSetupSelected(evt.getItem());
                mDataViewsSnackBarFragment.handleOnSecondSetupSelected(evt.getItem());
                mSmallBrowserContainerFragment.onSceneItemSelected(evt.getItem());
                mFullBrowserFragment.onSceneItemSelected(evt.getItem());
            }
        });
    }

    @Override
    protected void handleSceneFirstLinkingSetupSelectedEvent(Event event) {
        runOnUiThread(() -> {
            if (mDataLoadingInProgress) {
                mEventCache.add(event);
            } else {
                linkingPointsPicked = 1;

                SceneFirstLinkingSetupSelectedEvent evt = (SceneFirstLinkingSetupSelectedEvent)event;
                mDataViewsControlsFragment.handleOnFirstSetupSelected(evt.getItem());
                mDataViewsSnackBarFragment.handleOnFirstSetupSelected(evt.getItem());
                mSmallBrowserContainerFragment.onSceneItemSelected(evt.getItem());
                mFullBrowserFragment.onSceneItemSelected(evt.getItem());
            }
        });
    }
    @Override
    protected void handleMeasurementDeletedEvent() {
        // Runs on the UI thread. It re-enables the browser buttons, removes the action snack bar
        // together with the controls overlay, and reloads the data.
        runOnUiThread(() -> {
            // Enable navigation bar buttons.
            EventBus.getDefault().post(new EnableBrowserButtonsEvent());

            // Remove the action snack bar.
            mDataViewsSnackBarFragment.removeActionSnackbar();
            mDataViewsControlsFragment.onHideActionSnackbar();

            // Reload data after measurement is removed.
            loadData();
        });
    }

    @Override
    protected void handleSetupDeletedAndLinkCreatedEvents() {
        mDataViewsSnackBarFragment.onRecheckQuickLinking();
    }

    @Override
    protected void handleLinkDeletedEvent() {
        // Link deletion first quits linking mode, then performs the same cleanup as a measurement
        // deletion.
        runOnUiThread(() -> {
            // Cancel linking mode.
            mDataViewsSnackBarFragment.quitLinkingMode();

            // Enable navigation bar buttons.
            EventBus.getDefault().post(new EnableBrowserButtonsEvent());

            // Remove the action snack bar.
            mDataViewsSnackBarFragment.removeActionSnackbar();
            mDataViewsControlsFragment.onHideActionSnackbar();

            // Reload data after link is removed.
            loadData();
        });
    }

    @Override
    protected void handleEditOrDeleteLinkEvent(EditOrDeleteLinkEvent event) {
        runOnUiThread(() -> {
            // Both setups are pushed to the controls before edit or delete mode is switched on.
            // linkEditModeUUID is kept so a restore can repost EditOrDeleteLinkEvent.
            mDataViewsControlsFragment.handleOnFirstSetupSelected(event.getFirstSelectedItem());
            mDataViewsControlsFragment.handleOnSecondSetupSelected(event.getSecondSelectedItem());
            mDataViewsControlsFragment.handleOnEditOrDeleteMode();
            mDataViewsSnackBarFragment.handleOnEditOrDeleteMode(event.getLinkUuid());
            linkEditMode = true;
            linkEditModeUUID = event.getLinkUuid();
        });
    }

    @Override
    protected void handleRemoveActionSnackbarEvent(RemoveActionSnackbarEvent event) {
        runOnUiThread(() -> {
            // Removing the progress snack bar also clears the recorded scan state, so a later save
            // stores no scan to replay. It is set directly, so the CANCELED check in setScanState
            // does not apply.
            if (event.isProgressBar()) {
                mDataViewsSnackBarFragment.removeScanningSnackbar();
                scanState = SCAN_STATE.NO_STATE;
            } else {
                mDataViewsSnackBarFragment.removeActionSnackbar();
            }

            // Remove scanner button overlay for action snackbar.
            mDataViewsControlsFragment.onHideActionSnackbar();
        });
    }

    @Override
    protected void handleQuickLinkErrorEvent(QuickLinkErrorEvent event) {
        mDataViewsSnackBarFragment.onQuickLinkFailed(event.getSourceSetupId(),event.getErrorCode());
    }

    @Override
    protected void handleQuickLinkDoneEvent() {
        mDataViewsSnackBarFragment.onQuickLinkDone();
    }

    @Override
    protected void handleICPFailedEvent() {
        mDataViewsSnackBarFragment.onIcpFailed();
        // Both ICP outcomes set icpDone, and the restore replays it through handleICPDoneEvent
        // even when ICP had failed.
        icpDone = true;
    }

    @Override
    protected void handleICPDoneEvent() {
        mDataViewsSnackBarFragment.onIcpDone();
        icpDone = true;
    }


    @Override
    protected void onOpenSetupsBrowserEvent() {
        // Opens up a docked toolbar when the setups browser is requested, on dockable small
        // screens only.
        doOnSmallScreen(() -> {
            if (mToolBar != null && toolbarCanDock && mToolBar.isDocked())
                mToolBar.undock();
        });
    }

    /**
     * Expands height of layout that holds main fragment.
     */
    private void expandMainFragmentContainer() {
        // ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT are added only when the container's layout
        // params are RelativeLayout ones; any other parent type is left unchanged.
        doOnSmallScreen(() -> {
            View fragmentContainer = findViewById(R.id.content_container);
            if (fragmentContainer != null) {
                ViewGroup.LayoutParams layoutParams = fragmentContainer.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;

                    // Expand the container top and right area.
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            }
        });
    }

    /**
     * Adds right view to be hidden when the toolbar is docked and visible when
     * toolbar is undocked.
     */
    private void chainViewsToAppToolbarToggleEvents() {
        doOnSmallScreen(() -> {
            View navigationBarView = findViewById(R.id.navigation_bar_container);
            // Only smartphone landscape chains the navigation bar to the right side of the
            // toolbar.
            if (toolbarCanDock && mToolBar != null && navigationBarView != null && isSmartphoneLandscape()) {
                mToolBar.chainView(navigationBarView, ToggleableToolbar.POSITION.RIGHT);
            }
        });
    }

    /**
     * Adds reactive views to be hidden when the toolbar is docked and visible when
     * toolbar is undocked.
     */
    private void addReactiveViewsToAppToolbarToggleEvents() {
        doOnSmallScreen(() -> {
            if (toolbarCanDock && mToolBar != null) {
                View irButton = mDataViewsControlsFragment.getIrButton();
                ColorModeMenu colorModeMenu = mDataViewsControlsFragment.getColorModeMenu();
                CameraPositionMenu cameraPositionMenu = mDataViewsControlsFragment.getCameraPositionMenu();
                VisibilityFilterMenu visibilityFilterSwitcher = mDataViewsControlsFragment.getVisibilityFilterSwitcher();
                TextView selectedItemTextView = mDataViewsControlsFragment.getSelectedItemTextView();
                AlignementModeCameraPositionMenu alignementModeCameraPositionMenu = mDataViewsControlsFragment.getAlignementModeCameraPositionMenu();
                LinkingSetupsLayout linkingSetupsLayout = mDataViewsControlsFragment.getLinkingSetupsLayout();
                // allInitialized covers five of the seven views. If any of those five is null,
                // nothing is added at all.
                boolean allInitialized = colorModeMenu != null && cameraPositionMenu != null && visibilityFilterSwitcher != null &&
                        selectedItemTextView != null && irButton != null;
                if (allInitialized) {
                    mToolBar.addReactiveView(irButton);
                    mToolBar.addReactiveView(colorModeMenu);
                    mToolBar.addReactiveView(cameraPositionMenu);
                    mToolBar.addReactiveView(visibilityFilterSwitcher);
                    mToolBar.addReactiveView(selectedItemTextView);
                    mToolBar.addReactiveView(alignementModeCameraPositionMenu);
                    mToolBar.addReactiveView(linkingSetupsLayout);
                }
            }
        });
    }

    /**
     * Remove reactive views to application bar toggle events.
     */
    private void removeReactiveViewsToAppToolbarToggleEvents() {
        doOnSmallScreen(() -> {
            if (toolbarCanDock && mToolBar != null) {
                View irButton = mDataViewsControlsFragment.getIrButton();
                ColorModeMenu colorModeMenu = mDataViewsControlsFragment.getColorModeMenu();
                CameraPositionMenu cameraPositionMenu = mDataViewsControlsFragment.getCameraPositionMenu();
                VisibilityFilterMenu visibilityFilterSwitcher = mDataViewsControlsFragment.getVisibilityFilterSwitcher();
                TextView selectedItemTextView = mDataViewsControlsFragment.getSelectedItemTextView();
                AlignementModeCameraPositionMenu alignementModeCameraPositionMenu = mDataViewsControlsFragment.getAlignementModeCameraPositionMenu();
                LinkingSetupsLayout linkingSetupsLayout = mDataViewsControlsFragment.getLinkingSetupsLayout();
                boolean allInitialized = colorModeMenu != null && cameraPositionMenu != null && visibilityFilterSwitcher != null &&
                        selectedItemTextView != null && irButton != null;
                // Must mirror addReactiveViewsToAppToolbarToggleEvents, so each view added there
                // is removed here.
                if (allInitialized) {
                    mToolBar.removeReactiveView(irButton);
                    mToolBar.removeReactiveView(colorModeMenu);
                    mToolBar.removeReactiveView(cameraPositionMenu);
                    mToolBar.removeReactiveView(visibilityFilterSwitcher);
                    mToolBar.removeReactiveView(selectedItemTextView);
                    mToolBar.removeReactiveView(alignementModeCameraPositionMenu);
                    mToolBar.removeReactiveView(linkingSetupsLayout);
                }
            }
        });
    }

    /**
     * Registers app toolbar dock/undock fragment callback.
     */
    private void registerAppToolbarDockCallback() {
        doOnSmallScreen(() -> {
            if (mToolBar != null) {
                // The same dockToolbarCallback instance is passed to unregister in onDestroy.
                mToolBar.register(dockToolbarCallback);
            }
        });
    }

    /**
     * Un-registers app toolbar dock/undock fragment callback.
     */
    private void unregisterAppToolbarDockCallback() {
        doOnSmallScreen(() -> {
            if (mToolBar != null) {
                mToolBar.unregister(dockToolbarCallback);
            }
        });
    }

    /**
     * Dismisses opened browser tabs and information views.
     */
    private void dismissOpenedToolboxes() {
        doOnSmallScreen(() -> {
            if (mNavigationBarFragment != null) {
                // closeBrowser returns an event that is then posted, like the other navigation bar
                // calls here. A CloseInfoViewEvent follows it.
                final NavigationBarEvent navigationBarEvent = mNavigationBarFragment.closeBrowser();
                EventBus.getDefault().post(navigationBarEvent);
                EventBus.getDefault().post(new CloseInfoViewEvent());
            }
        });
    }

    @Override
    protected void openInfoView() {
        // With a dockable toolbar, the info view opens only while the toolbar is undocked; when it
        // is docked a CloseInfoViewEvent is posted instead. Non-dockable devices always open it.
        if (toolbarCanDock) {
            if (!mToolBar.isDocked()) {
                super.openInfoView();
            } else {
                Log.w(TAG, "We will not open info view because toolbar is not expanded.");
                EventBus.getDefault().post(new CloseInfoViewEvent());
            }
        } else {
            super.openInfoView();
        }
    }

    /**
     * Set screen orientation.
     */
    private void setOrientation() {
        if (isSmartphone()) {
            requestDefaultOrientation();
        } else {
            requestOrientation(false);
        }
    }

    /**
     * Update reactive views position after a short delay.
     */
    private void updateReactiveViewsPosition() {
        // Skipped while attaching a tag or when the toolbar can't dock. The refresh is posted on
        // the toolbar to run after 25 ms, and each call posts its own refresh.
        if (mToolBar != null && toolbarCanDock && isSmartphone() && !attachingMode)
            mToolBar.postDelayed(() -> {
                mToolBar.refreshReactiveViewsDockState();
                openFullscreen();
            }, 25);
    }

    /**
     * Handle measure second point picked.
     */
    private void measureSecondPointPicked() {
        // The count 2 is what onSaveInstanceState stores, and the restore replays it through this
        // same method.
        measurePointsPicked = 2;
        mDataViewsSnackBarFragment.measureDistanceSecondPointPicked();
    }

    /**
     * Handle measure first point picked.
     */
    private void measureFirstPointPicked() {
        measurePointsPicked = 1;
        mDataViewsSnackBarFragment.measureDistanceFirstPointPicked();
    }

    /**
     * Set currently known scan state.
     *
     * @param scanState   State we want to set.
     * @param uuid        Scan UUID associated with the state
     * @param currentJob  Whether the scan belongs to the current job.
     */
    private void setScanState(final SCAN_STATE scanState, String uuid, boolean currentJob) {
        // These overloads update scanState and scanUUID through the two-argument version first,
        // then set their own extra field, which is written even when the state change was ignored.
        setScanState(scanState, uuid);
        this.scanIsCurrentJob = currentJob;
    }

    /**
     * Set currently known scan state.
     *
     * @param scanState  State we want to set.
     * @param uuid       Scan UUID associated with the state
     * @param percentage Scan percentage.
     */
    private void setScanState(final SCAN_STATE scanState, String uuid, int percentage) {
        setScanState(scanState, uuid);
        this.scanPercentage = percentage;
    }

    /**
     * Set currently known scan state.
     *
     * @param scanState   State we want to set.
     * @param uuid        Scan UUID associated with the state
     * @param errorCode   Scan error code.
     */
    private void setScanStateError(final SCAN_STATE scanState, String uuid, int errorCode) {
        setScanState(scanState, uuid);
        this.scanErrorCode = errorCode;
    }

    /**
     * Set currently known scan state.
     *
     * @param scanState   State we want to set.
     * @param uuid        Scan UUID associated with the state
     */
    private void setScanState(final SCAN_STATE scanState, String uuid) {
        // If the previous state is cancelled and the scan has the same uuid
        // we ignore the state change.
        if (this.scanState == SCAN_STATE.CANCELED && this.scanUUID.equals(uuid)) {
            // Example: scan A is cancelled, then a PROGRESS for A arrives and is logged and
            // dropped. A later STARTED for scan B is accepted because the uuids differ.
            Log.w(TAG, "Ignoring scan state change: " + scanState + " (scan is cancelled)");
        }
        else {
            setScanState(scanState);
        }
        // The uuid is stored in every case, so the next call compares against the latest one.
        this.scanUUID = uuid;
    }

    /**
     * Set currently known scan state.
     *
     * @param scanState State we want to set.
     */
    private void setScanState(final SCAN_STATE scanState) {
        // Logs only real changes; setting the same state twice in a row is silent.
        if (this.scanState != scanState) {
            ESLogger.LogInfo("Scan state:", scanState.toString());
            this.scanState = scanState;
        }
    }

    /**
     * Display the scanning snack bar.
     */
    private void showScanningSnackBar(String uuid) {
        // The controls are told to hide and then show back to back, leaving them in the shown
        // state whatever they were in before.
        mDataViewsSnackBarFragment.onScannStarted(uuid);
        mDataViewsControlsFragment.onHideActionSnackbar();
        mDataViewsControlsFragment.onShowActionSnackbar();
    }
}
