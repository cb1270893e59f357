/*
 * Binds a MoveTagPickerContentFragment to its header. The back and close image buttons are looked
 * up by id and stored in the target's fields. Each gets a debounced click listener that calls
 * onBackClicked or onCloseClicked. unbind clears both fields but leaves the listeners on the
 * buttons.
 */
package com.jallevik.cyclone.field360.fragments.movetagpicker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class MoveTagPickerContentFragment$$ViewBinder<T extends MoveTagPickerContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_back_button, "field 'mBackButton' and method 'onBackClicked'");
    target.mBackButton = finder.castView(view, R.id.header_back_button, "field 'mBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // The shared view variable is reassigned here, so the second listener goes on the close
    // button, not the back button.
    view = finder.findRequiredView(source, R.id.header_close_button, "field 'mCloseButton' and method 'onCloseClicked'");
    target.mCloseButton = finder.castView(view, R.id.header_close_button, "field 'mCloseButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBackButton = null;
    target.mCloseButton = null;
  }
}
