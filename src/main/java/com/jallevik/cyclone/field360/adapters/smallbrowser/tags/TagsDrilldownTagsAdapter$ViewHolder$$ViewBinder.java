/*
 * Binds the views of one tag row to the public fields of TagsDrilldownTagsAdapter.ViewHolder, and
 * clears them again on unbind. bind looks up each view by its resource id under source through the
 * ButterKnife Finder, then casts it to the field's widget type. The text passed with each lookup
 * names the field in the error the Finder raises when a required view is missing. Six views are
 * required; only the view button is optional.
 */
package com.jallevik.cyclone.field360.adapters.smallbrowser.tags;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

/**
 * TagsDrilldownTagsAdapter.ViewHolder ViewBinding
 */
public class TagsDrilldownTagsAdapter$ViewHolder$$ViewBinder<T extends TagsDrilldownTagsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.small_browser_item_root_layout, "field 'mRootLayout'");
        target.mRootLayout = (RelativeLayout) finder.castView(view, R.id.small_browser_item_root_layout, "field 'mRootLayout'");
        view = finder.findRequiredView(source, R.id.small_browser_item_preview_image, "field 'mPreview'");
        target.mPreview = (ImageView) finder.castView(view, R.id.small_browser_item_preview_image, "field 'mPreview'");
        view = finder.findRequiredView(source, R.id.small_browser_item_component_title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.small_browser_item_component_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.small_browser_item_component_metadata, "field 'mMetaData'");
        target.mMetaData = (TextView) finder.castView(view, R.id.small_browser_item_component_metadata, "field 'mMetaData'");
        view = finder.findRequiredView(source, R.id.small_browser_item_menu, "field 'mMenuButton'");
        target.mMenuButton = (ImageButton) finder.castView(view, R.id.small_browser_item_menu, "field 'mMenuButton'");
        view = finder.findRequiredView(source, R.id.small_browser_item_delete_checkbox, "field 'mCheckBox'");
        target.mCheckBox = (AnimatedCheckBox) finder.castView(view, R.id.small_browser_item_delete_checkbox, "field 'mCheckBox'");
        // This view is looked up as optional, with no error text, so a row layout without it
        // leaves mViewButton null; getView checks for that before using it.
        view = finder.findOptionalView(source, R.id.small_browser_item_button_view, null);
        target.mViewButton = (ImageButton) finder.castView(view, R.id.small_browser_item_button_view, "field 'mViewButton'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to the row's views, so the holder must
        // be bound again before it is used.
        target.mRootLayout = null;
        target.mPreview = null;
        target.mTitle = null;
        target.mMetaData = null;
        target.mMenuButton = null;
        target.mCheckBox = null;
        target.mViewButton = null;
    }
}
