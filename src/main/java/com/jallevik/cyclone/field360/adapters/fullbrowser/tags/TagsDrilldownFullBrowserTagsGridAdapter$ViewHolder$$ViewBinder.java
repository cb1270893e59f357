/*
 * Copies the views of one inflated tags grid cell onto the grid adapter's holder fields by
 * resource id, and clears them again in unbind. The holder's fields must be bound before getView
 * reads them.
 */
package com.jallevik.cyclone.field360.adapters.fullbrowser.tags;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

public class TagsDrilldownFullBrowserTagsGridAdapter$ViewHolder$$ViewBinder<T extends TagsDrilldownFullBrowserTagsGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public TagsDrilldownFullBrowserTagsGridAdapter$ViewHolder$$ViewBinder() {
  }

  /**
   * Each required lookup carries the field name as its description, so a cell layout missing one
   * of these ids fails here, naming the field. castView checks that the found view fits the
   * field's type.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mRootLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.full_browser_item_root_layout, "field 'mRootLayout'"), R.id.full_browser_item_root_layout, "field 'mRootLayout'");
    target.mPreview = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.full_browser_item_preview_image, "field 'mPreview'"), R.id.full_browser_item_preview_image, "field 'mPreview'");
    target.mTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.full_browser_component_title, "field 'mTitle'"), R.id.full_browser_component_title, "field 'mTitle'");
    target.mMetaData = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.full_browser_component_metadata, "field 'mMetaData'"), R.id.full_browser_component_metadata, "field 'mMetaData'");
    target.mMenuButton = (ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.full_browser_item_menu_button, "field 'mMenuButton'"), R.id.full_browser_item_menu_button, "field 'mMenuButton'");
    target.mCheckBox = (AnimatedCheckBox)finder.castView((View)finder.findRequiredView(source, R.id.full_browser_item_checkbox, "field 'mCheckBox'"), R.id.full_browser_item_checkbox, "field 'mCheckBox'");
    // Unlike the other six lookups, the view button is optional. A layout without it leaves
    // mViewButton null, which getView checks before using it.
    target.mViewButton = (ImageButton)finder.castView((View)finder.findOptionalView(source, R.id.full_browser_item_view_button, null), R.id.full_browser_item_view_button, "field 'mViewButton'");
  }

  /**
   * Clears all seven fields that bind assigns, so the holder no longer points at the views.
   */
  public void unbind(T target) {
    target.mRootLayout = null;
    target.mPreview = null;
    target.mTitle = null;
    target.mMetaData = null;
    target.mMenuButton = null;
    target.mCheckBox = null;
    target.mViewButton = null;
  }
}
