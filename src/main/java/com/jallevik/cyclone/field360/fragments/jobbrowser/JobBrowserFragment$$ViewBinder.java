/*
 * Binds the required progress view of a JobBrowserFragment by id, with no cast since the field is
 * a plain View, and nulls the field on unbind.
 */
package com.jallevik.cyclone.field360.fragments.jobbrowser;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class JobBrowserFragment$$ViewBinder<T extends JobBrowserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = view;
  }

  @Override public void unbind(T target) {
    target.progress = null;
  }
}
