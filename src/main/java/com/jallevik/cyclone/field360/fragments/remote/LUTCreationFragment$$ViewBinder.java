/*
 * Sends clicks on the LUT creation cancel button to the fragment's stopLUTCreation through a
 * debouncing listener. The fragment has no bound view fields, so unbind has nothing to clear.
 */
package com.jallevik.cyclone.field360.fragments.remote;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class LUTCreationFragment$$ViewBinder<T extends LUTCreationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lut_creation_cancel_button, "method 'stopLUTCreation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.stopLUTCreation();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
