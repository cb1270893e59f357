/*
 * Drives the small browser's settings page, keeping each setting in step across a fragment field,
 * the widget that shows it and the persisted VollutoSettings value, and pushing changes to
 * ESGraphicsView. onCreateView binds the views, then setupUI reads each stored value, sets the
 * widgets and attaches listeners. Check-box rows toggle on a tap of either the box or its row;
 * point shape, point color and dynamic visibility open a CustomContextMenu whose listener sets the
 * field, relabels, calls the native setter and commits; the two seek bars store and apply every
 * progress change. The static sCurrentViewMode decides whether true-color and intensity choices
 * reach the native view.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.ESSystem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.smallbrowser.SmallBrowserFragment;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.ViewMode;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.views.CustomContextMenu;

/**
 * Overrides getLayoutId, setTitle and init to supply this page's layout, its header text and the
 * header buttons it hides.
 */
public class SettingsFragment extends SmallBrowserFragment {
    /**
     * These fields are package-visible so the view binder can assign them; they are null until
     * ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.settings_point_shape_layout        ) LinearLayout  mPointShapeLayout               ;
    @Bind(R.id.settings_point_shape_value         ) TextView      mPointShapeValue                ;
    @Bind(R.id.small_browser_item_settings_grid_layout) RelativeLayout mGridLayout;
    @Bind(R.id.small_browser_item_settings_grid_checkbox) CheckBox mGridCheckBox;
    @Bind(R.id.small_browser_item_settings_silhouette_layout) RelativeLayout mSilhouetteLayout;
    @Bind(R.id.small_browser_item_settings_silhouette_checkbox) CheckBox mSilhouetteCheckBox;
    @Bind(R.id.small_browser_item_settings_show_setups_name_layout) RelativeLayout mShowSetupsNameLayout;
    @Bind(R.id.small_browser_item_settings_show_setups_name_checkbox) CheckBox mShowSetupsNameCheckBox;
    @Bind(R.id.small_browser_item_settings_show_current_position_layout) RelativeLayout mShowCurrentPositionLayout;
    @Bind(R.id.small_browser_item_settings_show_current_position_checkbox) CheckBox mShowCurrentPositionCheckBox;
    @Bind(R.id.small_browser_item_settings_dynamic_visibility_layout) LinearLayout mDynamicVisibilityLayout;
    @Bind(R.id.small_browser_item_settings_dynamic_visibility_value) TextView mDynamicVisibilityValue;
    @Bind(R.id.small_browser_item_settings_show_measurements_layout) RelativeLayout mShowMeasurementsLayout;
    @Bind(R.id.small_browser_item_settings_show_measurements_checkbox) CheckBox mShowMeasurementsCheckBox;
    @Bind(R.id.small_browser_item_settings_show_measurement_components_layout) RelativeLayout mShowMeasurementComponentsLayout;
    @Bind(R.id.small_browser_item_settings_show_measurement_components_checkbox) CheckBox mShowMeasurementComponentsCheckBox;
    @Bind(R.id.small_browser_item_setups_in_range_seekbar_value) TextView mSetupsInRangeValue;
    @Bind(R.id.small_browser_item_setups_in_range_seekbar) SeekBar mSetupsInRangeSeekBar;
    @Bind(R.id.small_browser_item_ir_transparency_layout) RelativeLayout mIrTransparencyLayout;
    @Bind(R.id.small_browser_item_ir_transparency_seekbar_value) TextView mIrTransparencyValue;
    @Bind(R.id.small_browser_item_ir_transparency_seekbar) SeekBar mIrTransparencySeekBar;
    @Bind(R.id.small_browser_item_point_color_layout) LinearLayout mPointColorLayout;
    @Bind(R.id.small_browser_item_point_color_value) TextView mPointColorValue;

    /**
     * mDynamicVisibility, mPointShape and mPointColor hold the current menu choices; each is
     * loaded in its setup method and replaced only by its context-menu listener.
     */
    private DynamicVisibility mDynamicVisibility;
    private Units mUnits;
    private PointShape mPointShape;
    private PointColor mPointColor;
    /**
     * Toggle states, each loaded from storage in its setup method and flipped by its click
     * handler. mShowCurrentPosition keeps its default false when its row is hidden, because only
     * the visible branch loads it.
     */
    private boolean mEnableSilhouette, mShowCurrentPosition, mShowSetupNames, mShowGrid, mShowMeasurement, mShowMeasurementComponents;
    /**
     * Static, so one value is shared by all instances and writable from outside; it starts at
     * MODE_MAP and is read by the point-color menu listener.
     */
    public static ViewMode sCurrentViewMode = ViewMode.MODE_MAP;

