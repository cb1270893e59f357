/*
 * Binds each widget of the settings screen to its field on a SettingsFragment, and clears those
 * fields again. bind lets the parent binder fill the fields the base small-browser fragment
 * declares, then for each field here looks up the view by resource ID under source and casts it to
 * the field's type. unbind calls the parent and then nulls the same twenty-three fields. bind has
 * to run before the fragment reads any of these fields, and after unbind they are null again.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.smallbrowser.SmallBrowserFragment$$ViewBinder;

/**
 * T is bounded by SettingsFragment, so this binder accepts a SettingsFragment or any subclass and
 * assigns its package-visible fields directly, while the parent binder handles the fields
 * inherited from the small-browser base.
 */
public class SettingsFragment$$ViewBinder<T extends SettingsFragment> extends SmallBrowserFragment$$ViewBinder<T> {
  /**
   * source is the root that finder searches. findRequiredView throws when no view with the ID
   * exists, and castView throws when the view is not of the field's declared type; the quoted text
   * names the field in either error. A layout that lacks any of these IDs therefore fails here
   * instead of leaving a null field for later code to trip on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent fields are bound first, so the base fragment's own views are in place before this
    // subclass's views are assigned.
    super.bind(finder, target, source);

    // A single scratch variable, reused for every lookup, carries each found view from
    // findRequiredView into castView.
    View view;
    // Each field takes the same two steps with the same ID and description: find the required
    // view, then cast it to the declared type, which is LinearLayout, TextView, RelativeLayout,
    // CheckBox or SeekBar depending on the field.
    view = finder.findRequiredView(source, R.id.settings_point_shape_layout, "field 'mPointShapeLayout'");
    target.mPointShapeLayout = finder.castView(view, R.id.settings_point_shape_layout, "field 'mPointShapeLayout'");
    view = finder.findRequiredView(source, R.id.settings_point_shape_value, "field 'mPointShapeValue'");
    target.mPointShapeValue = finder.castView(view, R.id.settings_point_shape_value, "field 'mPointShapeValue'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_grid_layout, "field 'mGridLayout'");
    target.mGridLayout = finder.castView(view, R.id.small_browser_item_settings_grid_layout, "field 'mGridLayout'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_grid_checkbox, "field 'mGridCheckBox'");
    target.mGridCheckBox = finder.castView(view, R.id.small_browser_item_settings_grid_checkbox, "field 'mGridCheckBox'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_silhouette_layout, "field 'mSilhouetteLayout'");
    target.mSilhouetteLayout = finder.castView(view, R.id.small_browser_item_settings_silhouette_layout, "field 'mSilhouetteLayout'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_silhouette_checkbox, "field 'mSilhouetteCheckBox'");
    target.mSilhouetteCheckBox = finder.castView(view, R.id.small_browser_item_settings_silhouette_checkbox, "field 'mSilhouetteCheckBox'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_show_setups_name_layout, "field 'mShowSetupsNameLayout'");
    target.mShowSetupsNameLayout = finder.castView(view, R.id.small_browser_item_settings_show_setups_name_layout, "field 'mShowSetupsNameLayout'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_show_setups_name_checkbox, "field 'mShowSetupsNameCheckBox'");
    target.mShowSetupsNameCheckBox = finder.castView(view, R.id.small_browser_item_settings_show_setups_name_checkbox, "field 'mShowSetupsNameCheckBox'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_show_current_position_layout, "field 'mShowCurrentPositionLayout'");
    target.mShowCurrentPositionLayout = finder.castView(view, R.id.small_browser_item_settings_show_current_position_layout, "field 'mShowCurrentPositionLayout'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_show_current_position_checkbox, "field 'mShowCurrentPositionCheckBox'");
    target.mShowCurrentPositionCheckBox = finder.castView(view, R.id.small_browser_item_settings_show_current_position_checkbox, "field 'mShowCurrentPositionCheckBox'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_dynamic_visibility_layout, "field 'mDynamicVisibilityLayout'");
    target.mDynamicVisibilityLayout = finder.castView(view, R.id.small_browser_item_settings_dynamic_visibility_layout, "field 'mDynamicVisibilityLayout'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_dynamic_visibility_value, "field 'mDynamicVisibilityValue'");
    target.mDynamicVisibilityValue = finder.castView(view, R.id.small_browser_item_settings_dynamic_visibility_value, "field 'mDynamicVisibilityValue'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_show_measurements_layout, "field 'mShowMeasurementsLayout'");
    target.mShowMeasurementsLayout = finder.castView(view, R.id.small_browser_item_settings_show_measurements_layout, "field 'mShowMeasurementsLayout'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_show_measurements_checkbox, "field 'mShowMeasurementsCheckBox'");
    target.mShowMeasurementsCheckBox = finder.castView(view, R.id.small_browser_item_settings_show_measurements_checkbox, "field 'mShowMeasurementsCheckBox'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_show_measurement_components_layout, "field 'mShowMeasurementComponentsLayout'");
    target.mShowMeasurementComponentsLayout = finder.castView(view, R.id.small_browser_item_settings_show_measurement_components_layout, "field 'mShowMeasurementComponentsLayout'");
    view = finder.findRequiredView(source, R.id.small_browser_item_settings_show_measurement_components_checkbox, "field 'mShowMeasurementComponentsCheckBox'");
    target.mShowMeasurementComponentsCheckBox = finder.castView(view, R.id.small_browser_item_settings_show_measurement_components_checkbox, "field 'mShowMeasurementComponentsCheckBox'");
    // The setups-in-range and IR-transparency rows each bind a value label and a seek bar; every
    // lookup is independent, so their order here has no effect.
    view = finder.findRequiredView(source, R.id.small_browser_item_setups_in_range_seekbar_value, "field 'mSetupsInRangeValue'");
    target.mSetupsInRangeValue = finder.castView(view, R.id.small_browser_item_setups_in_range_seekbar_value, "field 'mSetupsInRangeValue'");
    view = finder.findRequiredView(source, R.id.small_browser_item_setups_in_range_seekbar, "field 'mSetupsInRangeSeekBar'");
    target.mSetupsInRangeSeekBar = finder.castView(view, R.id.small_browser_item_setups_in_range_seekbar, "field 'mSetupsInRangeSeekBar'");
    view = finder.findRequiredView(source, R.id.small_browser_item_ir_transparency_layout, "field 'mIrTransparencyLayout'");
    target.mIrTransparencyLayout = finder.castView(view, R.id.small_browser_item_ir_transparency_layout, "field 'mIrTransparencyLayout'");
    view = finder.findRequiredView(source, R.id.small_browser_item_ir_transparency_seekbar_value, "field 'mIrTransparencyValue'");
    target.mIrTransparencyValue = finder.castView(view, R.id.small_browser_item_ir_transparency_seekbar_value, "field 'mIrTransparencyValue'");
    view = finder.findRequiredView(source, R.id.small_browser_item_ir_transparency_seekbar, "field 'mIrTransparencySeekBar'");
    target.mIrTransparencySeekBar = finder.castView(view, R.id.small_browser_item_ir_transparency_seekbar, "field 'mIrTransparencySeekBar'");
    view = finder.findRequiredView(source, R.id.small_browser_item_point_color_layout, "field 'mPointColorLayout'");
    target.mPointColorLayout = finder.castView(view, R.id.small_browser_item_point_color_layout, "field 'mPointColorLayout'");
    view = finder.findRequiredView(source, R.id.small_browser_item_point_color_value, "field 'mPointColorValue'");
    target.mPointColorValue = finder.castView(view, R.id.small_browser_item_point_color_value, "field 'mPointColorValue'");
  }

  /**
   * Runs the parent unbind first, then drops this class's view references. After it returns, any
   * fragment code or listener that reads these fields would see null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // These are the same twenty-three fields assigned in bind, one null each; a field added to
    // bind needs a matching line here.
    target.mPointShapeLayout = null;
    target.mPointShapeValue = null;
    target.mGridLayout = null;
    target.mGridCheckBox = null;
    target.mSilhouetteLayout = null;
    target.mSilhouetteCheckBox = null;
    target.mShowSetupsNameLayout = null;
    target.mShowSetupsNameCheckBox = null;
    target.mShowCurrentPositionLayout = null;
    target.mShowCurrentPositionCheckBox = null;
    target.mDynamicVisibilityLayout = null;
    target.mDynamicVisibilityValue = null;
    target.mShowMeasurementsLayout = null;
    target.mShowMeasurementsCheckBox = null;
    target.mShowMeasurementComponentsLayout = null;
    target.mShowMeasurementComponentsCheckBox = null;
    target.mSetupsInRangeValue = null;
    target.mSetupsInRangeSeekBar = null;
    target.mIrTransparencyLayout = null;
    target.mIrTransparencyValue = null;
    target.mIrTransparencySeekBar = null;
    target.mPointColorLayout = null;
    target.mPointColorValue = null;
  }
}
