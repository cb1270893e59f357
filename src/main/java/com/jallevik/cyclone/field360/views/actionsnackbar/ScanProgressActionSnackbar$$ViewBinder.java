/*
 * Binds the four action buttons of a ScanProgressActionSnackbar's layout to its fields and routes
 * each button's clicks to the matching snackbar handler. bind runs the superclass binding first,
 * then for each id looks up the view, stores it in the target field and attaches a click listener;
 * unbind clears the same fields after the superclass unbinds.
 */
package com.jallevik.cyclone.field360.views.actionsnackbar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class ScanProgressActionSnackbar$$ViewBinder<T extends com.jallevik.cyclone.field360.views.actionsnackbar.ScanProgressActionSnackbar> extends BaseActionSnackbar$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error quoting this description if the layout lacks the id, so
    // each id used here must exist in the snackbar's layout.
    view = finder.findRequiredView(source, R.id.action_snackbar_select_button, "field 'mSelectButton' and method 'onSelectClick'");
    target.mSelectButton = finder.castView(view, R.id.action_snackbar_select_button, "field 'mSelectButton'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap runs onSelectClick once; the three listeners below behave the same.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectClick();
      }
    });
    view = finder.findRequiredView(source, R.id.action_snackbar_quick_link_button, "field 'mQuickLinkButton' and method 'onQuickLinkClick'");
    target.mQuickLinkButton = finder.castView(view, R.id.action_snackbar_quick_link_button, "field 'mQuickLinkButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onQuickLinkClick();
      }
    });
    view = finder.findRequiredView(source, R.id.action_snackbar_pre_align_button, "field 'mPreAlignButton' and method 'onPreAlignClick'");
    target.mPreAlignButton = finder.castView(view, R.id.action_snackbar_pre_align_button, "field 'mPreAlignButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPreAlignClick();
      }
    });
    view = finder.findRequiredView(source, R.id.action_snackbar_cancel_button, "field 'mCancelButton' and method 'onCancelClick'");
    target.mCancelButton = finder.castView(view, R.id.action_snackbar_cancel_button, "field 'mCancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // hideQuickLinkButton checks for this null; the snackbar's other methods use the buttons
    // without a check.
    target.mSelectButton = null;
    target.mQuickLinkButton = null;
    target.mPreAlignButton = null;
    target.mCancelButton = null;
  }
}
