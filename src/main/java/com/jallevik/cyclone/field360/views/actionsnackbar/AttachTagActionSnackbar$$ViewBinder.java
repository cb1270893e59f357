/*
 * Binds the attach button for AttachTagActionSnackbar on top of the base snackbar bindings, and
 * routes its clicks to selectPoint through a debouncing listener.
 */
package com.jallevik.cyclone.field360.views.actionsnackbar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class AttachTagActionSnackbar$$ViewBinder<T extends AttachTagActionSnackbar> extends BaseActionSnackbar$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base bind runs first, so the message, close button, progress bar and content views are
    // set before the attach button.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.action_snackbar_attach, "field 'mAttachButton' and method 'selectPoint'");
    target.mAttachButton = finder.castView(view, R.id.action_snackbar_attach, "field 'mAttachButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPoint();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mAttachButton = null;
  }
}
