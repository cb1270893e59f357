/*
 * Binds the adapter row holder's four view fields to views in an inflated row and clears them
 * again. bind looks up each id in the source view, casts the result to the field's type and stores
 * it on the holder. unbind nulls the same four fields so the holder no longer references the row's
 * views.
 */
package com.jallevik.cyclone.field360.fragments.movetagpicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class SetupsPickListFragment$SetupsOptionsAdapter$ViewHolder$$ViewBinder<T extends SetupsPickListFragment.SetupsOptionsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is not in the row layout,
    // so all four ids must exist in whatever layout the holder is bound to.
    view = finder.findRequiredView(source, R.id.item_root, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.item_root, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.item_title_text, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.item_title_text, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.count_text, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.count_text, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.next_arrow, "field 'mNextArrow'");
    target.mNextArrow = finder.castView(view, R.id.next_arrow, "field 'mNextArrow'");
  }

  @Override
  public void unbind(T target) {
    target.mLayout = null;
    target.mTitle = null;
    target.mCount = null;
    target.mNextArrow = null;
  }
}
