/*
 * Drives the overlay controls above the data views: which buttons and menus show for the map,
 * point-cloud and 360 bubble views, and for the linking, alignment, tag-attaching and measure
 * modes. View-change calls such as onDataViewsEvent, the handle methods and the enter/exit pairs
 * toggle visibility on the bound views. They also keep a few flags (mBubbleViewDispalyed,
 * mInLinkingMode, mInAttachingMode, mIrMode) and mSetupWithIrId, which later calls read to decide
 * what to show. Button clicks call the native ESGraphicsView layer or post EventBus events. The
 * fragment listens on EventBus only between onResume and onPause, and its mode flags and
 * selected-item label survive recreation through onSaveInstanceState and onCreateView.
 */
package com.jallevik.cyclone.field360.fragments.dataviews;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.ESSystem;
import com.mivivan.espresso.framework.events.Event;
import com.mivivan.espresso.framework.events.actionsnackbars.ShowActionSnackbarEvent;
import com.mivivan.espresso.framework.events.remote.OnLookupTablesCreated;
import com.mivivan.espresso.framework.events.scene.EnterMeasureModeEvent;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.mivivan.espresso.framework.events.scene.SetupLoadedInMapViewEvent;
import com.mivivan.espresso.framework.events.scene.SetupLoadedInPointCloudEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.DataViewsActivity;
import com.jallevik.cyclone.field360.events.browser.CloseFullBrowserEvent;
import com.jallevik.cyclone.field360.events.browser.CloseSmallBrowserEvent;
import com.jallevik.cyclone.field360.events.browser.ExpandSmallBrowserEvent;
import com.jallevik.cyclone.field360.events.dataviews.DataViewsEvent;
import com.jallevik.cyclone.field360.events.dataviews.EnterLinkingMapViewEvent;
import com.jallevik.cyclone.field360.events.dataviews.ShowBubbleViewEvent;
import com.jallevik.cyclone.field360.events.dataviews.ShowMapViewEvent;
import com.jallevik.cyclone.field360.events.dataviews.ShowPointCloudViewEvent;
import com.jallevik.cyclone.field360.events.navigationbar.CloseBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.NavigationBarEvent;
import com.jallevik.cyclone.field360.events.navigationbar.OpenBundlesBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.OpenSettingsBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.OpenSetupsBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.OpenTagsBrowserEvent;
import com.jallevik.cyclone.field360.events.scanner.OpenScanerRemoteEvent;
import com.jallevik.cyclone.field360.events.tag.StartTaggingOverlayEvent;
import com.jallevik.cyclone.field360.fragments.base.BaseControlsFragment;
import com.jallevik.cyclone.field360.fragments.smallbrowser.settings.SettingsFragment;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.ViewMode;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.views.AlignementModeCameraPositionMenu;
import com.jallevik.cyclone.field360.views.CameraModeSwitcher;
import com.jallevik.cyclone.field360.views.CameraPositionMenu;
import com.jallevik.cyclone.field360.views.ColorModeMenu;
import com.jallevik.cyclone.field360.views.LinkingSetupsLayout;
import com.jallevik.cyclone.field360.views.StrokeImageButton;
import com.jallevik.cyclone.field360.views.VisibilityFilterMenu;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CameraPositionChangedListener so that onCameraPositionChanged receives choices from
 * the camera position menu; onCreateView registers it as that menu's listener.
 */
public class DataViewsControlsFragment extends BaseControlsFragment implements CameraPositionMenu.CameraPositionChangedListener {

    @Bind(R.id.data_views_action_buttons_layer)
    protected RelativeLayout mActionButtonsLayout;
    @Bind(R.id.data_views_view_modes_button)
    protected ColorModeMenu mColorModeMenu;
    @Bind(R.id.data_views_view_ir_button)
    protected StrokeImageButton mIrButton;
    @Bind(R.id.data_views_camera_mode_switcher)
    protected CameraModeSwitcher mCameraModeSwitcher;
    @Bind(R.id.data_views_camera_position_switcher)
    protected CameraPositionMenu mCameraPositionMenu;
    @Bind(R.id.data_views_alignment_mode_camera_switcher)
    protected AlignementModeCameraPositionMenu mAlignmentModeCameraPositionSwitcher;
    @Bind(R.id.data_views_visibility_filter_switcher)
    protected VisibilityFilterMenu mVisibilityFilterSwitcher;
    @Bind(R.id.data_views_next_bubbleview)
    protected ImageButton mNextBubbleview;
    @Bind(R.id.data_views_privious_bubbleview)
    protected ImageButton mPreviousBubbleview;
    @Bind(R.id.data_views_tag)
    protected ImageButton mTagButton;
    @Bind(R.id.data_views_open_scanner_overlay)
    protected ImageButton mScannerOverlayButton;
    @Bind(R.id.data_views_link)
    protected ImageButton mLinkButton;
    @Bind(R.id.data_views_measure)
    protected ImageButton mMeasureButton;
    @Bind(R.id.mode_buttons)
    View modeButtons;
    @Bind(R.id.data_views_linking_setups_layout)
    protected LinkingSetupsLayout mLinkingSetupsLayout;
    @Bind(R.id.data_view_selected_item)
    protected TextView mSelectedItemTextView;

