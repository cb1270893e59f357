/*
 * Asks whether to save scanner settings: accepting posts a SaveSettingsEvent, and declining
 * finishes the hosting activity.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.os.Bundle;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.scanner.SaveSettingsEvent;

import org.greenrobot.eventbus.EventBus;

public class SaveScannerSettingsDialog extends YesNoDialog
{
    public final static String TAG = SaveScannerSettingsDialog.class.getSimpleName();

    public static SaveScannerSettingsDialog newInstance()
    {
        SaveScannerSettingsDialog dialog = new SaveScannerSettingsDialog();

        Bundle arguments = putCommonResources(
                R.string.string_save_settings_title,
                R.string.string_save_settings_message,
                R.string.string_yes,
                R.string.string_no
        );
        dialog.setArguments( arguments );

        return dialog;
    }

    protected void fetchResources()
    {
    }

    protected void call()
    {
        // Plain post; unlike the decline path, this path does not finish the activity.
        EventBus.getDefault().post( new SaveSettingsEvent() );
    }

    @Override
    protected void callOnNegativeAnswer()
    {
        // The user declined saving, so we leave the panel.
        getActivity().finish();
    }
}
