/*
 * Extends the base controls binding with the add-job button. bind and unbind each run the base
 * class first and then handle mAddJobButton.
 */
package com.jallevik.cyclone.field360.fragments.jobbrowser;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.base.BaseControlsFragment$$ViewBinder;

public class JobBrowserControlsFragment$$ViewBinder<T extends JobBrowserControlsFragment> extends BaseControlsFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.job_browser_add_button, "field 'mAddJobButton'");
    target.mAddJobButton = (ImageButton) finder.castView(view, R.id.job_browser_add_button, "field 'mAddJobButton'");
  }

  /**
   * super is called first so the fields bound by the base binder are cleared along with the add
   * button.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mAddJobButton = null;
  }
}