    /**
     * Whether infrared display is on. switchIrMode flips it and nativeSetDisplayInfrared pushes it
     * to the native view; the IR button is stroked while it is false.
     */
    private boolean mIrMode;
    /**
     * Set by openLinkingMap and cleared by onHideActionSnackbar and handleExitLinkingMap. While it
     * is true, setSelectedItem does not update the label, and on smartphone portrait the two
     * switchers get the linking top margin.
     */
    private boolean mInLinkingMode;
    /**
     * True only while the 360 bubble view is shown. onHideMap, showHeroButtons and setSelectedItem
     * branch on it, so each view method sets it before calling them.
     */
    private boolean mBubbleViewDispalyed;
    /**
     * While true, setDisplayInfraredButton keeps the IR button hidden.
     */
    private boolean mInAttachingMode;
    private boolean mInMeasurementMode;

    /**
     * Uuid of the setup whose IR layer may be shown. hasIr reads it, and setSelectedItem clears it
     * when a different setup gets selected.
     */
    private String  mSetupWithIrId = null;

    /**
     * Bundle key under which newInstance stores the job id argument.
     */
    private static final String JOB_ID_ARGUMENT = "JobId";

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits event delivery to the span in which
        // the bound views are live. A pending sticky OnLookupTablesCreated is delivered on
        // registration.
        EventBus.getDefault().register(this);
        // The scanner overlay button is disabled while lookup tables are missing or still being
        // generated; onLookupTablesCreated enables it again.
        if (!ESSystem.nativeIsLookupTablesAvailable() ||
            ESSystem.nativeIsLookupTablesGenerateInProgress()) {
            disableScannOverlayButton();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot delivers every subtype of Event to this supertype subscriber, on the posting
     * thread. Closing any browser shows the mode buttons and expanding the small browser hides
     * them. Browser-opening navigation events hide them only on smartphone portrait, and all other
     * events leave them unchanged.
     */
    @Subscribe
    public void onEvent(Event event) {
        if (event instanceof CloseBrowserEvent ||
            event instanceof CloseFullBrowserEvent ||
            event instanceof CloseSmallBrowserEvent) {
            modeButtons.setVisibility(View.VISIBLE);
        } else if (event instanceof ExpandSmallBrowserEvent) {
            modeButtons.setVisibility(View.INVISIBLE);
        } else if (event instanceof NavigationBarEvent) {
            if (isSmartphonePortrait()) {
                if (event instanceof OpenSetupsBrowserEvent
                    || event instanceof OpenBundlesBrowserEvent
                    || event instanceof OpenTagsBrowserEvent
                    || event instanceof OpenSettingsBrowserEvent) {
                    modeButtons.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Because it is sticky, a lookup-table event posted before this fragment registered still
     * arrives when it registers. Removing it stops it being delivered again on later
     * registrations. It runs on the main thread because it changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLookupTablesCreated(OnLookupTablesCreated event) {
        EventBus.getDefault().removeStickyEvent(event);
        enableScannOverlayButton();
    }

    /**
     * The job id travels in the arguments bundle, which Android keeps across fragment recreation.
     */
    public static DataViewsControlsFragment newInstance(final String jobId) {
        DataViewsControlsFragment fragment = new DataViewsControlsFragment();
        Bundle args = new Bundle();
        args.putString(JOB_ID_ARGUMENT, jobId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onCreateView.
        outState.putBoolean("360_LINKING_MODE", mInLinkingMode);
        outState.putBoolean("360_TAG_ATTACHING_MODE", mInAttachingMode);
        outState.putBoolean("360_MEASUREMENT_MODE", mInMeasurementMode);
        outState.putBoolean("360_IR_MODE", mIrMode);

        // A missing key reads back as null, which is the same as an unset id.
        if (mSetupWithIrId != null) {
            outState.putString("360_IR_LAYER_ID", mSetupWithIrId);
        }

        // The label is saved only while it is visible, so a hidden label is not brought back as
        // visible.
        if (mSelectedItemTextView.getVisibility() == View.VISIBLE) {
            outState.putString("SELECTED_ITEM_NAME", mSelectedItemTextView.getText().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.fragment_data_views_controls, container, false);
        // Binding must come before every later line, since they all touch bound fields.
        ButterKnife.bind(this, view);

        String selectedItemName = null;
        if (savedInstanceState != null) {
            mInLinkingMode = savedInstanceState.getBoolean("360_LINKING_MODE", false);
            mInAttachingMode = savedInstanceState.getBoolean("360_TAG_ATTACHING_MODE", false);
            mInMeasurementMode = savedInstanceState.getBoolean("360_MEASUREMENT_MODE", false);
            mIrMode = savedInstanceState.getBoolean("360_IR_MODE", false);
            mSetupWithIrId = savedInstanceState.getString("360_IR_LAYER_ID");

            selectedItemName = savedInstanceState.getString("SELECTED_ITEM_NAME");
        }

        onMapViewDisplayed();//default map is 2d

        mCameraPositionMenu.setCameraPositionChangedListener(this);
        mIrButton.setStrokeColor("red");
        // Stroked means IR is off, so the stroke is the inverse of mIrMode.
        mIrButton.setStroked(!mIrMode);
        mIrButton.setVisibility(hasIr() && mBubbleViewDispalyed ? View.VISIBLE : View.GONE);
        if (selectedItemName != null) {
            mSelectedItemTextView.setText(selectedItemName);
            mSelectedItemTextView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void onDeselect() {
        mSelectedItemTextView.setVisibility(View.GONE);
    }

    /**
     * When selected is true, reads the IR setup id from native selection slot 0; otherwise, or
     * when slot 0 is empty, the id stays null. It then shows the IR button only if hasIr holds and
     * no tag attaching is under way, and pushes mIrMode to native. For example, selected false
     * gives a null id, so hasIr is false and the button is gone.
     */
    public void setDisplayInfraredButton(boolean selected) {
        mSetupWithIrId = null;
        if (selected) {
            SceneSelectedItem item = ESGraphicsView.nativeGetSelectedItem(0);
            if (item != null) {
                setVisibilityFilterAndAlignmentCameModeTopMargin();

                mSetupWithIrId = item.getSetupUuid();
            }
        }

        mIrButton.setVisibility(!hasIr() || mInAttachingMode ? View.GONE : View.VISIBLE);
        mIrButton.setStroked(!mIrMode);

        ESGraphicsView.nativeSetDisplayInfrared(mIrMode);
    }

    public void setToInfiniteVisibility() {
        // Selects the first entry of the visibility filter menu.
        mVisibilityFilterSwitcher.select(0);
    }

    /**
     * Tags and setups take their name from the resolved Setup; bundles take theirs from the cached
     * bundle of the current job. Other kinds, or items missing from the cache, leave the label as
     * it was.
     */
    public void setSelectedItem(SceneSelectedItem sceneSelectedItem) {
        String selectedItemName = null;
        if (sceneSelectedItem.isTag() || sceneSelectedItem.isSetup()) {
            Setup setup = getSetupFromSelectedItem(sceneSelectedItem);
            if (setup != null) {
                selectedItemName = setup.getName();
            }

        } else if (sceneSelectedItem.isBundle()) {
            com.jallevik.cyclone.field360.model.Bundle bundle = Cache.getInstance().getCurrentJobBundle(sceneSelectedItem.getBundleUuid());
            if (bundle != null) {
                selectedItemName = bundle.getName();
            }
        }
        // In linking mode the label is neither updated nor shown.
        if (selectedItemName != null && !mInLinkingMode) {
            mSelectedItemTextView.setText(selectedItemName);
            mSelectedItemTextView.setVisibility(View.VISIBLE);
        }

        // The IR id is kept only when the new item belongs to the same setup. For example, an id
        // of A with setup B selected clears it, so the IR button hides just below.
        if (sceneSelectedItem.getSetupUuid() == null || !sceneSelectedItem.getSetupUuid().equals(mSetupWithIrId)) {
            mSetupWithIrId = null;
        }
        if (!hasIr()) {
            mIrButton.setVisibility(View.GONE);
        }
        // The previous/next buttons depend on the new selection, so they are re-evaluated while
        // the bubble view is shown.
        if (mBubbleViewDispalyed) {
            showPreviousNextBubbleBubbleView();
        }
    }

    @Override
    public void onShowActionSnackbar() {/*not used in this fragment*/}

    /**
     * Closing the action snackbar ends linking mode. The linking layout becomes INVISIBLE, which
     * keeps its space, and the margins are recalculated now that the flag is false.
     */
    @Override
    public void onHideActionSnackbar() {
        if (mInLinkingMode) {
            mInLinkingMode = false;
            mLinkingSetupsLayout.setVisibility(View.INVISIBLE);
            setVisibilityFilterAndAlignmentCameModeTopMargin();
        }
    }

    /**
     * Not a bus subscriber; callers pass events in. It switches the control layout for the view
     * the event names and records the mode in SettingsFragment's static sCurrentViewMode.
     */
    public void onDataViewsEvent(final DataViewsEvent event) {
        if (event instanceof ShowBubbleViewEvent) {
            onBubbleViewDisplayed();
            SettingsFragment.sCurrentViewMode = ViewMode.MODE_360;
        } else if (event instanceof ShowPointCloudViewEvent) {
            onPointCloudViewDisplayed();
            SettingsFragment.sCurrentViewMode = ViewMode.MODE_3D;
        } else if (event instanceof ShowMapViewEvent) {
            // A map event changes the controls only when it asks to notify native or the native
            // display mode already reads 0. Otherwise it is ignored.
            if (((ShowMapViewEvent)event).shouldNotifyNative() || ESGraphicsView.nativeGetDisplayMode() == 0) {
                onMapViewDisplayed();
                SettingsFragment.sCurrentViewMode = ViewMode.MODE_MAP;
            }
        }
    }

    @OnClick(R.id.data_views_view_ir_button)
    public void switchIrMode() {
        mIrMode = !mIrMode;
        mIrButton.setStroked(!mIrMode);

        // Native is told after the flag and stroke change, so it receives the new state.
        ESGraphicsView.nativeSetDisplayInfrared(mIrMode);
    }

    @OnClick(R.id.data_views_open_scanner_overlay)
    public void openScannerOveraly() {
        // The event is posted only while the application reports a connection; otherwise the click
        // does nothing.
        if (ESApplication.nativeApplicationIsConnected()) {
            EventBus.getDefault().post(new OpenScanerRemoteEvent());
        }
    }

    @OnClick(R.id.data_views_tag)
    public void openTaggingActions() {

        // All three ids start as the same constant string. The plane id is never replaced, and the
        // bundle and setup ids are replaced only when native selection slot 0 holds a setup or a
        // tag.
        String bundleUuid  = "00000000-0000-0000-0000-000000000000";
        String setupUuiid  = "00000000-0000-0000-0000-000000000000";
        String planeUuiid  = "00000000-0000-0000-0000-000000000000";
        SceneSelectedItem selectedSetup = ESGraphicsView.nativeGetSelectedItem(0);
        if (selectedSetup != null &&
            (selectedSetup.isSetup() || selectedSetup.isTag())) {
            bundleUuid = selectedSetup.getBundleUuid();
            setupUuiid = selectedSetup.getSetupUuid();
        }
        EventBus.getDefault().post(new StartTaggingOverlayEvent(bundleUuid, setupUuiid, planeUuiid));
    }

    @OnClick(R.id.data_views_link)
    public void openLinkingMap() {
        // The flag is set first because the margin update on the last line reads it.
        mInLinkingMode = true;
        mLinkingSetupsLayout.setVisibility(View.VISIBLE);
        // Posted sticky so that a subscriber registering later still sees the linking snackbar;
        // onHideActionSnackbar undoes linking mode when that snackbar closes.
        EventBus.getDefault().postSticky(new ShowActionSnackbarEvent(ShowActionSnackbarEvent.SnackbarType.LINKING));
        EventBus.getDefault().post(new EnterLinkingMapViewEvent());

        hideHeroButtons();
        onDeselect();
        ESGraphicsView.nativeSetLinkingMode(mInLinkingMode);

        setVisibilityFilterAndAlignmentCameModeTopMargin();
    }

    /**
     * Gives the alignment camera switcher and the visibility filter the same top margin. That is
     * the linking dimension only when linking on smartphone portrait, otherwise the default one.
     * getDimension returns pixels as a float and the int cast truncates it, so 48.75 becomes 48.
     * Both views must sit in a RelativeLayout, or the casts throw.
     */
    private void setVisibilityFilterAndAlignmentCameModeTopMargin() {
        final float margin = (mInLinkingMode && isSmartphonePortrait())
                ? getResources().getDimension(R.dimen.data_views_controls_margin_top_for_camera_mode_and_visibility_filter)
                : getResources().getDimension(R.dimen.data_views_controls_margin_top);

        int topMargin = (int) margin;

        RelativeLayout.LayoutParams cameraModeLayoutsParams
                = (RelativeLayout.LayoutParams) mAlignmentModeCameraPositionSwitcher.getLayoutParams();
        cameraModeLayoutsParams.topMargin = topMargin;
        mAlignmentModeCameraPositionSwitcher.setLayoutParams(cameraModeLayoutsParams);

        RelativeLayout.LayoutParams visibilityFilterLayoutsParams
                = (RelativeLayout.LayoutParams) mVisibilityFilterSwitcher.getLayoutParams();
        visibilityFilterLayoutsParams.topMargin = topMargin;
        mVisibilityFilterSwitcher.setLayoutParams(visibilityFilterLayoutsParams);
    }

    /**
     * openLinkingMap runs first so the layout is visible and the flag set. Both setups, looked up
     * by uuid in the current job cache, are filled in before alignment mode picks a master among
     * them.
     */
    public void openLinkingMapAfterPreAlignment(String firstSetupUuid, String secondSetupUuid) {
        openLinkingMap();
        mLinkingSetupsLayout.onFirstSetupSelected(Cache.getInstance().getCurrentJobSetup(firstSetupUuid));
        mLinkingSetupsLayout.onSecondSetupSelected(Cache.getInstance().getCurrentJobSetup(secondSetupUuid));
        handleOnAlignementMode();
    }

    @OnClick(R.id.data_views_measure)
    public void startMeasuring() {
        // The native display switch and the persisted setting are both set to true, so the
        // settings keep measurements shown. A distance measurement is then created and measure
        // mode is announced on the bus.
        ESGraphicsView.nativeSetDisplayMeasurements(true);
        VollutoSettings.getInstance().edit().put("SettingsShowMeasurements", true).commit();
        ESGraphicsView.nativeCreateMeasuring(ESGraphicsView.MeasureType.DISTANCE.getValue());
        EventBus.getDefault().post(new EnterMeasureModeEvent());
    }

    @OnClick(R.id.data_views_privious_bubbleview)
    public void previousBubbleview() {
        ESGraphicsView.prevPanorama();
    }

    @OnClick(R.id.data_views_next_bubbleview)
    public void nextBubbleview() {
        ESGraphicsView.nextPanorama();
    }

    /**
     * For an unlinked setup, the buttons show only when the current job has more than one setup of
     * any kind. For any other selected item they always show. For example, a job with 3 setups and
     * an unlinked setup selected makes both visible, while a null or one-entry list hides them.
     * With nothing selected in native slot 0, visibility is left unchanged.
     */
    private void showPreviousNextBubbleBubbleView() {
        SceneSelectedItem item = ESGraphicsView.nativeGetSelectedItem(0);
        if (item != null) {
            if (item.isUnlinkedSetup()) {//only in case if we have more than one unlinked setup
                List<Setup> allSetups = Cache.getInstance().getCurrentJob().getSetups();
                if (allSetups != null
                    && allSetups.size() > 1) {
                    mNextBubbleview.setVisibility(View.VISIBLE);
                    mPreviousBubbleview.setVisibility(View.VISIBLE);
                } else {
                    mNextBubbleview.setVisibility(View.GONE);
                    mPreviousBubbleview.setVisibility(View.GONE);
                }
            } else {//all bundle setups
                mNextBubbleview.setVisibility(View.VISIBLE);
                mPreviousBubbleview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The flag is set before onHideMap so that it takes its bubble branch, which hides the IR
     * button. The final step then shows IR only when mSetupWithIrId equals, ignoring case, the
     * setup uuid in native selection slot 0.
     */
    private void onBubbleViewDisplayed() {
        mColorModeMenu.setVisibility(View.VISIBLE);

        mAlignmentModeCameraPositionSwitcher.setVisibility(View.GONE);
        mVisibilityFilterSwitcher.setVisibility(View.GONE);
        mCameraPositionMenu.setVisibility(View.GONE);
        mCameraModeSwitcher.setVisibility(View.GONE);
        mLinkButton.setVisibility(View.GONE);

        showMeasureButton();

        showPreviousNextBubbleBubbleView();
        mBubbleViewDispalyed = true;

        onHideMap();

        SceneSelectedItem selectedItem = ESGraphicsView.nativeGetSelectedItem(0);
        mIrButton.setVisibility(
                mSetupWithIrId == null || selectedItem == null ||
                        !mSetupWithIrId.equalsIgnoreCase(
                                selectedItem.getSetupUuid()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows only the camera position menu and camera mode switcher. It clears the bubble flag
     * before onHideMap so that the non-bubble branch runs, then posts
     * SetupLoadedInPointCloudEvent.
     */
    private void onPointCloudViewDisplayed() {
        mColorModeMenu.setVisibility(View.GONE);
        mIrButton.setVisibility(View.GONE);
        mNextBubbleview.setVisibility(View.GONE);
        mPreviousBubbleview.setVisibility(View.GONE);

        mAlignmentModeCameraPositionSwitcher.setVisibility(View.GONE);
        mVisibilityFilterSwitcher.setVisibility(View.GONE);
        mCameraPositionMenu.setVisibility(View.VISIBLE);
        mCameraModeSwitcher.setVisibility(View.VISIBLE);
        mLinkButton.setVisibility(View.GONE);
        mMeasureButton.setVisibility(View.GONE);

        mBubbleViewDispalyed = false;

        onHideMap();

        EventBus.getDefault().post(new SetupLoadedInPointCloudEvent());
    }

    /**
     * Shows the visibility filter and link button and hides the bubble and point-cloud controls.
     * With the bubble flag cleared, showHeroButtons restores scanner and tag, shows link and hides
     * measure. It then posts SetupLoadedInMapViewEvent.
     */
    private void onMapViewDisplayed() {
        mColorModeMenu.setVisibility(View.GONE);
        mIrButton.setVisibility(View.GONE);
        mNextBubbleview.setVisibility(View.GONE);
        mPreviousBubbleview.setVisibility(View.GONE);

        mAlignmentModeCameraPositionSwitcher.setVisibility(View.GONE);
        mVisibilityFilterSwitcher.setVisibility(View.VISIBLE);
        mCameraPositionMenu.setVisibility(View.GONE);
        mCameraModeSwitcher.setVisibility(View.GONE);
        showLinkButton();
        mMeasureButton.setVisibility(View.GONE);

        mBubbleViewDispalyed = false;

        showHeroButtons();

        EventBus.getDefault().post(new SetupLoadedInMapViewEvent());
    }

    /**
     * Applies the bubble or point-cloud control set according to mBubbleViewDispalyed. In both
     * cases it hides the alignment switcher and visibility filter, which belong to the map and
     * alignment layouts.
     */
    private void onHideMap() {
        if (mBubbleViewDispalyed) {
            mColorModeMenu.setVisibility(View.VISIBLE);
            mIrButton.setVisibility(View.GONE);
            showPreviousNextBubbleBubbleView();
            mCameraPositionMenu.setVisibility(View.GONE);
            mCameraModeSwitcher.setVisibility(View.GONE);
        } else {
            mColorModeMenu.setVisibility(View.GONE);
            mIrButton.setVisibility(View.GONE);
            mCameraPositionMenu.setVisibility(View.VISIBLE);
            mCameraModeSwitcher.setVisibility(View.VISIBLE);
        }
        mAlignmentModeCameraPositionSwitcher.setVisibility(View.GONE);
        mVisibilityFilterSwitcher.setVisibility(View.GONE);
    }

    /**
     * These four handlers resolve a linking-map pick to a cached Setup and pass it to the linking
     * layout. An item missing from the cache is only logged, and the layout is not touched.
     */
    public void handleOnFirstSetupSelected(final SceneSelectedItem item) {
        Setup setup = getSetupFromSelectedItem(item);
        if (setup != null) {
            mLinkingSetupsLayout.onFirstSetupSelected(setup);
        } else {
            Log.i("Missing setup ", "handleOnFirstSetupSelected: Setup does not exist:" + item.toString());

        }
    }

    public void handleOnFirstSetupDeselected(final SceneSelectedItem item) {
        Setup setup = getSetupFromSelectedItem(item);
        if (setup != null) {
            mLinkingSetupsLayout.onFirstSetupDeselected(setup);
        } else {
            Log.i("Missing setup ", "handleOnFirstSetupSelected: Setup does not exist:" + item.toString());
        }
    }

    public void handleOnSecondSetupSelected(final SceneSelectedItem item) {
        Setup setup = getSetupFromSelectedItem(item);
        if (setup != null) {
            mLinkingSetupsLayout.onSecondSetupSelected(setup);
        } else {
            Log.i("Missing setup ", "handleOnSecondSetupSelected: Setup does not exist: " + item.toString());
        }
    }

    public void handleOnSecondSetupDeselected(final SceneSelectedItem item) {
        Setup setup = getSetupFromSelectedItem(item);
        if (setup != null) {
            mLinkingSetupsLayout.onSecondSetupDeselected(setup);
        } else {
            Log.i("Missing setup ", "handleOnSecondSetupSelected: Setup does not exist: " + item.toString());
        }
    }

    public void handleSwitchMaster() {
        mLinkingSetupsLayout.switchMaster();
    }

    public void handleOnEditOrDeleteMode() {
        mLinkingSetupsLayout.onEditOrDeleteMode();
    }

    /**
     * Unlinked setups are looked up by setup uuid alone, and any other item by bundle and setup
     * uuid together. item must be non-null.
     */
    private Setup getSetupFromSelectedItem(SceneSelectedItem item) {
        if (item.isUnlinkedSetup()) {
            return Cache.getInstance().getCurrentJobSetup(item.getSetupUuid());
        }
        return Cache.getInstance().getCurrentJobSetup(item.getBundleUuid(), item.getSetupUuid());
    }

    /**
     * The master comes from the native master item when its setup uuid differs from the constant
     * string. Otherwise the first setup in the linking layout becomes master. After that, only the
     * alignment camera switcher stays shown, its selection reset first; the other view controls
     * and the hero buttons are hidden.
     */
    public void handleOnAlignementMode() {
        mLinkingSetupsLayout.setInAlignementMode(true);
        SceneSelectedItem item = ESGraphicsView.nativeGetMasterItem();
        if (item != null && !"00000000-0000-0000-0000-000000000000".equals(item.getSetupUuid())) {
            mLinkingSetupsLayout.setSetupAsMaster(item.getSetupUuid());
        } else {
            mLinkingSetupsLayout.setFirstSetupAsMaster();
        }

        mAlignmentModeCameraPositionSwitcher.resetSelection();
        mAlignmentModeCameraPositionSwitcher.setVisibility(View.VISIBLE);
        mVisibilityFilterSwitcher.setVisibility(View.GONE);

        mColorModeMenu.setVisibility(View.GONE);
        mIrButton.setVisibility(View.GONE);
        mNextBubbleview.setVisibility(View.GONE);
        mPreviousBubbleview.setVisibility(View.GONE);
        mVisibilityFilterSwitcher.setVisibility(View.GONE);
        mCameraPositionMenu.setVisibility(View.GONE);
        mCameraModeSwitcher.setVisibility(View.GONE);

        hideHeroButtons();
    }

    public void handleExitLinkingMap() {
        mLinkingSetupsLayout.clear();
        mLinkingSetupsLayout.setVisibility(View.INVISIBLE);
        // The flag is cleared before onMapViewDisplayed and the margin update, so the margin goes
        // back to the default dimension.
        mInLinkingMode = false;
        onMapViewDisplayed();

        setVisibilityFilterAndAlignmentCameModeTopMargin();
    }

    public void enterAttachingMode() {
        // While this is set, setDisplayInfraredButton keeps IR hidden. The label shift below runs
        // after the buttons change.
        mInAttachingMode = true;

        hideHeroButtons();
        mVisibilityFilterSwitcher.setVisibility(View.GONE);
        mColorModeMenu.setVisibility(View.GONE);
        mIrButton.setVisibility(View.GONE);
        mNextBubbleview.setVisibility(View.GONE);
        mPreviousBubbleview.setVisibility(View.GONE);

        adjustSelectedItemTextView();
    }

    public void exitAttachingMode() {
        mInAttachingMode = false;

        showHeroButtons();
        // Always returns to the bubble layout. The next line then sets IR visibility from hasIr
        // alone, overriding the selection check done in onBubbleViewDisplayed.
        onBubbleViewDisplayed();
        mIrButton.setVisibility(!hasIr() ? View.GONE : View.VISIBLE);

        adjustSelectedItemTextView();
    }

    /**
     * Hides the hero buttons and bubble controls while measuring. mIrMode and the native IR state
     * are left as they are.
     */
    public void enterMeasureMode(boolean isPointMeasureActive) {
        hideHeroButtons();
        mColorModeMenu.setVisibility(View.GONE);
        mIrButton.setVisibility(View.GONE);
        mNextBubbleview.setVisibility(View.GONE);
        mPreviousBubbleview.setVisibility(View.GONE);

       adjustSelectedItemTextView();
    }

    public void exitMeasureMode() {
        showHeroButtons();
        onBubbleViewDisplayed();
        mIrButton.setVisibility(hasIr() ? View.VISIBLE : View.GONE);

        adjustSelectedItemTextView();
    }

    /**
     * Moves the label's top margin by the portrait buttons-container height: down when the
     * activity's buttons_container exists and is visible, up otherwise. It applies only on
     * smartphone portrait with the toolbar undocked. The shift adds to the current margin, so with
     * a height of 56 px and a visible container, a margin of 10 becomes 66. It needs an attached
     * activity.
     */
    private void adjustSelectedItemTextView() {
        View buttonsContainer = getActivity().findViewById(R.id.buttons_container);
        boolean isBottomContainerVisible = buttonsContainer != null && buttonsContainer.getVisibility() == View.VISIBLE;
        int buttonsContainerHeight = (int) getResources().getDimension(R.dimen.buttons_container_height_in_portrait);
        if (!isBottomContainerVisible) {
            buttonsContainerHeight *= -1;
        }

        if (isSmartphonePortrait() && !this.isDocked()) {
            RelativeLayout.LayoutParams selectedItemTextViewLayoutParams =
                    (RelativeLayout.LayoutParams) mSelectedItemTextView.getLayoutParams();
            selectedItemTextViewLayoutParams.topMargin += buttonsContainerHeight;
            mSelectedItemTextView.setLayoutParams(selectedItemTextViewLayoutParams);
        }
    }

    /**
     * The host activity must be a DataViewsActivity, or the cast throws ClassCastException.
     */
    private boolean isDocked() {
        return ((DataViewsActivity) getActivity()).getToolBar().isDocked();
    }

    public void hideHeroButtons() {
        mScannerOverlayButton.setVisibility(View.GONE);
        mTagButton.setVisibility(View.GONE);
        mLinkButton.setVisibility(View.GONE);
        mMeasureButton.setVisibility(View.GONE);
    }

    /**
     * Scanner and tag always come back. Of link and measure, only the one that fits the current
     * view is shown: measure in the bubble view, link otherwise.
     */
    public void showHeroButtons() {
        mScannerOverlayButton.setVisibility(View.VISIBLE);
        mTagButton.setVisibility(View.VISIBLE);

        showLinkButton();
        if (mBubbleViewDispalyed) {
            mLinkButton.setVisibility(View.GONE);
            showMeasureButton();
        } else {
            showLinkButton();
            mMeasureButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCameraPositionChanged(int which) {
        // Position 1 shows the camera mode switcher. Any other value hides it as INVISIBLE, which
        // keeps its layout space, and resets its view mode to 0.
        switch (which) {
            case 1:
                mCameraModeSwitcher.setVisibility(View.VISIBLE);
                break;
            default:
                mCameraModeSwitcher.setVisibility(View.INVISIBLE);
                mCameraModeSwitcher.setCurrentViewMode(0);
                break;
        }
    }

    public void enableScannOverlayButton() {
        // The null check makes these calls do nothing while the views are unbound.
        if (mScannerOverlayButton != null) {
            mScannerOverlayButton.setEnabled(true);
        }
    }

    public void disableScannOverlayButton() {
        if (mScannerOverlayButton != null) {
            mScannerOverlayButton.setEnabled(false);
        }
    }

    public void hideVisibilityFilterSwitcher() {
        mVisibilityFilterSwitcher.setVisibility(View.GONE);
    }

    public void hideSelectedItemTextView() {
        if (mSelectedItemTextView != null) {
            mSelectedItemTextView.setVisibility(View.GONE);
        }
    }

    public void hideMeasureButton() {
        if (mMeasureButton != null) {
            mMeasureButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every view control, including measure. The scanner, tag and link buttons, the label
     * and the linking layout are left as they are. Each field is null-checked, so the call does
     * nothing for unbound views.
     */
    public void hideControls() {
        if (mNextBubbleview != null) {
            mNextBubbleview.setVisibility(View.GONE);
        }
        if (mPreviousBubbleview != null) {
            mPreviousBubbleview.setVisibility(View.GONE);
        }
        if (mMeasureButton != null) {
            mMeasureButton.setVisibility(View.GONE);
        }

        if (mColorModeMenu != null) {
            mColorModeMenu.setVisibility(View.GONE);
        }

        if (mCameraModeSwitcher != null) {
            mCameraModeSwitcher.setVisibility(View.GONE);
        }

        if (mAlignmentModeCameraPositionSwitcher != null) {
            mAlignmentModeCameraPositionSwitcher.setVisibility(View.GONE);
        }

        if (mVisibilityFilterSwitcher != null) {
            mVisibilityFilterSwitcher.setVisibility(View.GONE);
        }

        if (mCameraPositionMenu != null) {
            mCameraPositionMenu.setVisibility(View.GONE);
        }
    }

    /**
     * These getters search the current root view and return null when the fragment has no view.
     * The alignment and linking getters instead return the bound field, which is null after
     * unbind.
     */
    public ColorModeMenu getColorModeMenu() {
        View view = getView();
        return view != null ? (ColorModeMenu)view.findViewById(R.id.data_views_view_modes_button) : null;
    }

    public View getIrButton() {
        View view = getView();
        return view != null ? view.findViewById(R.id.data_views_view_ir_button) : null;
    }

    public CameraModeSwitcher getCameraModeSwitcher() {
        View view = getView();
        return view != null ? (CameraModeSwitcher)view.findViewById(R.id.data_views_camera_mode_switcher) : null;
    }

    public AlignementModeCameraPositionMenu getAlignementModeCameraPositionMenu() {
        return mAlignmentModeCameraPositionSwitcher;
    }

    public LinkingSetupsLayout getLinkingSetupsLayout() {
        return mLinkingSetupsLayout;
    }

    public CameraPositionMenu getCameraPositionMenu() {
        View view = getView();
        return view != null ? (CameraPositionMenu)view.findViewById(R.id.data_views_camera_position_switcher) : null;
    }

    public VisibilityFilterMenu getVisibilityFilterSwitcher() {
        View view = getView();
        return view != null ? (VisibilityFilterMenu)view.findViewById(R.id.data_views_visibility_filter_switcher) : null;
    }

    public TextView getSelectedItemTextView() {
        View view = getView();
        return view != null ? (TextView)view.findViewById(R.id.data_view_selected_item) : null;
    }

    public boolean isIrModeOn() {
        return mIrMode;
    }

    private void showLinkButton() {
        mLinkButton.setVisibility(View.VISIBLE);
    }

    private void showMeasureButton() {
        mMeasureButton.setVisibility(View.VISIBLE);
    }

    /**
     * True only when an IR setup id is set and differs from the constant string compared here.
     */
    private boolean hasIr() {
        return mSetupWithIrId != null && !"00000000-0000-0000-0000-000000000000".equals(mSetupWithIrId);
    }

    /**
     * Passes the alignment state straight to the linking layout.
     */
    public void updateAlignementModeState(final String firstSetupUuid, final String secondSetupUuid, final String selectedMasterSetupUuid, final boolean shouldShowOverlay) {
        mLinkingSetupsLayout.updateAlignementModeState(firstSetupUuid, secondSetupUuid, selectedMasterSetupUuid, shouldShowOverlay);
    }
}
