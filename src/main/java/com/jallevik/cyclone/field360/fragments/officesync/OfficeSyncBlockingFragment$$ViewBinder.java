/*
 * Wires the office sync fragment's views. It stores the IP address and port text views on the
 * fragment and sends clicks on the stop button to stopServer. unbind clears the two view fields;
 * the stop button has no field on the fragment.
 */
package com.jallevik.cyclone.field360.fragments.officesync;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class OfficeSyncBlockingFragment$$ViewBinder<T extends OfficeSyncBlockingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ip_address, "field 'mIpAddress'");
    target.mIpAddress = finder.castView(view, R.id.ip_address, "field 'mIpAddress'");
    view = finder.findRequiredView(source, R.id.port, "field 'mPort'");
    target.mPort = finder.castView(view, R.id.port, "field 'mPort'");
    view = finder.findRequiredView(source, R.id.stop_sync_server_button, "method 'stopServer'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just passed on, so
    // a fast double tap calls stopServer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.stopServer();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIpAddress = null;
    target.mPort = null;
  }
}
