/*
 * Binds the grid adapter's ViewHolder fields to views looked up by resource ID in a given source,
 * and releases them again. bind fills eleven fields, seven for the cell's own controls and four
 * for the remote download controls, and unbind sets the same eleven to null. The string passed
 * with each lookup names the field, so a failed lookup or cast reports which field could not be
 * bound.
 */
package com.jallevik.cyclone.field360.adapters.fullbrowser.setups;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

/**
 * Binder for the grid adapter's ViewHolder; the type bound T lets it fill that holder or any
 * subclass of it.
 */
public class SetupsDrilldownFullBrowserSetupsGridAdapter$ViewHolder$$ViewBinder<T extends SetupsDrilldownFullBrowserSetupsGridAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each field goes through findRequiredView, which fails with an error naming the field when
     * the ID is absent from source. It then goes through castView, which converts the found View
     * to the field's declared type and likewise fails on a type mismatch.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRootLayout      = finder.castView((View) finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'"), R.id.root_layout, "field 'mRootLayout'");
        target.mTitle           = finder.castView((View) finder.findRequiredView(source, R.id.full_browser_component_title, "field 'mTitle'"), R.id.full_browser_component_title, "field 'mTitle'");
        target.mMetaData        = finder.castView((View) finder.findRequiredView(source, R.id.full_browser_component_metadata, "field 'mMetaData'"), R.id.full_browser_component_metadata, "field 'mMetaData'");
        target.mPreview         = finder.castView((View) finder.findRequiredView(source, R.id.full_browser_item_preview_image, "field 'mPreview'"), R.id.full_browser_item_preview_image, "field 'mPreview'");
        target.mMenuButton      = finder.castView((View) finder.findRequiredView(source, R.id.full_browser_item_menu_button, "field 'mMenuButton'"), R.id.full_browser_item_menu_button, "field 'mMenuButton'");
        target.mViewButton      = finder.castView((View) finder.findRequiredView(source, R.id.full_browser_item_view_button, "field 'mViewButton'"), R.id.full_browser_item_view_button, "field 'mViewButton'");
        target.mCheckBox        = finder.castView((View) finder.findRequiredView(source, R.id.full_browser_item_checkbox, "field 'mCheckBox'"), R.id.full_browser_item_checkbox, "field 'mCheckBox'");

        // The last four fields are the remote download controls, bound with the same required
        // lookup as the item controls.
        target.mRemoteProgressLayout        = finder.castView((View) finder.findRequiredView(source, R.id.full_browser_remote_progress_layout, "field 'mRemoteProgressLayout'"), R.id.full_browser_remote_progress_layout, "field 'mRemoteProgressLayout'");
        target.mRemoteProgressView          = finder.castView((View) finder.findRequiredView(source, R.id.full_browser_remote_progress_view, "field 'mRemoteProgressView'"), R.id.full_browser_remote_progress_view, "field 'mRemoteProgressView'");
        target.mRemoteProgressInderteminate = finder.castView((View) finder.findRequiredView(source, R.id.full_browser_inderteminate_progress_bar, "field 'mRemoteProgressInderteminate'"), R.id.full_browser_inderteminate_progress_bar, "field 'mRemoteProgressInderteminate'");
        target.mCancelRemote                = finder.castView((View) finder.findRequiredView(source, R.id.full_browser_cancel_remote, "field 'mCancelRemote'"), R.id.full_browser_cancel_remote, "field 'mCancelRemote'");
    }

    /**
     * Nulls exactly the eleven fields that bind set, so the holder stops referencing the views;
     * any later access to them gives null.
     */
    @Override
    public void unbind(T target) {
        target.mRootLayout = null;
        target.mTitle = null;
        target.mMetaData = null;
        target.mPreview = null;
        target.mMenuButton = null;
        target.mViewButton = null;
        target.mCheckBox = null;

        target.mRemoteProgressLayout = null;
        target.mRemoteProgressView = null;
        target.mRemoteProgressInderteminate = null;
        target.mCancelRemote = null;
    }

}