    /**
     * Stored as an int: CIRCULAR is 0, SQUARED 1. init maps 0 to CIRCULAR and every other int,
     * such as 7 or -1, to SQUARED.
     */
    private enum PointShape {
        CIRCULAR, SQUARED;

        /**
         * For the two constants, init(toInt()) gives back the same constant.
         */
        public int toInt() {
            int result;
            if(this == CIRCULAR) {
                result = 0;
            } else {
                result = 1;
            }
            return result;
        }

        public static PointShape init(final int pValue) {
            PointShape result;
            if(pValue == 0) {
                result = CIRCULAR;
            } else {
                result = SQUARED;
            }
            return result;
        }
    }

    /**
     * As an int, 0 is METER and 1 is FEET; init maps any other int, such as 2 or 9, to US_FEET.
     */
    private enum Units {
        METER, FEET, US_FEET;

        public int toInt() {
            int result = 0;
            if(this == METER) {
                result = 0;
            } else if(this == FEET) {
                result = 1;
            } else {
                result = 2;
            }
            return result;
        }

        public static Units init(final int pValue) {
            Units result;
            if(pValue == 0) {
                result = METER;
            } else if(pValue == 1) {
                result = FEET;
            } else {
                result = US_FEET;
            }
            return result;
        }
    }

    /**
     * 0 is TRUE_COLOR, 1 WHITE, and init maps any other int to INTENSITY; the same int is stored
     * and passed to nativeSetPointColor.
     */
    private enum PointColor {
        TRUE_COLOR, WHITE, INTENSITY;

        public int toInt() {
            int result = 0;
            if(this == TRUE_COLOR) {
                result = 0;
            } else if(this == WHITE) {
                result = 1;
            } else {
                result = 2;
            }
            return result;
        }

        public static PointColor init(final int pValue) {
            PointColor result;
            if(pValue == 0) {
                result = TRUE_COLOR;
            } else if(pValue == 1) {
                result = WHITE;
            } else {
                result = INTENSITY;
            }
            return result;
        }
    }

    /**
     * 0 is FOLLOW_LATEST and init maps any other int to FOLLOW_SELECTED; the int is both stored
     * and passed to nativeSetDynamicDisplayModeVisibilityMode.
     */
    private enum DynamicVisibility {
        FOLLOW_LATEST, FOLLOW_SELECTED;

        public int toInt() {
            int result;
            if(this == FOLLOW_LATEST) {
                result = 0;
            } else {
                result = 1;
            }
            return result;
        }

        public static DynamicVisibility init(final int pValue) {
            DynamicVisibility result;
            if(pValue == 0) {
                result = FOLLOW_LATEST;
            } else {
                result = FOLLOW_SELECTED;
            }
            return result;
        }
    }

    @Override
    public View onCreateView(LayoutInflater pLayoutInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        View fragmentView = super.onCreateView(pLayoutInflater, pContainer, pSavedInstanceState);

        // Binding must come after the base class returns the view and before setupUI, since every
        // setup method reads bound fields.
        ButterKnife.bind(this, fragmentView);

        setupUI();

        return fragmentView;
    }

    /**
     * One order matters here: setupShowMeasurementComponents reads mShowMeasurement, which
     * setupShowMeasurements loads just before it.
     */
    private void setupUI() {
        setupPointShape();
        setupGrid();
        setupSilhouette();
        setupShowSetupsName();
        setupDynamicVisibility();
        setupShowMeasurements();
        setupShowMeasurementComponents();
        setupSetupsInRange();
        setupIRTransparency();
        setupPointColor();

        setupShowCurrentPosition();
    }

    private void setupPointShape() {
        // With nothing stored this falls back to SQUARED (1). A fresh menu is built on each tap,
        // anchored to the tapped row.
        mPointShape = PointShape.init(VollutoSettings.getInstance().getInt("SettingsPointShape", PointShape.SQUARED.toInt()));

        setPointShapeValue();

        mPointShapeLayout.setOnClickListener((view) -> {
            new CustomContextMenu(getActivity(), view, new OnPointShapeItemContextMenuListener(), R.menu.menu_settings_point_shape).show();
        });
    }

