/*
 * Asks before resetting a setup's position. The setup id goes from newInstance into the arguments
 * and from fetchResources into mSetupId, and call() passes it to the native data-model reset.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.os.Bundle;

import com.mivivan.espresso.framework.ESDataModel;
import com.jallevik.cyclone.field360.R;

public class ResetSetupPositionDialog extends YesNoDialog
{
    public final static String TAG = ResetSetupPositionDialog.class.getSimpleName();

    private String mSetupId;

    public static ResetSetupPositionDialog newInstance( String setupId )
    {
        ResetSetupPositionDialog dialog = new ResetSetupPositionDialog();

        // Uses dedicated accept and decline labels instead of the yes/no strings that the other
        // confirmations use.
        Bundle arguments = putCommonResources(
                R.string.string_reset_setup_postion_confirm_title,
                R.string.string_reset_setup_postion_confirm_message,
                R.string.string_reset_setup_postion_confirm_accept,
                R.string.string_reset_setup_postion_confirm_decline);
        arguments.putString( "SetupIdArgument", setupId );
        dialog.setArguments( arguments );

        return dialog;
    }

    protected void fetchResources()
    {
        Bundle arguments = getArguments();
        mSetupId = arguments.getString( "SetupIdArgument" );
    }

    protected void call()
    {
        // Acts on mSetupId, so fetchResources must have run first; no event is posted.
        ESDataModel.nativeResetSetupPosition( mSetupId );
    }
}
