/*
 * Binds ShowAllView's three view fields to the children with matching ids in its inflated layout.
 * Clicks on the outer layout go to the view's onClick through a debouncing listener, which drops
 * repeat clicks that come in quick succession. unbind clears the same three fields.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class ShowAllView$$ViewBinder<T extends ShowAllView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.more_button_layout, "field 'mLayout' and method 'onClick'");
    target.mLayout = finder.<LinearLayout>castView(view, R.id.more_button_layout, "field 'mLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.more_button_image, "field 'mImage'");
    target.mImage = finder.<ImageView>castView(view, R.id.more_button_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.more_button_text, "field 'mLabel'");
    target.mLabel = finder.<TextView>castView(view, R.id.more_button_text, "field 'mLabel'");
  }

  @Override public void unbind(T target) {
    // Drops the references, so the target no longer holds the views after unbinding.
    target.mLayout = null;
    target.mImage = null;
    target.mLabel = null;
  }
}