    private void setupGrid() {
        // The grid defaults to on.
        mShowGrid = VollutoSettings.getInstance().getBoolean("SettingsShowGrid", true);

        mGridCheckBox.setChecked(mShowGrid);

        // The box and its whole row share one handler. A tap on the box flips the box itself, and
        // the handler then sets it to the flipped field, so box and field match whichever one was
        // tapped; the other toggles below follow the same pattern.
        mGridCheckBox.setOnClickListener((view) -> {
            onGridCheckBoxClicked();
        });
        mGridLayout.setOnClickListener((view) -> {
            onGridCheckBoxClicked();
        });
    }

    private void setupSilhouette() {
        mEnableSilhouette = VollutoSettings.getInstance().getBoolean("SettingsEnableSilhouette", false);

        mSilhouetteCheckBox.setChecked(mEnableSilhouette);

        mSilhouetteCheckBox.setOnClickListener((view) -> {
            onSilhouetteCheckBoxClicked();
        });
        mSilhouetteLayout.setOnClickListener((view) -> {
            onSilhouetteCheckBoxClicked();
        });
    }

    private void setupShowSetupsName() {
        mShowSetupNames = VollutoSettings.getInstance().getBoolean("SettingsShowSetupNames", false);

        mShowSetupsNameCheckBox.setChecked(mShowSetupNames);

        mShowSetupsNameCheckBox.setOnClickListener((view) -> {
            onShowSetupsNameCheckBoxClicked();
        });
        mShowSetupsNameLayout.setOnClickListener((view) -> {
            onShowSetupsNameCheckBoxClicked();
        });
    }

    private void setupShowCurrentPosition() {
        String deviceType = ESApplication.nativeApplicationGetConnectedDeviceType();

        // The row is hidden when the app is not connected, the device lacks the VIS feature, or
        // the connected type is exactly BLK360. Because || short-circuits, the type check runs
        // only for a connected device that has the feature.
        if(!ESApplication.nativeApplicationIsConnected() ||
                !ESSystem.nativeCheckDeviceHasFeature("VIS") ||
                "BLK360".compareTo(deviceType) == 0) {
            mShowCurrentPositionLayout.setVisibility(View.GONE);
        } else {
            mShowCurrentPositionLayout.setVisibility(View.VISIBLE);

            // The stored value and the listeners are set only in this branch, so a hidden row gets
            // no click handling.
            mShowCurrentPosition = VollutoSettings.getInstance().getBoolean("SettingsShowCurrentPosition", false);

            mShowCurrentPositionCheckBox.setChecked(mShowCurrentPosition);

            mShowCurrentPositionCheckBox.setOnClickListener((view) -> {
                onShowCurrentPositionCheckBoxClicked();
            });
            mShowCurrentPositionLayout.setOnClickListener((view) -> {
                onShowCurrentPositionCheckBoxClicked();
            });
        }
    }

    private void setupDynamicVisibility() {
        // Falls back to FOLLOW_LATEST (0) when nothing is stored.
        mDynamicVisibility = DynamicVisibility.init(VollutoSettings.getInstance().getInt("SettingsDynamicVisibility", DynamicVisibility.FOLLOW_LATEST.toInt()));

        setDynamicVisibilityValue();

        mDynamicVisibilityLayout.setOnClickListener((view) -> {
            new CustomContextMenu(getActivity(), view, new OnDynamicViewItemContextMenuListener(), R.menu.menu_settings_dynamic_visibility).show();
        });
    }

    private void setupShowMeasurements() {
        // Loading goes through the public updateMeasurementsSettings, which can be called again to
        // reload the stored value into the field and the box.
        updateMeasurementsSettings();

        mShowMeasurementsCheckBox.setOnClickListener((view) -> {
            onShowMeasurementsCheckBoxClicked();
        });
        mShowMeasurementsLayout.setOnClickListener((view) -> {
            onShowMeasurementsCheckBoxClicked();
        });
    }

    public void updateMeasurementsSettings() {
        // Defaults to true. Only the field and the box are refreshed; the components row's
        // visibility is left as it was.
        mShowMeasurement = VollutoSettings.getInstance().getBoolean("SettingsShowMeasurements", true);

        mShowMeasurementsCheckBox.setChecked(mShowMeasurement);
    }

