/*
 * Generated ButterKnife binder for the TruView export wizard fragment. bind looks up each view by
 * its id in the source, casts it to the type of the matching field and stores it on the target. It
 * also attaches click listeners that forward to the fragment's handler methods. unbind clears the
 * same fields afterwards. Each string argument is the description that ButterKnife puts in its
 * error if a required view is missing or has the wrong type, so a layout without one of these ids
 * fails here rather than later with a null field.
 */
package com.jallevik.cyclone.field360.fragments.truview;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class TruViewExportWizardFragment$$ViewBinder<T extends TruViewExportWizardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how ids are resolved against source, so the same binding code works for
   * whatever root ButterKnife was given. Each view is found and cast before its listener is
   * attached, so target fields are set in layout order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.header_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.header_next_button, "field 'mNextButton' and method 'onNextButtonClick'");
    target.mNextButton = finder.castView(view, R.id.header_next_button, "field 'mNextButton'");
    // The debouncing listener collapses rapid repeated clicks into one call, so a double tap on
    // Next does not post the save event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.login_progress_bar, "field 'mLoginProgress'");
    target.mLoginProgress = finder.castView(view, R.id.login_progress_bar, "field 'mLoginProgress'");
    view = finder.findRequiredView(source, R.id.edit_server, "field 'mServerURL'");
    target.mServerURL = finder.castView(view, R.id.edit_server, "field 'mServerURL'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.edit_username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.edit_password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'onLoginButtonClick'");
    target.mLoginButton = finder.castView(view, R.id.login_button, "field 'mLoginButton'");
    // Login is debounced too, which keeps a double tap from starting two login threads at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.available_positions_message, "field 'mAvailablePositions'");
    target.mAvailablePositions = finder.castView(view, R.id.available_positions_message, "field 'mAvailablePositions'");
    view = finder.findRequiredView(source, R.id.warning_message, "field 'mWarningMessage'");
    target.mWarningMessage = finder.castView(view, R.id.warning_message, "field 'mWarningMessage'");
    view = finder.findRequiredView(source, R.id.container_select_portal, "field 'mPortalSelectContainer'");
    // The portal container field is declared as a plain View, so it needs no cast and is stored as
    // found.
    target.mPortalSelectContainer = view;
    view = finder.findRequiredView(source, R.id.portals_list_spinner, "field 'mPortalsSpinner'");
    target.mPortalsSpinner = finder.castView(view, R.id.portals_list_spinner, "field 'mPortalsSpinner'");
    view = finder.findRequiredView(source, R.id.container_data_policy, "field 'mDataPolicyContainer'");
    target.mDataPolicyContainer = view;
    // The checkbox gets a click listener rather than a checked-change listener. Its state is read
    // again in the handler when the Next button is re-evaluated.
    view = finder.findRequiredView(source, R.id.checkbox_data_policy, "field 'mDataPolicyCheckbox' and method 'onPolicyCheckboxClick'");
    target.mDataPolicyCheckbox = finder.castView(view, R.id.checkbox_data_policy, "field 'mDataPolicyCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPolicyCheckboxClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_data_policy, "field 'mDataPolicy'");
    target.mDataPolicy = finder.castView(view, R.id.text_data_policy, "field 'mDataPolicy'");
    view = finder.findRequiredView(source, R.id.learn_more, "field 'mLearnMore'");
    target.mLearnMore = finder.castView(view, R.id.learn_more, "field 'mLearnMore'");
    // The back button has only a handler and no field, so it is looked up just to attach the
    // listener and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.header_back_button, "method 'onBackButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  /**
   * unbind nulls every field that bind assigned, so the fragment stops referencing views it no
   * longer owns. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mNextButton = null;
    target.mLoginProgress = null;
    target.mServerURL = null;
    target.mUsername = null;
    target.mPassword = null;
    target.mLoginButton = null;
    target.mAvailablePositions = null;
    target.mWarningMessage = null;
    target.mPortalSelectContainer = null;
    target.mPortalsSpinner = null;
    target.mDataPolicyContainer = null;
    target.mDataPolicyCheckbox = null;
    target.mDataPolicy = null;
    target.mLearnMore = null;
  }
}
