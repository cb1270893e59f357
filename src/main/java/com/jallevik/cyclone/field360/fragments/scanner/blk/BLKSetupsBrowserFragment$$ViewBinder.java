/*
 * Binds the browser fragment's view fields and click handlers from an inflated layout. bind looks
 * up each required view by id, casts it to the field's declared type and stores it on the target.
 * For the sort and grid/list buttons it also attaches debounced click listeners that call the
 * fragment's handlers. unbind nulls the same nine fields afterwards, and bind must run before the
 * fragment reads any of them.
 */
package com.jallevik.cyclone.field360.fragments.scanner.blk;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

public class BLKSetupsBrowserFragment$$ViewBinder<T extends BLKSetupsBrowserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so binding
    // stops at once instead of leaving a null field behind.
    view = (View) finder.findRequiredView(source, R.id.header, "field 'mHeaderLayout'");
    target.mHeaderLayout = (RelativeLayout) finder.castView(view, R.id.header, "field 'mHeaderLayout'");
    view = (View) finder.findRequiredView(source, R.id.select_all_checkbox, "field 'mSelectAll'");
    target.mSelectAll = (AnimatedCheckBox) finder.castView(view, R.id.select_all_checkbox, "field 'mSelectAll'");
    view = (View) finder.findRequiredView(source, R.id.sort_button, "field 'mSortButton' and method 'onSortButtonClick'");
    target.mSortButton = (ImageButton) finder.castView(view, R.id.sort_button, "field 'mSortButton'");
    // The listener goes on the found view rather than the cast field, and
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap opens one sort dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSortButtonClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.grid_list_button, "field 'mGridListButton' and method 'onGridListButtonClick'");
    target.mGridListButton = (ImageButton) finder.castView(view, R.id.grid_list_button, "field 'mGridListButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGridListButtonClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.views_switcher, "field 'mViewSwitcher'");
    target.mViewSwitcher = (ViewSwitcher) finder.castView(view, R.id.views_switcher, "field 'mViewSwitcher'");
    view = (View) finder.findRequiredView(source, R.id.content_grid, "field 'mContentGrid'");
    target.mContentGrid = (GridView) finder.castView(view, R.id.content_grid, "field 'mContentGrid'");
    view = (View) finder.findRequiredView(source, R.id.content_list, "field 'mContentList'");
    target.mContentList = (ListView) finder.castView(view, R.id.content_list, "field 'mContentList'");
    view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // No cast is needed because the field is declared as a plain View.
    target.mEmptyView = view;
  }

  /**
   * Only the field references are released; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mHeaderLayout = null;
    target.mSelectAll = null;
    target.mSortButton = null;
    target.mGridListButton = null;
    target.mViewSwitcher = null;
    target.mContentGrid = null;
    target.mContentList = null;
    target.mProgressBar = null;
    target.mEmptyView = null;
  }
}