    private void setupShowMeasurementComponents() {
        updateMeasurementComponentsSettings();

        mShowMeasurementComponentsCheckBox.setOnClickListener((view) -> {
            onShowMeasurementComponentsCheckBoxClicked();
        });
        mShowMeasurementComponentsLayout.setOnClickListener((view) -> {
            onShowMeasurementComponentsCheckBoxClicked();
        });
        // The components row is visible only while measurements are shown;
        // onShowMeasurementsCheckBoxClicked keeps this in step on later toggles.
        mShowMeasurementComponentsLayout.setVisibility(mShowMeasurement ? View.VISIBLE : View.GONE);
    }

    public void updateMeasurementComponentsSettings() {
        // Defaults to true, independently of the measurements toggle.
        mShowMeasurementComponents = VollutoSettings.getInstance().getBoolean("SettingsShowMeasurementComponents", true);

        mShowMeasurementComponentsCheckBox.setChecked(mShowMeasurementComponents);
    }

    private void setupSetupsInRange() {
        // Defaults to 0; the label appends an m, so a stored 25 shows as "25m".
        int value = VollutoSettings.getInstance().getInt("SettingsSetupsInRange", 0);

        // The progress is set before the listener is attached, so this initial value is neither
        // written back nor sent to nativeSetBubbleDisplayRange.
        mSetupsInRangeSeekBar.setProgress(value);
        mSetupsInRangeValue.setText(String.valueOf(value) + "m");

        mSetupsInRangeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar pSeekBar, int pProgress, boolean pFromUser) {
                // pFromUser is not checked, so any progress change is applied and stored, and a
                // drag writes every intermediate step rather than only the final one.
                ESGraphicsView.nativeSetBubbleDisplayRange(pProgress);
                VollutoSettings.getInstance().put("SettingsSetupsInRange", pProgress);
                mSetupsInRangeValue.setText(String.valueOf(pProgress) + "m");
            }

