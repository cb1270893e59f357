/*
 * Shows the address and port of a sync server and lets the user ask to stop it. newInstance stores
 * both strings in the arguments. onCreateView binds the views and writes the values into them. The
 * stop button opens a confirmation dialog as a child fragment.
 */
package com.jallevik.cyclone.field360.fragments.officesync;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.base.BaseFragment;
import com.jallevik.cyclone.field360.fragments.dialogs.SaveScannerSettingsDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.StopSyncServerDialog;

public class OfficeSyncBlockingFragment extends BaseFragment
{
    @Bind(R.id.ip_address) TextView mIpAddress;
    @Bind(R.id.port) TextView mPort;

    /**
     * Both values are passed as strings, and the port is shown exactly as given after a "Port: "
     * label.
     */
    public static OfficeSyncBlockingFragment newInstance(String ipAddress, String port) {

        OfficeSyncBlockingFragment fragment = new OfficeSyncBlockingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ipAddressArgument", ipAddress);
        bundle.putString("portArgument", port);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_office_sync, container, false);

        ButterKnife.bind(this, view);

        // The arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        Bundle arguments = getArguments();
        String ipAddress = arguments.getString("ipAddressArgument");
        String port = arguments.getString("portArgument");

        mIpAddress.setText(ipAddress);
        mPort.setText("Port: " + port);

        return view;
    }

    @OnClick(R.id.stop_sync_server_button)
    public void stopServer(){
        // Showing the dialog in the child fragment manager makes it belong to this fragment rather
        // than to the activity.
        StopSyncServerDialog.newInstance().show(getChildFragmentManager(), SaveScannerSettingsDialog.TAG);
    }
}
