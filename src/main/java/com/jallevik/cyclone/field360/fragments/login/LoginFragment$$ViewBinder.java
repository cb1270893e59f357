/*
 * Connects a LoginFragment to its layout. bind finds the root layout, the form container, the
 * username and password edit views and the progress bar by id, and assigns each to its target
 * field. It then hooks the login button to onLoginClick. The button is not kept in a field, so
 * unbind nulls only the five view fields.
 */
package com.jallevik.cyclone.field360.fragments.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_root, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.login_root, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.login_layout, "field 'mLoginLayout'");
    target.mLoginLayout = finder.castView(view, R.id.login_layout, "field 'mLoginLayout'");
    view = finder.findRequiredView(source, R.id.login_username, "field 'mUsernameEditText'");
    target.mUsernameEditText = finder.castView(view, R.id.login_username, "field 'mUsernameEditText'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.login_password, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.login_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.login_progress_bar, "field 'mProgressBar'");
    // The login button is looked up only to attach the click listener. findRequiredView still
    // fails at bind time if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.login_login_button, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  /**
   * The listener stays on the button itself. Only the fragment's references to the views are
   * dropped here.
   */
  @Override public void unbind(T target) {
    target.mRootLayout = null;
    target.mLoginLayout = null;
    target.mUsernameEditText = null;
    target.mPasswordEditText = null;
    target.mProgressBar = null;
  }
}
