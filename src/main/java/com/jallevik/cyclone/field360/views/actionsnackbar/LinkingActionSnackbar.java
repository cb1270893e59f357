/*
 * Drives the prompts and buttons for linking two setups: each public state method shows one
 * message and the subset of buttons for that step, and the click handlers pass the user's choice
 * to the native graphics view or to the event bus. The usual path is entering, selecting a first
 * and then a second setup, and starting alignment with or without automatic pre-alignment. From
 * there the user runs ICP or applies the link. Picking an existing link instead offers edit or
 * delete. mLinkUuid is the only step state kept here: onEditLink sets it and every other state
 * method clears it.
 */
package com.jallevik.cyclone.field360.views.actionsnackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.events.actionsnackbars.RemoveActionSnackbarEvent;
import com.mivivan.espresso.framework.events.scene.IntetionToDeleteLinkEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.dataviews.ExitLinkingMapViewEvent;
import com.jallevik.cyclone.field360.events.navigationbar.DisableBrowserButtonsEvent;
import com.jallevik.cyclone.field360.events.navigationbar.DisableBrowserButtonsForLinkingEvent;
import com.jallevik.cyclone.field360.events.navigationbar.EnableBrowserButtonsEvent;
import com.jallevik.cyclone.field360.events.snackbar.CreateLinkButtonClickEvent;
import com.jallevik.cyclone.field360.events.snackbar.StartAlignmentButtonClickEvent;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;

import org.greenrobot.eventbus.EventBus;

public class LinkingActionSnackbar extends BaseActionSnackbar {

  /**
   * Id of the link chosen through onEditLink; the edit and delete handlers read it, and it is null
   * in every other step.
   */
  private String mLinkUuid;

  @Bind(R.id.action_snackbar_linking_icp)
  protected Button         mIcpButton;

  @Bind(R.id.action_snackbar_linking_apply)
  protected Button         mApplyButton;

  @Bind(R.id.action_snackbar_start_alignement_button)
  protected Button         mStartAlignmentButton;

  @Bind(R.id.action_snackbar_pre_align_checkbox_layout)
  protected LinearLayout   mPrealignCheckboxLayout;

  @Bind(R.id.action_snackbar_pre_align_checkbox)
  protected CheckBox       mPrealignCheckbox;

  @Bind(R.id.action_snackbar_edit)
  protected Button         mEditButton;

  @Bind(R.id.action_snackbar_delete)
  protected Button         mDeleteButton;

  /**
   * Each constructor disables the browser buttons for linking and shows the first-selection
   * prompt; button visibility at this point is whatever the layout defines, since reset has not
   * run yet.
   */
  public LinkingActionSnackbar(Context context) {
    super(context);
    EventBus.getDefault().post(new DisableBrowserButtonsForLinkingEvent());
    setMessage(R.string.linking_select_first);
  }

