/*
 * Binds the optional app bar view, looked up by id, into the activity's mToolBar field, and clears
 * that field on unbind. Passing null to findOptionalView means the field stays null when the
 * layout lacks the view.
 */
package com.jallevik.cyclone.field360.activities.base;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.toggleabletoolbar.ToggleableToolbar;

public class AppCompatBaseActivity$$ViewBinder<T extends AppCompatBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.app_bar, null);
    target.mToolBar = finder.castView(view, R.id.app_bar, "field 'mToolBar'");
  }

  @Override
  public void unbind(T target) {
    target.mToolBar = null;
  }
}
