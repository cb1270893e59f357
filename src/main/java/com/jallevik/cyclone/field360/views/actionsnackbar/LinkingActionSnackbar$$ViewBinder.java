/*
 * Connects each view of the linking snackbar layout to its LinkingActionSnackbar field and routes
 * its clicks or checked changes to the matching handler on that snackbar. bind first lets the base
 * binder handle the shared views. Then, for each id, it looks the view up, casts it into the field
 * and attaches a listener. unbind reverses this by clearing the same fields after the base clears
 * its own, so bind must run before any of these fields or handlers are used.
 */
package com.jallevik.cyclone.field360.views.actionsnackbar;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class LinkingActionSnackbar$$ViewBinder<T extends LinkingActionSnackbar>
    extends com.jallevik.cyclone.field360.views.actionsnackbar.BaseActionSnackbar$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error quoting the description string when the id is missing
    // from the layout, so every view listed in bind must exist in the linking layout.
    view = (View) finder.findRequiredView(source, R.id.action_snackbar_linking_icp, "field 'mIcpButton' and method 'onIcpClick'");
    target.mIcpButton = finder.castView(view, R.id.action_snackbar_linking_icp, "field 'mIcpButton'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // double tap calls onIcpClick only once; each button below is wired the same way.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
              View p0
          ) {
            target.onIcpClick();
          }
        });
    view = (View) finder.findRequiredView(source, R.id.action_snackbar_linking_apply, "field 'mApplyButton' and method 'onLinkButtonClick'");
    target.mApplyButton = finder.castView(view, R.id.action_snackbar_linking_apply, "field 'mApplyButton'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
              View p0
          ) {
            target.onLinkButtonClick();
          }
        });
    view = (View) finder.findRequiredView(source, R.id.action_snackbar_start_alignement_button, "field 'mStartAlignmentButton' and method 'onStartAlignementButtonClick'");
    target.mStartAlignmentButton = finder.castView(view, R.id.action_snackbar_start_alignement_button, "field 'mStartAlignmentButton'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
              View p0
          ) {
            target.onStartAlignementButtonClick();
          }
        });
    // The label layout gets its own click handler, separate from the checkbox inside the listener
    // below, so tapping the text can toggle the box as well.
    view = (View) finder.findRequiredView(source, R.id.action_snackbar_pre_align_checkbox_layout, "field 'mPrealignCheckboxLayout' and method 'onPreAlignCheckBoxLabelClick'");
    target.mPrealignCheckboxLayout = finder.castView(view, R.id.action_snackbar_pre_align_checkbox_layout, "field 'mPrealignCheckboxLayout'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
              View p0
          ) {
            target.onPreAlignCheckBoxLabelClick();
          }
        });
    // The checkbox gets a checked-change listener rather than a debounced click listener.
    // onPreAlignCheckBoxClick therefore runs on every state change, including ones made in code by
    // setChecked, such as the label toggle or restoring the saved setting.
    view = (View) finder.findRequiredView(source, R.id.action_snackbar_pre_align_checkbox, "field 'mPrealignCheckbox' and method 'onPreAlignCheckBoxClick'");
    target.mPrealignCheckbox = finder.castView(view, R.id.action_snackbar_pre_align_checkbox, "field 'mPrealignCheckbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onPreAlignCheckBoxClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.action_snackbar_edit, "field 'mEditButton' and method 'onEditClick'");
    target.mEditButton = finder.castView(view, R.id.action_snackbar_edit, "field 'mEditButton'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
              View p0
          ) {
            target.onEditClick();
          }
        });
    view = (View) finder.findRequiredView(source, R.id.action_snackbar_delete, "field 'mDeleteButton' and method 'onDeleteClick'");
    target.mDeleteButton = finder.castView(view, R.id.action_snackbar_delete, "field 'mDeleteButton'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
              View p0
          ) {
            target.onDeleteClick();
          }
        });
  }

  /**
   * Clears the same seven fields set in bind, so the target no longer holds these views; the
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mIcpButton = null;
    target.mApplyButton = null;
    target.mStartAlignmentButton = null;
    target.mPrealignCheckboxLayout = null;
    target.mPrealignCheckbox = null;
    target.mEditButton = null;
    target.mDeleteButton = null;
  }
}
