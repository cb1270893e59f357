/*
 * Binds the layout's delete_button view to the activity's deleteButton field after the parent
 * bindings, and sets it back to null on unbind.
 */
package com.jallevik.cyclone.field360.activities.jobbrowser;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.BaseActivity$$ViewBinder;

public class JobBrowserBaseActivity$$ViewBinder<T extends JobBrowserBaseActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the layout has no delete_button; the message names the field.
    view = (View) finder.findRequiredView(source, R.id.delete_button, "field 'deleteButton'");
    target.deleteButton = (ImageButton) finder.castView(view, R.id.delete_button, "field 'deleteButton'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Dropping the reference after unbind keeps the activity from holding the view.
    target.deleteButton = null;
  }
}
