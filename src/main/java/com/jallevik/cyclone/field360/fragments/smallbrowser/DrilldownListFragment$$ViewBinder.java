/*
 * Binds mContentList to the view with id small_browser_content_list after the parent binder has
 * bound its own fields, and clears the field on unbind after the parent unbinds.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser;

import android.view.View;
import android.widget.AbsListView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class DrilldownListFragment$$ViewBinder<T extends com.jallevik.cyclone.field360.fragments.smallbrowser.DrilldownListFragment> extends com.jallevik.cyclone.field360.fragments.smallbrowser.SmallBrowserFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the description
    // string names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.small_browser_content_list, "field 'mContentList'");
    target.mContentList = (AbsListView) finder.castView(view, R.id.small_browser_content_list, "field 'mContentList'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContentList = null;
  }
}
