/*
 * Guides a two-point measurement. The message and the save and discard buttons change as the first
 * and second points are reported, and save or discard hands the result to native code and starts
 * over at the first point. Browser buttons are disabled from construction until onCloseButton
 * re-enables them and cancels native measuring.
 */
package com.jallevik.cyclone.field360.views.actionsnackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.events.scene.ExitMeasureModeEvent;
import com.mivivan.espresso.framework.events.scene.MeasurementRestartEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.navigationbar.DisableBrowserButtonsEvent;
import com.jallevik.cyclone.field360.events.navigationbar.EnableBrowserButtonsEvent;

import org.greenrobot.eventbus.EventBus;

public class MeasureActionSnackbar extends BaseActionSnackbar {

  @Bind(R.id.action_snackbar_save_measure_button)
  Button mSaveButton;

  @Bind(R.id.action_snackbar_discard_measure_button)
  Button mDiscardButton;

  /**
   * Each constructor disables browser buttons and prompts for the first point; button visibility
   * at this point comes from the layout.
   */
  public MeasureActionSnackbar(Context context) {
    super(context);
    EventBus.getDefault().post(new DisableBrowserButtonsEvent());
    mMessage.setText(R.string.string_measurement_first_point);
  }

  public MeasureActionSnackbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    EventBus.getDefault().post(new DisableBrowserButtonsEvent());
    mMessage.setText(R.string.string_measurement_first_point);
  }

  public MeasureActionSnackbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    EventBus.getDefault().post(new DisableBrowserButtonsEvent());
    mMessage.setText(R.string.string_measurement_first_point);
  }

  public MeasureActionSnackbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    EventBus.getDefault().post(new DisableBrowserButtonsEvent());
    mMessage.setText(R.string.string_measurement_first_point);
  }

  /**
   * Restores browser buttons, posts the exit event and cancels any native measurement in progress.
   */
  @Override
  protected void onCloseButton() {
    EventBus.getDefault().post(new EnableBrowserButtonsEvent());
    EventBus.getDefault().post(new ExitMeasureModeEvent());
    ESGraphicsView.nativeCancelMeasuring();
  }

  /**
   * After one point only discard is offered; save is hidden, so a half-finished measurement cannot
   * be accepted.
   */
  public void onFirstPointSelected() {
    mSaveButton.setVisibility(View.GONE);
    mDiscardButton.setVisibility(View.VISIBLE);
    mMessage.setText(R.string.string_measurement_second_point);
  }

  public void onSecondPointSelected() {
    mMessage.setText(R.string.string_measurement_save);
    mDiscardButton.setVisibility(View.VISIBLE);
    mSaveButton.setVisibility(View.VISIBLE);
  }

  /**
   * Accepts the measurement in native code, then restart returns to the first-point prompt with
   * both buttons hidden.
   */
  @OnClick(R.id.action_snackbar_save_measure_button)
  public void saveMeasure() {
    ESGraphicsView.nativeAcceptMeasuring();
    restart();
  }

  @OnClick(R.id.action_snackbar_discard_measure_button)
  protected void onDiscardButton() {
    ESGraphicsView.nativeRejectMeasuring();
    restart();
  }

  /**
   * Shared by save and discard: resets the message, hides both buttons, then posts
   * MeasurementRestartEvent for its subscribers.
   */
  private void restart() {
    mMessage.setText(R.string.string_measurement_first_point);
    mSaveButton.setVisibility(View.GONE);
    mDiscardButton.setVisibility(View.GONE);
    EventBus.getDefault().post(new MeasurementRestartEvent());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.action_snackbar_measure;
  }

}
