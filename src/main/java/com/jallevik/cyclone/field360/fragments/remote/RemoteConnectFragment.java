/*
 * Overlay where the user enters a scanner IP address and connects to it. onCreateView binds the
 * views, stops touches from passing through, and fills in the address saved under
 * ScannerIpAddress. Connect tints the button green, passes the typed address and the checkbox
 * state to the native connect call, and then saves the address. Back and cancel both post
 * OnBackButtonEvent for whatever closes the overlay.
 */
package com.jallevik.cyclone.field360.fragments.remote;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESApplication;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.overlays.OnBackButtonEvent;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RemoteConnectFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */

public class RemoteConnectFragment extends android.app.Fragment
{
    @Bind(R.id.edit_remote_ip) EditText mRemoteIpEditText;
    @Bind(R.id.clear_local_data) CheckBox mClearLocalDataCheckbox;
    @Bind(R.id.remote_connect_button) Button mConnectButton;

    /**
     * Holds the address loaded from settings and, after connect, the address the user typed.
     */
    private String mRemoteIp;

    public static RemoteConnectFragment newInstance()
    {
        return new RemoteConnectFragment();
    }

    public RemoteConnectFragment() {    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_remote_connect_overlay, container, false);
        ButterKnife.bind(this, view);

        // Consume all touches so they don't reach the views underneath the overlay
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        // This must run after ButterKnife.bind because it writes into the bound views.
        initValues();

        return view;
    }

    private void initValues()
    {
        // The null default leaves the field empty when no address has been saved yet.
        mRemoteIp = VollutoSettings.getInstance().getString("ScannerIpAddress", null);
        if (mRemoteIp != null) mRemoteIpEditText.setText(mRemoteIp);
        // The checkbox is cleared every time the view is created, so clearing local data needs a
        // fresh tick on each visit.
        mClearLocalDataCheckbox.setChecked(false);
    }

    @OnClick(R.id.edit_header_back_button)
    protected void onBackButtonClick()
    {
        EventBus.getDefault().post(new OnBackButtonEvent());
    }

    @OnClick(R.id.remote_connect_button)
    protected void onConnectButtonClick()
    {
        // Nothing in this fragment resets the green background after it is set.
        mConnectButton.setBackgroundResource(R.color.color_action_green);
        connect();
    }

    @OnClick(R.id.remote_cancel_button)
    protected void onCancelButtonClick()
    {
        EventBus.getDefault().post(new OnBackButtonEvent());
    }

    private void connect()
    {
        // The address is taken exactly as typed, so an empty field sends an empty string.
        mRemoteIp = mRemoteIpEditText.getText().toString();
        ESApplication.nativeApplicationConnect(mRemoteIp, false, mClearLocalDataCheckbox.isChecked());
        // The address is saved after the native call, so initValues fills it in the next time the
        // overlay opens.
        VollutoSettings.getInstance().edit().put("ScannerIpAddress", mRemoteIp).commit();
    }
}
