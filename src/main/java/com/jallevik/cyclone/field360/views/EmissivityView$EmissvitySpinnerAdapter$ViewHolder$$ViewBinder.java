/*
 * Fills a spinner row holder's root, label and chevron fields from a row view by looking up each
 * id in source and casting the view it finds; unbind clears all three so the holder no longer
 * references the row.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class EmissivityView$EmissvitySpinnerAdapter$ViewHolder$$ViewBinder<T extends EmissivityView.EmissvitySpinnerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout that lacks any of these ids fails here instead of
    // leaving a null field for rowView to use.
    view = finder.findRequiredView(source, R.id.item_root, "field 'mRoot'");
    target.mRoot = (LinearLayout) finder.castView(view, R.id.item_root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.spinner_label, "field 'mLabel'");
    target.mLabel = (TextView) finder.castView(view, R.id.spinner_label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.spinner_chewron, "field 'mChewron'");
    target.mChewron = (ImageView) finder.castView(view, R.id.spinner_chewron, "field 'mChewron'");
  }

  @Override public void unbind(T target) {
    target.mRoot = null;
    target.mLabel = null;
    target.mChewron = null;
  }
}
