/*
 * Binds the resolution view's seek bar and value label to their fields by looking each one up by
 * layout id; there are no click handlers. unbind clears both fields so the view no longer holds
 * them.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

// Generated code from Butter Knife. Do not modify!
public class PxxScanResolutionView$$ViewBinder<T extends com.jallevik.cyclone.field360.views.PxxScanResolutionView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.resolution_seek_bar, "field 'mResolutionSeekBar'");
    target.mResolutionSeekBar = finder.castView(view, R.id.resolution_seek_bar, "field 'mResolutionSeekBar'");
    view = finder.findRequiredView(source, R.id.resolution_value, "field 'mResolutionValue'");
    target.mResolutionValue = finder.castView(view, R.id.resolution_value, "field 'mResolutionValue'");
  }

  @Override public void unbind(T target) {
    target.mResolutionSeekBar = null;
    target.mResolutionValue = null;
  }
}
