/*
 * Connects the three job browser views in an inflated layout to the fields of a
 * JobBrowserContentFragment, and clears those fields again on unbind.
 */
package com.jallevik.cyclone.field360.fragments.jobbrowser;

import android.view.View;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.ExpandableHeightGridView;

public class JobBrowserContentFragment$$ViewBinder<T extends JobBrowserContentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id as required, so a layout without one fails here. castView then
   * checks the view's type, and the quoted field name is used in the error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.job_browser_views_switcher, "field 'mGridListViewSwitcher'");
    target.mGridListViewSwitcher = (ViewSwitcher) finder.castView(view, R.id.job_browser_views_switcher, "field 'mGridListViewSwitcher'");
    view = finder.findRequiredView(source, R.id.job_browser_grid, "field 'mGridView'");
    target.mGridView = (ExpandableHeightGridView) finder.castView(view, R.id.job_browser_grid, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.job_browser_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.job_browser_list, "field 'mListView'");
  }

  /**
   * The orientation handlers in the fragment null-check mGridView because this method leaves these
   * fields null.
   */
  @Override public void unbind(T target) {
    target.mGridListViewSwitcher = null;
    target.mGridView = null;
    target.mListView = null;
  }
}
