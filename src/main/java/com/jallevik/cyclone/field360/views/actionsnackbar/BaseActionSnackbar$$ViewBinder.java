/*
 * Binds the four views every action snackbar needs and sends close button clicks to onCloseButton
 * through a debouncing listener; unbind clears the same four references.
 */
package com.jallevik.cyclone.field360.views.actionsnackbar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class BaseActionSnackbar$$ViewBinder<T extends BaseActionSnackbar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the inflated layout; the text names the
    // field for that error.
    view = finder.findRequiredView(source, R.id.snack_bar_message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.snack_bar_message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.snack_bar_close_button, "field 'mCloseButton' and method 'onCloseButton'");
    target.mCloseButton = finder.castView(view, R.id.snack_bar_close_button, "field 'mCloseButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButton();
      }
    });
    view = finder.findRequiredView(source, R.id.snack_bar_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.snack_bar_progress_bar, "field 'mProgressBar'");
    // Assigned without a cast because mAdditionalContent is declared as a plain View; it is the
    // container that holds each subclass's own layout.
    view = finder.findRequiredView(source, R.id.snack_bar_content, "field 'mAdditionalContent'");
    target.mAdditionalContent = view;
  }

  @Override public void unbind(T target) {
    target.mMessage = null;
    target.mCloseButton = null;
    target.mProgressBar = null;
    target.mAdditionalContent = null;
  }
}
