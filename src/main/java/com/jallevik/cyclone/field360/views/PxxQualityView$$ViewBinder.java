/*
 * Binds the quality view's seek bar and value label to their fields by layout id, without click
 * handlers. unbind sets both fields back to null.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

// Generated code from Butter Knife. Do not modify!
public class PxxQualityView$$ViewBinder<T extends com.jallevik.cyclone.field360.views.PxxQualityView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if either id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.quality_seek_bar, "field 'mQualitySeekBar'");
    target.mQualitySeekBar = finder.castView(view, R.id.quality_seek_bar, "field 'mQualitySeekBar'");
    view = finder.findRequiredView(source, R.id.quality_value, "field 'mQualityValue'");
    target.mQualityValue = finder.castView(view, R.id.quality_value, "field 'mQualityValue'");
  }

  @Override public void unbind(T target) {
    target.mQualitySeekBar = null;
    target.mQualityValue = null;
  }
}
