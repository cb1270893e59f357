/*
 * Connects the upload fragment's progress bar, message text and finish button to their layout ids,
 * and routes button clicks to onFinisheClicked.
 */
package com.jallevik.cyclone.field360.fragments.truview;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class TruViewExportUploadFragment$$ViewBinder<T extends TruViewExportUploadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // each bound view must exist there.
    view = (View) finder.findRequiredView(source, R.id.upload_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.upload_progress_bar, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.upload_message, "field 'mMessage'");
    target.mMessage = (TextView) finder.castView(view, R.id.upload_message, "field 'mMessage'");
    view = (View) finder.findRequiredView(source, R.id.finish_button, "field 'mFinishButton' and method 'onFinisheClicked'");
    target.mFinishButton = (Button) finder.castView(view, R.id.finish_button, "field 'mFinishButton'");
    // The debouncing listener drops rapid repeated taps, so a double tap on the button does not
    // cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinisheClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the view references so the fragment does not keep views after they are torn down.
    target.mProgressBar = null;
    target.mMessage = null;
    target.mFinishButton = null;
  }
}
