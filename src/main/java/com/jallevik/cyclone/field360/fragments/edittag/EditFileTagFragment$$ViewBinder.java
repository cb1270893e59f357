/*
 * Binds the file edit fragment's path label, name field and description field to its layout, and
 * attaches the pick-file button's click to recordVideo. unbind clears the three fields again.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class EditFileTagFragment$$ViewBinder<T extends com.jallevik.cyclone.field360.fragments.edittag.EditFileTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_file_path, "field 'mFilePathView'");
    target.mFilePathView = finder.castView(view, R.id.edit_file_path, "field 'mFilePathView'");
    view = finder.findRequiredView(source, R.id.edit_file_name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.edit_file_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.edit_file_description, "field 'mDescriptionText'");
    target.mDescriptionText = finder.castView(view, R.id.edit_file_description, "field 'mDescriptionText'");
    // The button is looked up only to receive a listener. No field holds it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.edit_file_pick_file_button, "method 'recordVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordVideo();
      }
    });
  }

  /**
   * Clears only the field references. The button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.mFilePathView = null;
    target.mNameText = null;
    target.mDescriptionText = null;
  }
}