            @Override
            public void onStartTrackingTouch(SeekBar pSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar pSeekBar) {
            }
        });
    }
    
    private void setupIRTransparency() {
        ESApplication.nativeApplicationGetConnectedDeviceType();

        // The IR row is shown only when the current job's type is LOCAL; otherwise it stays hidden
        // with no listener attached.
        if(Cache.getInstance().getCurrentJob().getType() != Job.Type.LOCAL) {
            mIrTransparencyLayout.setVisibility(View.GONE);
        } else {
            mIrTransparencyLayout.setVisibility(View.VISIBLE);

            // Defaults to 67, shown as "67%". As with the setups-in-range bar, progress is set
            // before the listener, so the initial value is not echoed to the native view.
            int value = VollutoSettings.getInstance().getInt("SettingsIRTransparency", 67);

            mIrTransparencySeekBar.setProgress(value);
            mIrTransparencyValue.setText(String.valueOf(value) + "%");

            mIrTransparencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar pSeekBar, int pProgress, boolean pFromUser) {
                    ESGraphicsView.nativeUpdateInfraredTransparency(pProgress);
                    VollutoSettings.getInstance().put("SettingsIRTransparency", pProgress);
                    mIrTransparencyValue.setText(String.valueOf(pProgress) + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar pSeekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar pSeekBar) {
                }
            });
        }

    }
    
    private void setupPointColor() {
        // Falls back to 1, which init maps to WHITE.
        mPointColor = PointColor.init(VollutoSettings.getInstance().getInt("SettingsPointColor", 1));

        setPointColorValue();

        mPointColorLayout.setOnClickListener((view) -> {
            new CustomContextMenu(getActivity(), view, new OnPointColorItemContextMenuListener(), R.menu.menu_settings_point_color).show();
        });
    }

    /**
     * Maps the current color to its label; setDynamicVisibilityValue and setPointShapeValue follow
     * the same pattern for their fields.
     */
    private void setPointColorValue() {
        switch(mPointColor) {
            case TRUE_COLOR:
                mPointColorValue.setText(R.string.string_small_browser_settings_true_point_color);
                break;
            case WHITE:
                mPointColorValue.setText(R.string.string_small_browser_settings_white_point_color);
                break;
            case INTENSITY:
                mPointColorValue.setText(R.string.string_small_browser_settings_intensity_point_color);
                break;
            default:
                break;
        }
    }

    private void onShowMeasurementsCheckBoxClicked() {
        // Handler order: flip the field, sync the box, commit, tell the native view, then show or
        // hide the components row to match.
        mShowMeasurement = !mShowMeasurement;

        mShowMeasurementsCheckBox.setChecked(mShowMeasurement);

        VollutoSettings.getInstance()
                .edit()
                .put("SettingsShowMeasurements", mShowMeasurement)
                .commit();

        ESGraphicsView.nativeSetDisplayMeasurements(mShowMeasurement);

        mShowMeasurementComponentsLayout.setVisibility(mShowMeasurement ? View.VISIBLE : View.GONE);
    }

    private void onShowMeasurementComponentsCheckBoxClicked() {
        // This changes only the components display flag; while measurements are off, its row is
        // hidden, so this handler is reachable only while they are on.
        mShowMeasurementComponents = !mShowMeasurementComponents;

        mShowMeasurementComponentsCheckBox.setChecked(mShowMeasurementComponents);

        VollutoSettings.getInstance()
                .edit()
                .put("SettingsShowMeasurementComponents", mShowMeasurementComponents)
                .commit();

        ESGraphicsView.nativeSetDisplayMeasurementComponents(mShowMeasurementComponents);
    }


    private void setDynamicVisibilityValue() {
        switch(mDynamicVisibility) {
            case FOLLOW_LATEST:
                mDynamicVisibilityValue.setText(R.string.string_small_browser_settings_follow_latest_dynamic_visibility);
                break;
            case FOLLOW_SELECTED:
                mDynamicVisibilityValue.setText(R.string.string_small_browser_settings_follow_selected_dynamic_visibility);
                break;
            default:
                break;
        }
    }

    private void onShowSetupsNameCheckBoxClicked() {
        mShowSetupNames = !mShowSetupNames;

        mShowSetupsNameCheckBox.setChecked(mShowSetupNames);

        VollutoSettings.getInstance()
                .edit()
                .put("SettingsShowSetupNames", mShowSetupNames)
                .commit();

        ESGraphicsView.nativeSetDisplaySetupNames(mShowSetupNames);
    }

    private void onShowCurrentPositionCheckBoxClicked() {
        mShowCurrentPosition = !mShowCurrentPosition;

        mShowCurrentPositionCheckBox.setChecked(mShowCurrentPosition);

        VollutoSettings.getInstance()
                .edit()
                .put("SettingsShowCurrentPosition", mShowCurrentPosition)
                .commit();

        // The stored flag and the native call use the same boolean, so the native view follows the
        // box.
        ESGraphicsView.nativeSetLifeVisEnabled(mShowCurrentPosition);
    }

    private void onSilhouetteCheckBoxClicked() {
        mEnableSilhouette = !mEnableSilhouette;

        mSilhouetteCheckBox.setChecked(mEnableSilhouette);

        VollutoSettings.getInstance()
                .edit()
                .put("SettingsEnableSilhouette", mEnableSilhouette)
                .commit();

        ESGraphicsView.nativeSetEnableSilhouette(mEnableSilhouette);
    }

    private void onGridCheckBoxClicked() {
        mShowGrid = !mShowGrid;

        mGridCheckBox.setChecked(mShowGrid);

        VollutoSettings.getInstance()
                .edit()
                .put("SettingsShowGrid", mShowGrid)
                .commit();

        ESGraphicsView.nativeSetDisplayGrid(mShowGrid);
    }

    private void setPointShapeValue() {
        switch(mPointShape) {
            case SQUARED:
                mPointShapeValue.setText(R.string.string_small_browser_settings_squared_point_shape);
                break;
            case CIRCULAR:
                mPointShapeValue.setText(R.string.string_small_browser_settings_circular_point_shape);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setTitle() {
        // mHeaderTitle belongs to the base class.
        mHeaderTitle.setText(R.string.string_settings);
    }

    /**
     * Takes no arguments; all state is read from VollutoSettings during setup.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void init() {
        // This page hides the back, sort and delete buttons of the shared header.
        hideBackButton();
        hideSortButton();
        hideDeleteButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_small_browser_settings;
    }

    /**
     * Empty override, so this class's version of the method does nothing.
     */
    @Override
    protected void initBackBrowserButton() {
    }

    /**
     * Empty override as well; this page builds its rows from the bound views.
     */
    @Override
    protected void setContentListAdapter() {
    }

    /**
     * Returns true when the item is one of the two shapes and false for any other ID. Each case
     * sets the field, relabels, sends 0 or 1 to the native view and then commits.
     */
    private class OnPointShapeItemContextMenuListener implements PopupMenu.OnMenuItemClickListener {
        public OnPointShapeItemContextMenuListener() {

        }

        @Override
        public boolean onMenuItemClick(MenuItem pMenuItem) {
            boolean result = false;

            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) pMenuItem.getMenuInfo();

            switch(pMenuItem.getItemId()) {
                case R.id.menu_settings_point_shape_circular:
                    mPointShape = PointShape.CIRCULAR;

                    setPointShapeValue();

                    ESGraphicsView.nativeSetPointShapeType(mPointShape.toInt());

                    VollutoSettings.getInstance()
                            .edit()
                            .put("SettingsPointShape", mPointShape.toInt())
                            .commit();

                    result = true;
                    break;
                case R.id.menu_settings_point_shape_squared:
                    mPointShape = PointShape.SQUARED;

                    setPointShapeValue();

                    ESGraphicsView.nativeSetPointShapeType(mPointShape.toInt());

                    VollutoSettings.getInstance()
                            .edit()
                            .put("SettingsPointShape", mPointShape.toInt())
                            .commit();

                    result = true;
                    break;
                default:
                    break;
            }

            return result;
        }
    }

    private class OnPointColorItemContextMenuListener implements PopupMenu.OnMenuItemClickListener {
        public OnPointColorItemContextMenuListener() {

        }

        @Override
        public boolean onMenuItemClick(MenuItem pMenuItem) {
            boolean result = false;

            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) pMenuItem.getMenuInfo();

            switch(pMenuItem.getItemId()) {
                case R.id.menu_settings_point_color_true:
                    mPointColor = PointColor.TRUE_COLOR;

                    setPointColorValue();

                    // True color and intensity reach the native view only when sCurrentViewMode is
                    // not MODE_MAP, while WHITE is sent in every mode. The label and the stored
                    // value change in every case.
                    if(sCurrentViewMode != ViewMode.MODE_MAP) {
                        ESGraphicsView.nativeSetPointColor(mPointColor.toInt());
                    }

                    VollutoSettings.getInstance()
                            .edit()
                            .put("SettingsPointColor", mPointColor.toInt())
                            .commit();

                    result = true;
                    break;
                case R.id.menu_settings_point_color_white:
                    mPointColor = PointColor.WHITE;

                    setPointColorValue();

                    ESGraphicsView.nativeSetPointColor(mPointColor.toInt());

                    VollutoSettings.getInstance()
                            .edit()
                            .put("SettingsPointColor", mPointColor.toInt())
                            .commit();

                    result = true;
                    break;
                case R.id.menu_settings_point_color_intensity:
                    mPointColor = PointColor.INTENSITY;

                    setPointColorValue();

                    if(sCurrentViewMode != ViewMode.MODE_MAP) {
                        ESGraphicsView.nativeSetPointColor(mPointColor.toInt());
                    }

                    VollutoSettings.getInstance()
                            .edit()
                            .put("SettingsPointColor", mPointColor.toInt())
                            .commit();

                    result = true;
                    break;
                default:
                    break;
            }

            return result;
        }
    }

    private class OnDynamicViewItemContextMenuListener implements PopupMenu.OnMenuItemClickListener {
        public OnDynamicViewItemContextMenuListener() {

        }

        @Override
        public boolean onMenuItemClick(MenuItem pMenuItem) {
            boolean result = false;

            // The two cases differ only in the constant; each relabels, sends the constant's int
            // to the native view, commits, and returns true, while an unknown ID returns false.
            switch(pMenuItem.getItemId()) {
                case R.id.menu_settings_dynamic_visibility_follow_latest:
                    mDynamicVisibility = DynamicVisibility.FOLLOW_LATEST;

                    setDynamicVisibilityValue();

                    ESGraphicsView.nativeSetDynamicDisplayModeVisibilityMode(mDynamicVisibility.toInt());

                    VollutoSettings.getInstance()
                            .edit()
                            .put("SettingsDynamicVisibility", mDynamicVisibility.toInt())
                            .commit();

                    result = true;
                    break;
                case R.id.menu_settings_dynamic_visibility_follow_selected:
                    mDynamicVisibility = DynamicVisibility.FOLLOW_SELECTED;

                    setDynamicVisibilityValue();

                    ESGraphicsView.nativeSetDynamicDisplayModeVisibilityMode(mDynamicVisibility.toInt());

                    VollutoSettings.getInstance()
                            .edit()
                            .put("SettingsDynamicVisibility", mDynamicVisibility.toInt())
                            .commit();

                    result = true;
                    break;
                default:
                    break;
            }

            return result;
        }
    }
}
