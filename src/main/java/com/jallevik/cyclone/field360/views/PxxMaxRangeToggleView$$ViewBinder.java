/*
 * Wires the four range buttons of PxxMaxRangeToggleView to the view. For each layout id it looks
 * up the required view, stores it in the matching button field, and installs a click listener that
 * calls the enable method for that range on the target. Binding must run after the layout has been
 * inflated, because a required view that is missing makes the lookup fail. unbind only clears the
 * four fields and leaves the listeners on the views.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

// Generated code from Butter Knife. Do not modify!
public class PxxMaxRangeToggleView$$ViewBinder<T extends com.jallevik.cyclone.field360.views.PxxMaxRangeToggleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.range_120_button, "field 'mRange120' and method 'enable120Range'");
    target.mRange120 = finder.castView(view, R.id.range_120_button, "field 'mRange120'");
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a rapid double tap runs enable120Range once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.enable120Range();
      }
    });
    view = finder.findRequiredView(source, R.id.range_270_button, "field 'mRange270' and method 'enable270Range'");
    target.mRange270 = finder.castView(view, R.id.range_270_button, "field 'mRange270'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.enable270Range();
      }
    });
    view = finder.findRequiredView(source, R.id.range_570_button, "field 'mRange570' and method 'enable570Range'");
    target.mRange570 = finder.castView(view, R.id.range_570_button, "field 'mRange570'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.enable570Range();
      }
    });
    view = finder.findRequiredView(source, R.id.range_1000_button, "field 'mRange1000' and method 'enable1000Range'");
    target.mRange1000 = finder.castView(view, R.id.range_1000_button, "field 'mRange1000'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.enable1000Range();
      }
    });
  }

  /**
   * After this runs, none of the enable methods may be called, because they set backgrounds on
   * these fields.
   */
  @Override public void unbind(T target) {
    target.mRange120 = null;
    target.mRange270 = null;
    target.mRange570 = null;
    target.mRange1000 = null;
  }
}
