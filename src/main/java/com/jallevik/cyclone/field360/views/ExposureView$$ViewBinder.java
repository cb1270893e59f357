/*
 * Binds ExposureView's seek bar and exposure label to their ids in the inflated layout by casting
 * each view found, and unbind clears both fields.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class ExposureView$$ViewBinder<T extends ExposureView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes this required lookup fail, and the quoted description names the field in
    // the failure.
    view = finder.findRequiredView(source, R.id.ev_seek_bar, "field 'mEVSeekBar'");
    target.mEVSeekBar = (SeekBar) finder.castView(view, R.id.ev_seek_bar, "field 'mEVSeekBar'");
    view = finder.findRequiredView(source, R.id.exposure_value, "field 'mExposureValue'");
    target.mExposureValue = (TextView) finder.castView(view, R.id.exposure_value, "field 'mExposureValue'");
  }

  @Override public void unbind(T target) {
    target.mEVSeekBar = null;
    target.mExposureValue = null;
  }
}
