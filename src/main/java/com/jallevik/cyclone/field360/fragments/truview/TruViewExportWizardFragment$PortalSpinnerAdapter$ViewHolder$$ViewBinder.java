/*
 * Generated ButterKnife binder for the portal spinner row holder. bind finds the row root and its
 * label in the inflated row; the root is stored uncast and the label is cast to TextView. unbind
 * clears both fields.
 */
package com.jallevik.cyclone.field360.fragments.truview;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class TruViewExportWizardFragment$PortalSpinnerAdapter$ViewHolder$$ViewBinder<T extends TruViewExportWizardFragment.PortalSpinnerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_root, "field 'mRoot'");
    target.mRoot = view;
    view = finder.findRequiredView(source, R.id.spinner_label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.spinner_label, "field 'mLabel'");
  }

  @Override public void unbind(T target) {
    target.mRoot = null;
    target.mLabel = null;
  }
}
