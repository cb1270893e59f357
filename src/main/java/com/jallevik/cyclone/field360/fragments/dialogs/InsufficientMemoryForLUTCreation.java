/*
 * OK-only alert built on OkAlertDialog whose button disconnects the native application.
 * OkAlertDialog then dismisses it and finishes the activity if the flag given to newInstance was
 * true.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.os.Bundle;

import com.mivivan.espresso.framework.ESApplication;
import com.jallevik.cyclone.field360.R;

public class InsufficientMemoryForLUTCreation extends OkAlertDialog
{
    public static final String TAG = InsufficientMemoryForLUTCreation.class.getSimpleName();
    public static InsufficientMemoryForLUTCreation newInstance( int titleResId, int messageResId,
                                                                  boolean shouldCloseActivity )
    {
        InsufficientMemoryForLUTCreation errorDialogFragment = new InsufficientMemoryForLUTCreation();
        // Uses the same argument keys that OkAlertDialog.onCreateDialog reads, including the
        // close-activity flag.
        Bundle arguments = new Bundle();
        arguments.putInt( "TitleIdArgument", titleResId );
        arguments.putInt( "MessageIdArgument", messageResId );
        arguments.putBoolean( "shouldCloseActivityArgument", shouldCloseActivity );
        errorDialogFragment.setArguments( arguments );
        return errorDialogFragment;
    }

    @Override
    protected void call()
    {
        // Runs before the dismiss and the optional activity finish in OkAlertDialog's click
        // handler.
        ESApplication.nativeApplicationDisconnect();
    }

    @Override
    protected int getOkButtonStringId()
    {
        // Replaces the default OK label of the single button.
        return R.string.string_pxx_scanner_not_ready_cancel_button;
    }
}
