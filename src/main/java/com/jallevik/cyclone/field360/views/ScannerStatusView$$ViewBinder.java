/*
 * Generated ButterKnife binder for the scanner status view. It finds the status container and the
 * pen, battery and sync icons by id and assigns them to the target's fields, then nulls all four
 * fields on unbind.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class ScannerStatusView$$ViewBinder<T extends ScannerStatusView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The container is bound too, so the view can fade it as a whole while connecting.
    view = finder.findRequiredView(source, R.id.scanner_status_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.scanner_status_layout, "field 'mRootLayout'");
    // castView converts each found view to the field's declared type, so each id must name a view
    // of the matching custom class.
    view = finder.findRequiredView(source, R.id.app_bar_scanner_pen_image, "field 'mImagePen'");
    target.mImagePen = finder.castView(view, R.id.app_bar_scanner_pen_image, "field 'mImagePen'");
    view = finder.findRequiredView(source, R.id.app_bar_scanner_battery_image, "field 'mImageBattery'");
    target.mImageBattery = finder.castView(view, R.id.app_bar_scanner_battery_image, "field 'mImageBattery'");
    view = finder.findRequiredView(source, R.id.app_bar_scanner_sync_image, "field 'mImageSync'");
    target.mImageSync = finder.castView(view, R.id.app_bar_scanner_sync_image, "field 'mImageSync'");
  }

  /**
   * After unbind, later sync updates or animation frames on the target would hit null fields.
   */
  @Override public void unbind(T target) {
    target.mRootLayout = null;
    target.mImagePen = null;
    target.mImageBattery = null;
    target.mImageSync = null;
  }
}
