/*
 * Connects each field of BLKSetupsGridAdapter.ViewHolder to its view inside a grid cell. For each
 * of the eight fields, findRequiredView looks up the view id and fails with the quoted field
 * description if the view is missing. castView then converts the view to the field's type:
 * RelativeLayout, ImageView, TextView or AnimatedCheckBox. unbind sets the same eight fields back
 * to null.
 */
package com.jallevik.cyclone.field360.adapters.blk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

/**
 * Typed on T, so it serves BLKSetupsGridAdapter.ViewHolder and any subclass of it.
 */
public class BLKSetupsGridAdapter$ViewHolder$$ViewBinder<T extends BLKSetupsGridAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
    /**
     * source is the cell view passed in through ButterKnife.bind in the ViewHolder constructor.
     * The quoted strings only name the field in the error raised when a view is missing or has the
     * wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup. Each found view is cast and stored before the next id is looked
        // up.
        View view;
        //noinspection ResourceType
        view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        //noinspection unchecked,ResourceType
        target.mRootLayout = (RelativeLayout) finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
        //noinspection ResourceType
        view = (View) finder.findRequiredView(source, R.id.preview_image, "field 'mPreviewImage'");
        //noinspection unchecked,ResourceType
        target.mPreviewImage = (ImageView) finder.castView(view, R.id.preview_image, "field 'mPreviewImage'");
        //noinspection ResourceType
        view = (View) finder.findRequiredView(source, R.id.component_title, "field 'mTitle'");
        //noinspection unchecked,ResourceType
        target.mTitle = (TextView) finder.castView(view, R.id.component_title, "field 'mTitle'");
        //noinspection ResourceType
        view = (View) finder.findRequiredView(source, R.id.component_metadata, "field 'mMetaData'");
        //noinspection unchecked,ResourceType
        target.mMetaData = (TextView) finder.castView(view, R.id.component_metadata, "field 'mMetaData'");
        //noinspection ResourceType
        view = (View) finder.findRequiredView(source, R.id.delete_checkbox, "field 'mCheckBox'");
        //noinspection unchecked,ResourceType
        target.mCheckBox = (AnimatedCheckBox) finder.castView(view, R.id.delete_checkbox, "field 'mCheckBox'");
        //noinspection ResourceType
        view = (View) finder
            .findRequiredView(source, R.id.synchronized_image, "field 'mSynchronisedImage'");
        //noinspection unchecked,ResourceType
        target.mSynchronisedImage = (ImageView) finder
            .castView(view, R.id.synchronized_image, "field 'mSynchronisedImage'");
        //noinspection ResourceType
        view = (View) finder.findRequiredView(source, R.id.resolution, "field 'mResolutionText'");
        //noinspection unchecked,ResourceType
        target.mResolutionText = (TextView) finder.castView(view, R.id.resolution, "field 'mResolutionText'");
        //noinspection ResourceType
        view = (View) finder.findRequiredView(source, R.id.image, "field 'mImagesText'");
        //noinspection unchecked,ResourceType
        target.mImagesText = (TextView) finder.castView(view, R.id.image, "field 'mImagesText'");
    }

    @Override
    public void unbind(T target) {
        target.mRootLayout = null;
        target.mPreviewImage = null;
        target.mTitle = null;
        target.mMetaData = null;
        target.mCheckBox = null;
        target.mSynchronisedImage = null;
        target.mResolutionText = null;
        target.mImagesText = null;
    }
}
