/*
 * Connects BaseControlsFragment's mRootLayout field to the view with id root when bound, and sets
 * the field back to null on unbind.
 */
package com.jallevik.cyclone.field360.fragments.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class BaseControlsFragment$$ViewBinder<T extends BaseControlsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when no view has this id, so
        // mRootLayout is set once bind returns.
        view = finder.findRequiredView(source, R.id.root, "field 'mRootLayout'");
        target.mRootLayout = finder.castView(view, R.id.root, "field 'mRootLayout'");
    }

    @Override public void unbind(T target) {
        target.mRootLayout = null;
    }
}
