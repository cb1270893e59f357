/*
 * Fills each view field of a list row's `ViewHolder` from the inflated row, looking each one up by
 * resource id, and sets them all back to null in `unbind`. Required lookups fail with the field
 * description when an id is absent. `castView` checks that the found view has the field's type.
 * The bundles layout and the bundles count are both looked up as optional, so either can stay null
 * when the row layout lacks them. Only the count is null-checked by the list adapter.
 */
package com.jallevik.cyclone.field360.adapters.jobbrowser;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class JobBrowserListAdapter$ViewHolder$$ViewBinder<T extends JobBrowserListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The row container that receives the click and long-click listeners in the list adapter.
    target.mItemLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.browser_list_item_layout, "field 'mItemLayout'"), R.id.browser_list_item_layout,
        "field 'mItemLayout'");
    target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_list_component_title, "field 'mTitle'"), R.id.job_browser_list_component_title,
        "field 'mTitle'");
    target.mMetaData = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_list_component_metadata, "field 'mMetaData'"),
        R.id.job_browser_list_component_metadata, "field 'mMetaData'");
    target.mSize = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_list_component_size, "field 'mSize'"), R.id.job_browser_list_component_size,
        "field 'mSize'");
    target.mMenuButton = (ImageButton) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_list_item_menu_button, "field 'mMenuButton'"), R.id.job_browser_list_item_menu_button,
        "field 'mMenuButton'");
    // Bound here even though the list adapter never touches it. A layout without this id still
    // fails, because the lookup is required.
    target.mSetupsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_list_setups_layout, "field 'mSetupsLayout'"), R.id.job_browser_list_setups_layout,
        "field 'mSetupsLayout'");
    target.mSetupsNumber = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_list_item_setups_number, "field 'mSetupsNumber'"),
        R.id.job_browser_list_item_setups_number, "field 'mSetupsNumber'");
    // The two optional lookups pass a null description, since no failure is reported for them. A
    // missing view simply leaves the field null.
    target.mBundlesLayout = (LinearLayout) finder.castView((View) finder.findOptionalView(source,
        R.id.job_browser_list_bundles_layout, null), R.id.job_browser_list_bundles_layout,
        "field 'mBundlesLayout'");
    target.mBundlesNumber = (TextView) finder.castView((View) finder.findOptionalView(source,
        R.id.job_browser_list_item_bundles_number, null), R.id.job_browser_list_item_bundles_number,
        "field 'mBundlesNumber'");
    target.mTagsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_list_tags_layout, "field 'mTagsLayout'"), R.id.job_browser_list_tags_layout,
        "field 'mTagsLayout'");
    target.mTagsNumber = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.job_browser_list_item_tags_number, "field 'mTagsNumber'"), R.id.job_browser_list_item_tags_number,
        "field 'mTagsNumber'");
    // A plain `CheckBox` here, so the list adapter wires it through `setOnCheckedChangeListener`,
    // unlike the grid's animated checkbox.
    target.selectionCheckbox = (CheckBox) finder.castView((View) finder.findRequiredView(source,
        R.id.selection_checkbox, "field 'selectionCheckbox'"), R.id.selection_checkbox,
        "field 'selectionCheckbox'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound field, including the optional ones, so the holder drops its references to
    // the row's views.
    target.mItemLayout = null;
    target.mTitle = null;
    target.mMetaData = null;
    target.mSize = null;
    target.mMenuButton = null;
    target.mSetupsLayout = null;
    target.mSetupsNumber = null;
    target.mBundlesLayout = null;
    target.mBundlesNumber = null;
    target.mTagsLayout = null;
    target.mTagsNumber = null;
    target.selectionCheckbox = null;
  }
}
