/*
 * Connects an InfoViewFragment to the views of its inflated layout. ButterKnife uses this class
 * when the fragment calls ButterKnife.bind. bind looks up each view by resource id in the source
 * and casts it into the fragment's matching field. For clickable views it also installs a listener
 * that forwards clicks to a fragment method. unbind clears the view fields but leaves the
 * listeners attached to the views.
 */
package com.jallevik.cyclone.field360.fragments.toolbar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class InfoViewFragment$$ViewBinder<T extends com.jallevik.cyclone.field360.fragments.toolbar.InfoViewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from source, so the layout must contain
   * every id used here. The quoted text names the field or method for that error message, and
   * castView uses its own text for a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_view_username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.info_view_username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.info_view_valid_until, "field 'mValidUntil'");
    target.mValidUntil = finder.castView(view, R.id.info_view_valid_until, "field 'mValidUntil'");
    view = finder.findRequiredView(source, R.id.info_view_device_name, "field 'mDeviceName'");
    target.mDeviceName = finder.castView(view, R.id.info_view_device_name, "field 'mDeviceName'");
    view = finder.findRequiredView(source, R.id.info_view_firmware_version, "field 'mFirmwareVersion'");
    target.mFirmwareVersion = finder.castView(view, R.id.info_view_firmware_version, "field 'mFirmwareVersion'");
    view = finder.findRequiredView(source, R.id.info_view_storage_info, "field 'mStorageInfo'");
    target.mStorageInfo = finder.castView(view, R.id.info_view_storage_info, "field 'mStorageInfo'");
    view = finder.findRequiredView(source, R.id.info_view_scanner_image, "field 'mScannerImage'");
    target.mScannerImage = finder.castView(view, R.id.info_view_scanner_image, "field 'mScannerImage'");
    view = finder.findRequiredView(source, R.id.info_view_blk_data_management_layout, "field 'mManageBlkDataLayout'");
    target.mManageBlkDataLayout = finder.castView(view, R.id.info_view_blk_data_management_layout, "field 'mManageBlkDataLayout'");
    // The checkbox is both stored in a field and wired to a click handler, so its description
    // names both.
    view = finder.findRequiredView(source, R.id.info_view_server_checkbox, "field 'mServerCheckbox' and method 'onServerCheckboxClick'");
    target.mServerCheckbox = finder.castView(view, R.id.info_view_server_checkbox, "field 'mServerCheckbox'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so rapid taps cannot start two server tasks at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onServerCheckboxClick();
      }
    });
    view = finder.findRequiredView(source, R.id.info_view_server_address, "field 'mServerAddress'");
    target.mServerAddress = finder.castView(view, R.id.info_view_server_address, "field 'mServerAddress'");
    view = finder.findRequiredView(source, R.id.info_view_about_button, "field 'aboutButton' and method 'onAboutButtonClick'");
    target.aboutButton = finder.castView(view, R.id.info_view_about_button, "field 'aboutButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAboutButtonClick();
      }
    });
    // The field name keeps its spelling here because it must match the fragment's field exactly.
    view = finder.findRequiredView(source, R.id.info_view_blk_data_management, "field 'blkDataManagmentButton' and method 'onManageBlkData'");
    target.blkDataManagmentButton = finder.castView(view, R.id.info_view_blk_data_management, "field 'blkDataManagmentButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onManageBlkData();
      }
    });
    view = finder.findRequiredView(source, R.id.info_view_blk_push_button_config, "field 'blkPushButtonConfigButton' and method 'onPushButtonConfigure'");
    target.blkPushButtonConfigButton = finder.castView(view, R.id.info_view_blk_push_button_config, "field 'blkPushButtonConfigButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPushButtonConfigure();
      }
    });
    // The logout button and the server layout are bound only for clicks, with no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.info_view_logout_button, "method 'onLogoutButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogoutButtonClick();
      }
    });
    // The method name must match the fragment's method exactly, spelling included.
    view = finder.findRequiredView(source, R.id.info_view_server_layout, "method 'onServerLayputClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onServerLayputClick();
      }
    });
  }

  /**
   * Nulls the twelve view fields set in bind so the fragment holds no references to the destroyed
   * view tree. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mUsername = null;
    target.mValidUntil = null;
    target.mDeviceName = null;
    target.mFirmwareVersion = null;
    target.mStorageInfo = null;
    target.mScannerImage = null;
    target.mManageBlkDataLayout = null;
    target.mServerCheckbox = null;
    target.mServerAddress = null;
    target.aboutButton = null;
    target.blkDataManagmentButton = null;
    target.blkPushButtonConfigButton = null;
  }
}
