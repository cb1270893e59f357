/*
 * Confirmation dialog that, when call() runs, stops lookup-table generation in the native layer,
 * disconnects the native application and closes the hosting activity.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.os.Bundle;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESSystem;
import com.jallevik.cyclone.field360.R;

public class CancelLUTCreation extends YesNoDialog
{
    public final static String TAG = CancelLUTCreation.class.getSimpleName();

    public static CancelLUTCreation newInstance()
    {
        CancelLUTCreation Dialog = new CancelLUTCreation();

        Bundle arguments = putCommonResources(
                R.string.string_pxx_scanner_cancle_preparation_title,
                R.string.string_pxx_scanner_cancle_preparation_message,
                R.string.string_yes,
                R.string.string_no
        );
        Dialog.setArguments(arguments);
        return Dialog;
    }

    /**
     * Only the common texts are stored in the arguments, so there is nothing extra to read back.
     */
    protected void fetchResources()
    {
    }

    protected void call()
    {
        // Generation is cancelled before the disconnect, and the activity is finished last, after
        // both native calls have returned.
        ESSystem.nativeCancelGenerateLookupTables();
        ESApplication.nativeApplicationDisconnect();
        getActivity().finish();
    }
}
