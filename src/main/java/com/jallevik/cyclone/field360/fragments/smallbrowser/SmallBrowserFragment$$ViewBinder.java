/*
 * Binds the header views of a small-browser fragment from a view hierarchy by resource id into the
 * fragment's fields, and clears those fields again on unbind. ButterKnife calls bind with a finder
 * and a source object. Every lookup uses findRequiredView, so a layout missing any of the seven
 * ids fails at bind time with a message naming the field. Subclass binders call this bind first
 * and then add their own fields.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class SmallBrowserFragment$$ViewBinder<T extends SmallBrowserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.small_browser_header_button, "field 'mHeaderButton'");
    target.mHeaderButton = finder.castView(view, R.id.small_browser_header_button, "field 'mHeaderButton'");
    view = finder.findRequiredView(source, R.id.small_browser_header_sort, "field 'mHeaderSort'");
    target.mHeaderSort = finder.castView(view, R.id.small_browser_header_sort, "field 'mHeaderSort'");
    view = finder.findRequiredView(source, R.id.small_browser_header_delete, "field 'mHeaderDelete'");
    target.mHeaderDelete = finder.castView(view, R.id.small_browser_header_delete, "field 'mHeaderDelete'");
    view = finder.findRequiredView(source, R.id.small_browser_header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.small_browser_header_title, "field 'mHeaderTitle'");
    // selectAll is declared as a plain View, so no cast is needed and any view type with this id
    // fits.
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll'");
    target.selectAll = view;
    view = finder.findRequiredView(source, R.id.select_all_checkbox, "field 'selectAllCheckbox'");
    target.selectAllCheckbox = finder.castView(view, R.id.select_all_checkbox, "field 'selectAllCheckbox'");
    view = finder.findRequiredView(source, R.id.small_browser_header_layout, "field 'mHeaderLayout'");
    target.mHeaderLayout = finder.castView(view, R.id.small_browser_header_layout, "field 'mHeaderLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the fragment's references to the views of a layout that is no
    // longer shown.
    target.mHeaderButton = null;
    target.mHeaderSort = null;
    target.mHeaderDelete = null;
    target.mHeaderTitle = null;
    target.selectAll = null;
    target.selectAllCheckbox = null;
    target.mHeaderLayout = null;
  }
}
