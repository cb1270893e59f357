/*
 * Fills the seven view fields of a bundles grid holder from the source view, and clears them again
 * on unbind. Each lookup uses findRequiredView, so a layout missing any of these ids makes bind
 * fail with the field's name instead of leaving the field null. Each found view is then cast to
 * the field's declared type, so a view of another class also fails during bind rather than when
 * the adapter first touches the field.
 */
package com.jallevik.cyclone.field360.adapters.fullbrowser.bundles;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.ImageSwitchingView;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public class BundlesGridAdapter$ViewHolder$$ViewBinder<T extends BundlesGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
		target.mRootLayout = finder.<RelativeLayout>castView(view, R.id.root_layout, "field 'mRootLayout'");
		view = finder.findRequiredView(source, R.id.full_browser_component_title, "field 'mTitle'");
		target.mTitle = finder.<TextView>castView(view, R.id.full_browser_component_title, "field 'mTitle'");
		view = finder.findRequiredView(source, R.id.full_browser_component_metadata, "field 'mMetaData'");
		target.mMetaData = finder.<TextView>castView(view, R.id.full_browser_component_metadata, "field 'mMetaData'");
		view = finder.findRequiredView(source, R.id.full_browser_item_preview_image, "field 'mPreview'");
		// The preview field has the app's ImageSwitchingView type, so the layout entry must be
		// that class or a subclass for this cast to pass.
		target.mPreview = finder.<ImageSwitchingView>castView(view, R.id.full_browser_item_preview_image, "field 'mPreview'");
		view = finder.findRequiredView(source, R.id.full_browser_item_menu_button, "field 'mMenuButton'");
		target.mMenuButton = finder.<ImageButton>castView(view, R.id.full_browser_item_menu_button, "field 'mMenuButton'");
		view = finder.findRequiredView(source, R.id.full_browser_item_view_button, "field 'mViewButton'");
		target.mViewButton = finder.<ImageButton>castView(view, R.id.full_browser_item_view_button, "field 'mViewButton'");
		view = finder.findRequiredView(source, R.id.full_browser_item_checkbox, "field 'mCheckBox'");
		// The checkbox is the animated library checkbox, not the stock CheckBox used by the list
		// row, so the grid and list row layouts cannot be swapped.
		target.mCheckBox = finder.<AnimatedCheckBox>castView(view, R.id.full_browser_item_checkbox, "field 'mCheckBox'");
	}

	// Nulls the same seven fields that bind sets; a field added to bind needs a matching line
	// here, or the holder keeps that view reachable.
	@Override public void unbind(T target) {
		target.mRootLayout = null;
		target.mTitle = null;
		target.mMetaData = null;
		target.mPreview = null;
		target.mMenuButton = null;
		target.mViewButton = null;
		target.mCheckBox = null;
	}
}
