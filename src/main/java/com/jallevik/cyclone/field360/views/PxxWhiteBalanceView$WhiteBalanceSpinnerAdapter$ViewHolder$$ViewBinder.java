/*
 * Generated ButterKnife binder for one spinner row holder. It looks up the row's root, label and
 * chevron views inside the inflated row and stores them in the holder's fields. Unbind drops all
 * three references.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class PxxWhiteBalanceView$WhiteBalanceSpinnerAdapter$ViewHolder$$ViewBinder<T extends PxxWhiteBalanceView.WhiteBalanceSpinnerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the row layout lacks this id, so
    // the row layout must define all three ids.
    view = finder.findRequiredView(source, R.id.item_root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.item_root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.spinner_label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.spinner_label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.spinner_chewron, "field 'mChewron'");
    target.mChewron = finder.castView(view, R.id.spinner_chewron, "field 'mChewron'");
  }

  /**
   * Clearing the fields leaves the row view itself in place; a holder used after unbind would hit
   * null fields.
   */
  @Override public void unbind(T target) {
    target.mRoot = null;
    target.mLabel = null;
    target.mChewron = null;
  }
}
