/*
 * Generated ButterKnife binder that finds the scan-delay seek bar and its value label in the
 * view's layout, assigns them to the target's fields on bind, and nulls both fields on unbind.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class ScannDelayView$$ViewBinder<T extends ScannDelayView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails with the quoted field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.scan_delay_seek_bar, "field 'mScanDelaySeekBar'");
    target.mScanDelaySeekBar = finder.castView(view, R.id.scan_delay_seek_bar, "field 'mScanDelaySeekBar'");
    view = finder.findRequiredView(source, R.id.scan_delay_value, "field 'mScanDelayValue'");
    target.mScanDelayValue = finder.castView(view, R.id.scan_delay_value, "field 'mScanDelayValue'");
  }

  @Override public void unbind(T target) {
    // After unbind the view's methods that touch these fields would fail, so unbind belongs after
    // the view is done with.
    target.mScanDelaySeekBar = null;
    target.mScanDelayValue = null;
  }
}
