/*
 * Wires a LicenceAgreementFragment to its inflated layout. bind looks up the web view and the
 * accept button by id, stores them in the target's fields and sends accept-button clicks to
 * onAccept. unbind clears both fields, so the target no longer holds the views.
 */
package com.jallevik.cyclone.field360.fragments.licenceagreement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class LicenceAgreementFragment$$ViewBinder<T extends LicenceAgreementFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.licence_agreement_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.licence_agreement_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.licence_agreement_accept_button, "field 'mButtonAccept' and method 'onAccept'");
    target.mButtonAccept = finder.castView(view, R.id.licence_agreement_accept_button, "field 'mButtonAccept'");
    // The debouncing listener drops a click that arrives while the previous one is still pending,
    // so a quick double tap does not run onAccept twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAccept();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mButtonAccept = null;
  }
}
