/*
 * Generated ButterKnife binder that wires the white-balance spinner declared in the view's layout
 * into the target's field on bind, and clears that reference again on unbind.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class PxxWhiteBalanceView$$ViewBinder<T extends PxxWhiteBalanceView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.white_balance_spinner, "field 'mWhiteBalanceSpinner'");
    target.mWhiteBalanceSpinner = finder.castView(view, R.id.white_balance_spinner, "field 'mWhiteBalanceSpinner'");
  }

  /**
   * Only the reference is cleared; the spinner itself and its adapter and listener are left
   * untouched.
   */
  @Override public void unbind(T target) {
    target.mWhiteBalanceSpinner = null;
  }
}
