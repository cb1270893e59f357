/*
 * Binds an AllOptionsAdapter.ViewHolder to one inflated list row. The row root, title text, count
 * text and next arrow are each looked up by id and stored in the holder's public fields, and
 * unbind clears all four.
 */
package com.jallevik.cyclone.field360.fragments.movetagpicker;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class AllOptionsListFragment$AllOptionsAdapter$ViewHolder$$ViewBinder<T extends AllOptionsListFragment.AllOptionsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout missing any of these ids fails here, rather than
   * later when the adapter sets text or visibility on a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_root, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.item_root, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.item_title_text, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.item_title_text, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.count_text, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.count_text, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.next_arrow, "field 'mNextArrow'");
    target.mNextArrow = finder.castView(view, R.id.next_arrow, "field 'mNextArrow'");
  }

  @Override public void unbind(T target) {
    target.mLayout = null;
    target.mTitle = null;
    target.mCount = null;
    target.mNextArrow = null;
  }
}
