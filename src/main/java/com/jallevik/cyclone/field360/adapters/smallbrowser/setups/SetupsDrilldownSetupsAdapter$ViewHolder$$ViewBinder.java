/*
 * Copies a row's widgets into the fields of a SetupsDrilldownSetupsAdapter.ViewHolder and clears
 * them again. bind looks up each layout id in the source view through the ButterKnife finder,
 * casts the result to the field's widget type and stores it on the target. Ten views are required,
 * and only the view button is looked up as optional. unbind sets all eleven fields back to null so
 * the holder stops holding the row's widgets.
 */
package com.jallevik.cyclone.field360.adapters.smallbrowser.setups;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

public class SetupsDrilldownSetupsAdapter$ViewHolder$$ViewBinder<T extends SetupsDrilldownSetupsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup and cast is given the field's name, so that a missing id or a widget of the
     * wrong type is reported against that field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
        // This lookup is optional and passes no field description, because the row layout may not
        // contain this button. mViewButton can therefore end up null, which is why the adapter
        // checks it before each use.
        view =  finder.findOptionalView(source, R.id.small_browser_item_button_view, null);
        target.mViewButton = (ImageButton) finder.castView(view, R.id.small_browser_item_button_view, "field 'mViewButton'");
        view = finder.findRequiredView(source, R.id.small_browser_remote_progress_layout, "field 'mRemoteProgressLayout'");
        target.mRemoteProgressLayout = (RelativeLayout) finder.castView(view, R.id.small_browser_remote_progress_layout, "field 'mRemoteProgressLayout'");
        view = finder.findRequiredView(source, R.id.small_browser_remote_progress_view, "field 'mRemoteProgressView'");
        target.mRemoteProgressView = (ProgressBar) finder.castView(view, R.id.small_browser_remote_progress_view, "field 'mRemoteProgressView'");
        view = finder.findRequiredView(source, R.id.small_browser_inderteminate_progress_bar, "field 'mRemoteProgressInderteminate'");
        target.mRemoteProgressInderteminate = (ProgressBar) finder.castView(view, R.id.small_browser_inderteminate_progress_bar, "field 'mRemoteProgressInderteminate'");
        view = finder.findRequiredView(source, R.id.small_browser_cancel_remote, "field 'mCancelRemote'");
        target.mCancelRemote = (ImageButton) finder.castView(view, R.id.small_browser_cancel_remote, "field 'mCancelRemote'");
    }

    /**
     * Releases the bound widgets in the same order bind assigned them, leaving every field null.
     */
    @Override public void unbind(T target) {
        target.mRootLayout = null;
        target.mPreview = null;
        target.mTitle = null;
        target.mMetaData = null;
        target.mMenuButton = null;
        target.mCheckBox = null;
        target.mViewButton = null;
        target.mRemoteProgressLayout = null;
        target.mRemoteProgressView = null;
        target.mRemoteProgressInderteminate = null;
        target.mCancelRemote = null;
    }
}
