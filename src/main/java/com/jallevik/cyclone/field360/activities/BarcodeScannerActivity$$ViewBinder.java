/*
 * Connects a BarcodeScannerActivity to its layout. bind looks up each view by id in source through
 * the finder, casts it into the matching activity field, and attaches debounced click listeners
 * that route the retry and accept views to onRetry and onAccept. unbind clears the six view fields
 * afterwards. findRequiredView raises an error when an id is not found, and its text argument
 * names the field or method that needed that view.
 */
package com.jallevik.cyclone.field360.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.cameraview.CameraView;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.FlashModeSwitcher;
import com.jallevik.cyclone.field360.views.OverlayDelegateView;

public class BarcodeScannerActivity$$ViewBinder<T extends BarcodeScannerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera, "field 'mCameraView'");
    target.mCameraView = finder.castView(view, R.id.camera, "field 'mCameraView'");
    view = finder.findRequiredView(source, R.id.overlay, "field 'mOverlayView'");
    target.mOverlayView = finder.castView(view, R.id.overlay, "field 'mOverlayView'");
    view = finder.findRequiredView(source, R.id.snapshot, "field 'mSnapshot'");
    target.mSnapshot = finder.castView(view, R.id.snapshot, "field 'mSnapshot'");
    view = finder.findRequiredView(source, R.id.flash_button, "field 'mFlashButton'");
    target.mFlashButton = finder.castView(view, R.id.flash_button, "field 'mFlashButton'");
    view = finder.findRequiredView(source, R.id.value, "field 'mValue'");
    target.mValue = finder.castView(view, R.id.value, "field 'mValue'");
    view = finder.findRequiredView(source, R.id.controls, "field 'mControls'");
    target.mControls = finder.castView(view, R.id.controls, "field 'mControls'");
    // The retry and accept views are not kept in fields; only their click listeners refer to the
    // activity.
    view = finder.findRequiredView(source, R.id.retry, "method 'onRetry'");
    // A debouncing listener drops rapid repeat taps, so one double tap runs onRetry only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.accept, "method 'onAccept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAccept();
      }
    });
  }

  /**
   * Only fields assigned in bind are nulled here, so a new bound field needs a matching line in
   * this method.
   */
  @Override public void unbind(T target) {
    target.mCameraView = null;
    target.mOverlayView = null;
    target.mSnapshot = null;
    target.mFlashButton = null;
    target.mValue = null;
    target.mControls = null;
  }
}
