/*
 * Finds the five views of one tags list row by resource id and assigns them to the list adapter's
 * holder fields. All five are required, so bind fails on a layout missing any of them. unbind
 * clears the same five.
 */
package com.jallevik.cyclone.field360.adapters.fullbrowser.tags;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class TagsDrilldownFullBrowserTagsListAdapter$ViewHolder$$ViewBinder<T extends TagsDrilldownFullBrowserTagsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public TagsDrilldownFullBrowserTagsListAdapter$ViewHolder$$ViewBinder() {
  }

  /**
   * Each description names the field, so a missing id is reported by field name. castView checks
   * that the view fits the field's type.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mItemLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.browser_list_item_layout, "field 'mItemLayout'"), R.id.browser_list_item_layout, "field 'mItemLayout'");
    target.mTitleButton = (ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.browser_list_title_button, "field 'mTitleButton'"), R.id.browser_list_title_button, "field 'mTitleButton'");
    target.mTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.browser_list_component_title, "field 'mTitle'"), R.id.browser_list_component_title, "field 'mTitle'");
    target.mMetaData = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.browser_component_metadata, "field 'mMetaData'"), R.id.browser_component_metadata, "field 'mMetaData'");
    target.mMenuButton = (ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.browser_list_item_menu_button, "field 'mMenuButton'"), R.id.browser_list_item_menu_button, "field 'mMenuButton'");
  }

  /**
   * Nulls all five fields that bind set on the holder.
   */
  public void unbind(T target) {
    target.mItemLayout = null;
    target.mTitleButton = null;
    target.mTitle = null;
    target.mMetaData = null;
    target.mMenuButton = null;
  }
}
