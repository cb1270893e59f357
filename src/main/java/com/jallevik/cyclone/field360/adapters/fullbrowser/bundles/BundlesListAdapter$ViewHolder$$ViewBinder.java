/*
 * Finds each of the thirteen views of a bundles list row in the source view, stores them on the
 * row holder, and clears them again on unbind. Every lookup uses findRequiredView, so a layout
 * missing any of these ids makes bind fail with the field's name rather than leave a null field.
 * Ten fields are cast to their declared widget types. The three divider fields are declared as
 * plain View and take the found view without a cast.
 */
package com.jallevik.cyclone.field360.adapters.fullbrowser.bundles;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public class BundlesListAdapter$ViewHolder$$ViewBinder<T extends BundlesListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.browser_bundle_list_item_layout, "field 'mItemLayout'");
		target.mItemLayout = finder.<RelativeLayout>castView(view, R.id.browser_bundle_list_item_layout, "field 'mItemLayout'");
		view = finder.findRequiredView(source, R.id.browser_bundle_list_checkbox, "field 'mCheckBox'");
		// This is a stock CheckBox, unlike the grid row's animated checkbox, so the two row
		// layouts cannot be swapped.
		target.mCheckBox = finder.<CheckBox>castView(view, R.id.browser_bundle_list_checkbox, "field 'mCheckBox'");
		view = finder.findRequiredView(source, R.id.browser_bundle_list_title_button, "field 'mTitleButton'");
		target.mTitleButton = finder.<ImageButton>castView(view, R.id.browser_bundle_list_title_button, "field 'mTitleButton'");
		view = finder.findRequiredView(source, R.id.browser_bundle_list_title, "field 'mTitle'");
		target.mTitle = finder.<TextView>castView(view, R.id.browser_bundle_list_title, "field 'mTitle'");
		view = finder.findRequiredView(source, R.id.browser_bundle_list_metadata, "field 'mMetaData'");
		target.mMetaData = finder.<TextView>castView(view, R.id.browser_bundle_list_metadata, "field 'mMetaData'");
		view = finder.findRequiredView(source, R.id.browser_bundle_list_item_menu_button, "field 'mMenuButton'");
		target.mMenuButton = finder.<ImageButton>castView(view, R.id.browser_bundle_list_item_menu_button, "field 'mMenuButton'");
		view = finder.findRequiredView(source, R.id.browser_bundle_list_setups_layout, "field 'mSetupsLayout'");
		target.mSetupsLayout = finder.<LinearLayout>castView(view, R.id.browser_bundle_list_setups_layout, "field 'mSetupsLayout'");
		view = finder.findRequiredView(source, R.id.browser_bundle_list_assets_setups_divider, "field 'mSetupsDivider'");
		// No cast is needed, since any found view fits a field of type View.
		target.mSetupsDivider = view;
		view = finder.findRequiredView(source, R.id.browser_bundle_list_item_setups_number, "field 'mSetupsNumber'");
		target.mSetupsNumber = finder.<TextView>castView(view, R.id.browser_bundle_list_item_setups_number, "field 'mSetupsNumber'");
		view = finder.findRequiredView(source, R.id.browser_bundle_list_tags_layout, "field 'mTagsLayout'");
		target.mTagsLayout = finder.<LinearLayout>castView(view, R.id.browser_bundle_list_tags_layout, "field 'mTagsLayout'");
		view = finder.findRequiredView(source, R.id.browser_bundle_list_assets_tags_divider, "field 'mTagsDivider'");
		target.mTagsDivider = view;
		view = finder.findRequiredView(source, R.id.browser_bundle_list_item_tags_number, "field 'mTagsNumber'");
		target.mTagsNumber = finder.<TextView>castView(view, R.id.browser_bundle_list_item_tags_number, "field 'mTagsNumber'");
		view = finder.findRequiredView(source, R.id.browser_bundle_list_assets_last_divider, "field 'mLastDivider'");
		// The last divider is still required: its id must be present even though nothing here
		// casts it.
		target.mLastDivider = view;
	}

	// Nulls all thirteen fields that bind sets; after this the holder must be bound again before
	// use.
	@Override public void unbind(T target) {
		target.mItemLayout = null;
		target.mCheckBox = null;
		target.mTitleButton = null;
		target.mTitle = null;
		target.mMetaData = null;
		target.mMenuButton = null;
		target.mSetupsLayout = null;
		target.mSetupsDivider = null;
		target.mSetupsNumber = null;
		target.mTagsLayout = null;
		target.mTagsDivider = null;
		target.mTagsNumber = null;
		target.mLastDivider = null;
	}
}
