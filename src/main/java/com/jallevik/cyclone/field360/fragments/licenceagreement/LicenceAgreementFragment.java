/*
 * Shows the software licence agreement in a web view and lets the user accept it only after
 * reaching the end. onCreateView binds the views, registers itself as the web view's
 * bottom-reached listener, disables the accept button and loads the agreement page.
 * onBottomReached then enables the button. onAccept records acceptance in the settings and closes
 * the host activity with RESULT_OK.
 */
package com.jallevik.cyclone.field360.fragments.licenceagreement;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.views.SLAWebView;

public class LicenceAgreementFragment extends Fragment implements SLAWebView.OnBottomReachedListener {

    @Bind(R.id.licence_agreement_webview)
    SLAWebView mWebView;

    @Bind(R.id.licence_agreement_accept_button)
    Button mButtonAccept;

    public static LicenceAgreementFragment newInstance() {
        return new LicenceAgreementFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_licence_agreement, container, false);
        ButterKnife.bind(this, view);

        mWebView.setOnBottomReachedListener(this);
        // Stays disabled until onBottomReached fires, so onAccept cannot run before the page has
        // been scrolled to its end.
        mButtonAccept.setEnabled(false);
        // The listener is registered before loading starts, so a bottom-reached callback during
        // loading is not missed.
        mWebView.loadUrl("file:///android_res/raw/software_license_agreement.html");

        return view;
    }

    @OnClick(R.id.licence_agreement_accept_button)
    protected void onAccept() {
        // The acceptance flag is written to the shared settings before RESULT_OK is set and the
        // activity finishes.
        VollutoSettings.getInstance().put("SettingsLicenceAgreementShowed", true);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onBottomReached(View webView) {
        mButtonAccept.setEnabled(true);
    }
}
