/*
 * Binds the save and discard buttons of the measurement snackbar to their fields on
 * MeasureActionSnackbar and routes their debounced clicks to saveMeasure and onDiscardButton,
 * after the base binder has handled the shared views. unbind clears both fields after the base
 * unbind, so the target no longer holds these views.
 */
package com.jallevik.cyclone.field360.views.actionsnackbar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class MeasureActionSnackbar$$ViewBinder<T extends MeasureActionSnackbar>
    extends com.jallevik.cyclone.field360.views.actionsnackbar.BaseActionSnackbar$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Fails with the quoted description if the measure layout lacks this id.
    view = (View) finder.findRequiredView(source, R.id.action_snackbar_save_measure_button, "field 'mSaveButton' and method 'saveMeasure'");
    target.mSaveButton = finder.castView(view, R.id.action_snackbar_save_measure_button, "field 'mSaveButton'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
              View p0
          ) {
            target.saveMeasure();
          }
        });
    view = (View) finder.findRequiredView(source, R.id.action_snackbar_discard_measure_button, "field 'mDiscardButton' and method 'onDiscardButton'");
    target.mDiscardButton = finder.castView(view, R.id.action_snackbar_discard_measure_button, "field 'mDiscardButton'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
              View p0
          ) {
            target.onDiscardButton();
          }
        });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSaveButton = null;
    target.mDiscardButton = null;
  }
}
