/*
 * Warning dialog whose call() opens the system Wi-Fi settings screen; the positive button carries
 * the settings label and the negative one an OK label.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.jallevik.cyclone.field360.R;

/**
 * Shows a connection warning and offers to open the Wi-Fi settings.
 */
public class ConnectionWarningDialog extends YesNoDialog
{
    public static final String TAG = ConnectionWarningDialog.class.getSimpleName();

    public static ConnectionWarningDialog newInstance()
    {
        ConnectionWarningDialog Dialog = new ConnectionWarningDialog();
        // The arguments are put by hand under the same title and message keys that OkAlertDialog
        // reads, instead of through putCommonResources.
        Bundle Args = new Bundle();
        Args.putInt( "TitleIdArgument", R.string.string_connection_warning_title );
        Args.putInt( "MessageIdArgument", R.string.string_connection_warning_message );
        Args.putInt( "PositiveButtonIdArgument", R.string.string_connection_warning_settings_button);
        Args.putInt( "NegativeButtonIdArgument", R.string.string_ok );
        Dialog.setArguments( Args );
        return Dialog;
    }

    protected void fetchResources()
    {
    }

    @Override
    protected void call()
    {
        // Starts the settings screen as a new activity from this fragment; no result is expected
        // back.
        startActivity( new Intent( Settings.ACTION_WIFI_SETTINGS ) );
    }
}