  public LinkingActionSnackbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    EventBus.getDefault().post(new DisableBrowserButtonsForLinkingEvent());
    setMessage(R.string.linking_select_first);
  }

  public LinkingActionSnackbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    EventBus.getDefault().post(new DisableBrowserButtonsForLinkingEvent());
    setMessage(R.string.linking_select_first);
  }

  public LinkingActionSnackbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    EventBus.getDefault().post(new DisableBrowserButtonsForLinkingEvent());
    setMessage(R.string.linking_select_first);
  }

  /**
   * Hides every step button and the progress bar before a state method shows its own subset. Only
   * visibility changes, so enabled flags such as the ICP button's carry over between steps; the
   * checkbox is hidden through its layout, not directly.
   */
  private void reset() {
    View[] _views = { mIcpButton, mApplyButton, mStartAlignmentButton, mPrealignCheckboxLayout, mEditButton, mDeleteButton, mProgressBar };
    for (View _view : _views) {
      _view.setVisibility(View.GONE);
    }
  }

  public void onEnterSnackBar() {
    setMessage(R.string.linking_select_first);
    reset();
    mLinkUuid = null;
  }

  public void onFirstSetupSelected() {
    setMessage(R.string.linking_select_second);
    reset();
    mLinkUuid = null;
  }

  /**
   * Shows the start button and the pre-align option, both enabled, and restores the checkbox from
   * the saved LinkingDoPreAlign setting (false when absent). If that changes the box, the
   * checked-change listener writes the same value back.
   */
  public void onSecondSetupSelected() {
    setMessage(R.string.linking_enter_alignement);
    reset();
    mStartAlignmentButton.setVisibility(View.VISIBLE);
    mStartAlignmentButton.setEnabled(true);
    mPrealignCheckboxLayout.setVisibility(View.VISIBLE);
    mPrealignCheckbox.setEnabled(true);
    mPrealignCheckbox.setChecked(VollutoSettings.getInstance().getBoolean("LinkingDoPreAlign", false));
    mLinkUuid = null;
  }

  /**
   * Offers ICP and Apply; the ICP button keeps whatever enabled state icpDone, icpFailed or
   * setupMoved last gave it.
   */
  public void onAlignementMode() {
    setMessage(R.string.linking_select_link_mode);
    reset();
    mIcpButton.setVisibility(View.VISIBLE);
    mApplyButton.setVisibility(View.VISIBLE);
    mLinkUuid = null;
  }

  public void onEditLink(String linkUuid) {
    setMessage(R.string.linking_edit_or_delete);
    reset();
    mDeleteButton.setVisibility(View.VISIBLE);
    mEditButton.setVisibility(View.VISIBLE);
    mLinkUuid = linkUuid;
  }

  /**
   * Starts ICP in native code and shows an indeterminate progress bar until icpDone or icpFailed
   * hides it.
   */
  @OnClick(R.id.action_snackbar_linking_icp)
  protected void onIcpClick() {
    ESGraphicsView.nativeLinkStartICP();
    mProgressBar.setVisibility(View.VISIBLE);
    mProgressBar.setIndeterminate(true);
  }

  @OnClick(R.id.action_snackbar_linking_apply)
  protected void onLinkButtonClick() {
    EventBus.getDefault().post(new CreateLinkButtonClickEvent());
  }

  /**
   * The native edit call must come before onAlignementMode, because onAlignementMode nulls
   * mLinkUuid.
   */
  @OnClick(R.id.action_snackbar_edit)
  protected void onEditClick() {
    ESGraphicsView.nativeEditLink(mLinkUuid);
    onAlignementMode();
  }

  /**
   * The delete event carries mLinkUuid, so it is posted before onEnterSnackBar clears the id; the
   * deletion itself is left to whoever receives the event.
   */
  @OnClick(R.id.action_snackbar_delete)
  protected void onDeleteClick() {
    EventBus.getDefault().post(new IntetionToDeleteLinkEvent(mLinkUuid));
    onEnterSnackBar();
  }

  /**
   * Toggles the box only while it is enabled, so the label cannot change the choice during a
   * running pre-alignment; the toggle fires onPreAlignCheckBoxClick, which saves the new value.
   */
  @OnClick(R.id.action_snackbar_pre_align_checkbox_layout)
  protected void onPreAlignCheckBoxLabelClick() {
    if (mPrealignCheckbox.isEnabled()) {
      mPrealignCheckbox.setChecked(!mPrealignCheckbox.isChecked());
    }
  }

  @OnCheckedChanged(R.id.action_snackbar_pre_align_checkbox)
  protected void onPreAlignCheckBoxClick() {
    savePreAlignSelection(mPrealignCheckbox.isChecked());
  }

  /**
   * Stores the choice under the same key that onSecondSetupSelected reads, so the next time the
   * second setup is selected the box starts with this value.
   */
  private void savePreAlignSelection(boolean isChecked) {
    VollutoSettings.getInstance().edit().put("LinkingDoPreAlign", isChecked).commit();
  }

  /**
   * With pre-align checked, the views switch to their locked pre-aligning state before native
   * autoregistration starts on the selection. Otherwise native alignment mode is turned on
   * directly and this method changes no views.
   */
  @OnClick(R.id.action_snackbar_start_alignement_button)
  protected void onStartAlignementButtonClick() {
    if (mPrealignCheckbox.isChecked()) {
      onAlignmentModeStarted();
      ESGraphicsView.nativeStartAutoregistrationForSelection();
    }
    else {
      ESGraphicsView.nativeSetAlignmentMode(true);
    }
  }

  /**
   * Locks the step: the start button and checkbox stay visible but disabled, an indeterminate
   * progress bar shows, and browser buttons are disabled. StartAlignmentButtonClickEvent is posted
   * last, after the views are set.
   */
  public void onAlignmentModeStarted() {
    setMessage(R.string.string_pre_aligning_message);
    EventBus.getDefault().post(new DisableBrowserButtonsEvent());
    reset();
    mStartAlignmentButton.setVisibility(View.VISIBLE);
    mStartAlignmentButton.setEnabled(false);
    mPrealignCheckboxLayout.setVisibility(View.VISIBLE);
    mPrealignCheckbox.setEnabled(false);
    mProgressBar.setVisibility(View.VISIBLE);
    mProgressBar.setIndeterminate(true);
    EventBus.getDefault().post(new StartAlignmentButtonClickEvent());
  }

  /**
   * Tears down linking: re-enables browser buttons, asks for the snackbar's removal and the map
   * view's exit, then cancels any native registration and leaves native linking mode.
   */
  @Override
  public void onCloseButton() {
    EventBus.getDefault().post(new EnableBrowserButtonsEvent());
    EventBus.getDefault().post(new RemoveActionSnackbarEvent());
    EventBus.getDefault().post(new ExitLinkingMapViewEvent());
    ESGraphicsView.nativeCancelRegistration();
    ESGraphicsView.nativeSetLinkingMode(false);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.action_snackbar_linking;
  }

  /**
   * Success and failure end the same way, with the progress bar hidden and ICP disabled, so ICP
   * can only run again after setupMoved.
   */
  public void icpDone() {
    mProgressBar.setVisibility(View.GONE);
    mIcpButton.setEnabled(false);
  }

  public void icpFailed() {
    mProgressBar.setVisibility(View.GONE);
    mIcpButton.setEnabled(false);
  }
  
  /**
   * Re-enables ICP once the setup has moved and redraws the snackbar.
   */
  public void setupMoved() {
    mIcpButton.setEnabled(true);
    invalidate();
  }

  /**
   * Behaves exactly like a tap on the start button, following the current pre-align checkbox
   * state.
   */
  public void intentionToEnterAlignmentMode() {
    onStartAlignementButtonClick();
  }

}
