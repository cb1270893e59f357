/*
 * Binds the list adapter's ViewHolder fields to views looked up by resource ID in a given source,
 * and clears them again. bind fills eleven fields covering the row, its tags area and the remote
 * controls, and unbind nulls the same eleven. The string passed with each lookup names the field
 * that failed.
 */
package com.jallevik.cyclone.field360.adapters.fullbrowser.setups;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

/**
 * Binder for the list adapter's static ViewHolder; the type bound T accepts that holder or any
 * subclass of it.
 */
public class SetupsDrilldownFullBrowserSetupsListAdapter$ViewHolder$$ViewBinder<T extends SetupsDrilldownFullBrowserSetupsListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with an error naming the field when an ID is missing from source, and
     * castView converts the result to the field's declared type, failing on a mismatch.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mItemLayout = finder.castView((View) finder.findRequiredView(source, R.id.browser_list_item_layout, "field 'mItemLayout'"), R.id.browser_list_item_layout, "field 'mItemLayout'");
        target.mTitleButton = finder.castView((View) finder.findRequiredView(source, R.id.browser_list_title_button, "field 'mTitleButton'"), R.id.browser_list_title_button, "field 'mTitleButton'");
        target.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.browser_list_component_title, "field 'mTitle'"), R.id.browser_list_component_title, "field 'mTitle'");
        target.mMetaData = finder.castView((View) finder.findRequiredView(source, R.id.browser_component_metadata, "field 'mMetaData'"), R.id.browser_component_metadata, "field 'mMetaData'");
        target.mMenuButton = finder.castView((View) finder.findRequiredView(source, R.id.browser_list_item_menu_button, "field 'mMenuButton'"), R.id.browser_list_item_menu_button, "field 'mMenuButton'");

        target.mTagsLayout = finder.castView((View) finder.findRequiredView(source, R.id.browser_list_tags_layout, "field 'mTagsLayout'"), R.id.browser_list_tags_layout, "field 'mTagsLayout'");
        // mTagsDivider and mLastDivider are declared as plain View, so the found view is assigned
        // without a castView step; the same holds at the last divider.
        target.mTagsDivider = finder.findRequiredView(source, R.id.browser_list_assets_tags_divider, "field 'mTagsDivider'");
        target.mTagsNumber = finder.castView((View) finder.findRequiredView(source, R.id.browser_list_item_tags_number, "field 'mTagsNumber'"), R.id.browser_list_item_tags_number, "field 'mTagsNumber'");
        target.mLastDivider = finder.findRequiredView(source, R.id.browser_list_assets_last_divider, "field 'mLastDivider'");

        target.mRemoteProgressView = finder.castView((View) finder.findRequiredView(source, R.id.browser_list_progress_view, "field 'mRemoteProgressView'"), R.id.browser_list_progress_view, "field 'mRemoteProgressView'");
        target.mCancelRemote = finder.castView((View) finder.findRequiredView(source, R.id.browser_list_item_cancel_remote, "field 'mCancelRemote'"), R.id.browser_list_item_cancel_remote, "field 'mCancelRemote'");
    }

    /**
     * Nulls exactly the fields that bind set, so the holder no longer references the row's views.
     */
    @Override
    public void unbind(T target) {
        target.mItemLayout = null;
        target.mTitleButton = null;
        target.mTitle = null;
        target.mMetaData = null;
        target.mMenuButton = null;

        target.mTagsLayout = null;
        target.mTagsDivider = null;
        target.mTagsNumber = null;
        target.mLastDivider = null;

        target.mRemoteProgressView = null;
        target.mCancelRemote = null;
    }

}
