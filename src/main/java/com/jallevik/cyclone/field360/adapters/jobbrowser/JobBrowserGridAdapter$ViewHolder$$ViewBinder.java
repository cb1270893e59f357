/*
 * Fills each view field of a grid item's `ViewHolder` from the inflated item view, looking each
 * one up by resource id, and sets them all back to null in `unbind`. For required views,
 * `findRequiredView` fails with the given field description when the id is missing from the
 * layout. `castView` checks that the found view has the field's type. The bundles count is looked
 * up as optional, so it may stay null, and the grid adapter checks for that before writing to it.
 */
package com.jallevik.cyclone.field360.adapters.jobbrowser;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

public class JobBrowserGridAdapter$ViewHolder$$ViewBinder<T extends JobBrowserGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup passes the field name as a description, so a missing view or wrong view type is
    // reported by field name rather than by bare id.
    target.mLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_item_layout, "field 'mLayout'"), R.id.job_browser_item_layout, "field 'mLayout'");
    target.mPreview = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_item_preview_image, "field 'mPreview'"), R.id.job_browser_item_preview_image,
        "field 'mPreview'");
    target.mRemoteImage = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_item_is_remote_image, "field 'mRemoteImage'"), R.id.job_browser_item_is_remote_image,
        "field 'mRemoteImage'");
    target.mJobTypeImage = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_job_type_icon, "field 'mJobTypeImage'"), R.id.job_browser_job_type_icon,
        "field 'mJobTypeImage'");
    target.mDefaultPreview = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_item_default_preview_image, "field 'mDefaultPreview'"),
        R.id.job_browser_item_default_preview_image, "field 'mDefaultPreview'");
    target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_component_title, "field 'mTitle'"), R.id.job_browser_component_title, "field 'mTitle'");
    target.mMetaData = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_list_component_metadata, "field 'mMetaData'"),
        R.id.job_browser_list_component_metadata, "field 'mMetaData'");
    target.mSize = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_component_size, "field 'mSize'"), R.id.job_browser_component_size, "field 'mSize'");
    target.mSetupsNumber = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_item_setups_number, "field 'mSetupsNumber'"), R.id.job_browser_item_setups_number,
        "field 'mSetupsNumber'");
    // The only optional lookup here: a layout without the bundles count view leaves
    // `mBundlesNumber` null instead of failing, matching the `@Nullable` field in the holder.
    target.mBundlesNumber = (TextView) finder.castView((View) finder.findOptionalView(source,
        R.id.job_browser_item_bundles_number, null), R.id.job_browser_item_bundles_number,
        "field 'mBundlesNumber'");
    target.mTagsNumber = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_item_tags_number, "field 'mTagsNumber'"), R.id.job_browser_item_tags_number,
        "field 'mTagsNumber'");
    target.mMenuButton = (ImageButton) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_item_menu_button, "field 'mMenuButton'"), R.id.job_browser_item_menu_button,
        "field 'mMenuButton'");
    // The checkbox here is the animated checkbox type, unlike the list item's plain `CheckBox`, so
    // the grid adapter wires it with `setOnChangeListener`.
    target.selectionCheckbox = (AnimatedCheckBox) finder.castView((View) finder.findRequiredView(source,
        R.id.selection_checkbox, "field 'selectionCheckbox'"), R.id.selection_checkbox,
        "field 'selectionCheckbox'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound field, so the holder no longer holds references to the views it was bound
    // to.
    target.mLayout = null;
    target.mPreview = null;
    target.mRemoteImage = null;
    target.mJobTypeImage = null;
    target.mDefaultPreview = null;
    target.mTitle = null;
    target.mMetaData = null;
    target.mSize = null;
    target.mSetupsNumber = null;
    target.mBundlesNumber = null;
    target.mTagsNumber = null;
    target.mMenuButton = null;
    target.selectionCheckbox = null;
  }
}
