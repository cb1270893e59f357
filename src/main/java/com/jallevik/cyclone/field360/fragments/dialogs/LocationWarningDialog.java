/*
 * Reuses the connection warning's title and settings-button label with a location message, and its
 * call() opens the system location-source settings.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.jallevik.cyclone.field360.R;

/**
 * Warns that the location service is disabled and offers to open the location settings.
 */
public class LocationWarningDialog extends YesNoDialog
{
    public final static String TAG = LocationWarningDialog.class.getSimpleName();

    public static LocationWarningDialog newInstance()
    {
       LocationWarningDialog Dialog = new LocationWarningDialog();
        // Uses the same four keys as ConnectionWarningDialog; only the message id differs.
        Bundle Args = new Bundle();
        Args.putInt( "TitleIdArgument", R.string.string_connection_warning_title );
        Args.putInt( "MessageIdArgument", R.string.string_location_service_disabled_message );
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
        // Starts the location settings screen as a separate activity; nothing here waits for or
        // checks a result.
        startActivity( new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS) );
    }
}
