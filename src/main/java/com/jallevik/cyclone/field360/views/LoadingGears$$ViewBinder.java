/*
 * Binds LoadingGears' two gear images by id, gear1 to mTopGear and gear2 to mBottomGear, and
 * throws if either is missing from the layout. unbind clears both fields so the view no longer
 * holds its children.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class LoadingGears$$ViewBinder<T extends LoadingGears> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.gear1, "field 'mTopGear'");
        target.mTopGear = (ImageView) finder.castView(view, R.id.gear1, "field 'mTopGear'");
        view = (View) finder.findRequiredView(source, R.id.gear2, "field 'mBottomGear'");
        target.mBottomGear = (ImageView) finder.castView(view, R.id.gear2, "field 'mBottomGear'");
    }

    @Override
    public void unbind(T target) {
        target.mTopGear = null;
        target.mBottomGear = null;
    }
}
