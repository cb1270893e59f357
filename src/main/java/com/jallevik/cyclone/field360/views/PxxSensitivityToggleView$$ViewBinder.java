/*
 * Wires the normal and high sensitivity buttons of PxxSensitivityToggleView. For each id it finds
 * the required view, stores it in the matching button field, and installs a debounced click
 * listener. That listener calls enableNormalSensitivity or enableHighSensitivity on the target.
 * Binding must happen after inflation, since a missing id fails the lookup. unbind nulls both
 * fields, after which the enable methods must not run.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

// Generated code from Butter Knife. Do not modify!
public class PxxSensitivityToggleView$$ViewBinder<T extends com.jallevik.cyclone.field360.views.PxxSensitivityToggleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.normal_sensitivity_button, "field 'mNormalSensitivity' and method 'enableNormalSensitivity'");
    target.mNormalSensitivity = finder.castView(view, R.id.normal_sensitivity_button, "field 'mNormalSensitivity'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.enableNormalSensitivity();
      }
    });
    view = finder.findRequiredView(source, R.id.high_sensitivity_button, "field 'mHighSensitivity' and method 'enableHighSensitivity'");
    target.mHighSensitivity = finder.castView(view, R.id.high_sensitivity_button, "field 'mHighSensitivity'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.enableHighSensitivity();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNormalSensitivity = null;
    target.mHighSensitivity = null;
  }
}
