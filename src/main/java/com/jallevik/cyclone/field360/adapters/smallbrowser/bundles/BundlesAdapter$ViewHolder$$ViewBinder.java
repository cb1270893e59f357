/*
 * Fills a bundle row holder's view fields from its inflated layout, and clears them again. bind
 * looks up each view by its resource id and casts it to the field's type: six views are required
 * and one is optional. unbind sets all seven fields back to null so the holder stops referencing
 * the row's views.
 */
package com.jallevik.cyclone.field360.adapters.smallbrowser.bundles;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class BundlesAdapter$ViewHolder$$ViewBinder<T extends BundlesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is missing from the layout; the quoted field name only
    // goes into that failure message.
    view = finder.findRequiredView(source, R.id.small_browser_item_root_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.small_browser_item_root_layout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.small_browser_item_preview_image, "field 'mPreview'");
    target.mPreview = finder.castView(view, R.id.small_browser_item_preview_image, "field 'mPreview'");
    view = finder.findRequiredView(source, R.id.small_browser_item_component_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.small_browser_item_component_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.small_browser_item_component_metadata, "field 'mMetaData'");
    target.mMetaData = finder.castView(view, R.id.small_browser_item_component_metadata, "field 'mMetaData'");
    view = finder.findRequiredView(source, R.id.small_browser_item_delete_checkbox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.small_browser_item_delete_checkbox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.small_browser_item_menu, "field 'mMenuButton'");
    target.mMenuButton = finder.castView(view, R.id.small_browser_item_menu, "field 'mMenuButton'");
    // This lookup is optional, so a row layout without the view button leaves mViewButton null,
    // which getView checks before using it.
    view = finder.findOptionalView(source, R.id.small_browser_item_button_view, null);
    target.mViewButton = finder.castView(view, R.id.small_browser_item_button_view, "field 'mViewButton'");
  }

  @Override
  public void unbind(T target) {
    target.mRootLayout = null;
    target.mPreview = null;
    target.mTitle = null;
    target.mMetaData = null;
    target.mCheckBox = null;
    target.mMenuButton = null;
    target.mViewButton = null;
  }
}
