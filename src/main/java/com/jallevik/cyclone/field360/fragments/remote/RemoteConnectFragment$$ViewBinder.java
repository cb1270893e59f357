/*
 * Binds the remote connect overlay. It stores the IP edit text, the clear-data checkbox and the
 * connect button on the fragment, and hooks the connect, back and cancel buttons to their handlers
 * through debouncing listeners. unbind nulls only the three fields, because back and cancel are
 * bound to methods alone.
 */
package com.jallevik.cyclone.field360.fragments.remote;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class RemoteConnectFragment$$ViewBinder<T extends RemoteConnectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_remote_ip, "field 'mRemoteIpEditText'");
    target.mRemoteIpEditText = finder.castView(view, R.id.edit_remote_ip, "field 'mRemoteIpEditText'");
    view = finder.findRequiredView(source, R.id.clear_local_data, "field 'mClearLocalDataCheckbox'");
    target.mClearLocalDataCheckbox = finder.castView(view, R.id.clear_local_data, "field 'mClearLocalDataCheckbox'");
    // The connect button is both a field and a click target, so one lookup serves both, and its
    // description names both uses in case the id is missing.
    view = finder.findRequiredView(source, R.id.remote_connect_button, "field 'mConnectButton' and method 'onConnectButtonClick'");
    target.mConnectButton = finder.castView(view, R.id.remote_connect_button, "field 'mConnectButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConnectButtonClick();
      }
    });
    // The back and cancel buttons get listeners only and are not stored on the fragment.
    view = finder.findRequiredView(source, R.id.edit_header_back_button, "method 'onBackButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.remote_cancel_button, "method 'onCancelButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRemoteIpEditText = null;
    target.mClearLocalDataCheckbox = null;
    target.mConnectButton = null;
  }
}
