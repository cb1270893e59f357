/*
 * Connects EmissivityView's two annotated fields to views in its inflated layout: bind looks up
 * each id in source, casts the view to the field's type and assigns it, and unbind clears both
 * references.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class EmissivityView$$ViewBinder<T extends EmissivityView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what the lookup reports if this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.emissivity_value, "field 'mEmisityValue'");
    target.mEmisityValue = (EditText) finder.castView(view, R.id.emissivity_value, "field 'mEmisityValue'");
    view = finder.findRequiredView(source, R.id.emissivity_list_spinner, "field 'mEmisityListSpinner'");
    target.mEmisityListSpinner = (Spinner) finder.castView(view, R.id.emissivity_list_spinner, "field 'mEmisityListSpinner'");
  }

  @Override public void unbind(T target) {
    target.mEmisityValue = null;
    target.mEmisityListSpinner = null;
  }
}
