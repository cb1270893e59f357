/*
 * Common base for the app's dialog fragments: it sets the normal dialog style on creation and
 * supplies the light, minimum-width dialog theme that subclasses pass to their AlertDialog
 * builders.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;

public abstract class BaseDialogFragment extends DialogFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A theme argument of 0 lets the platform pick the default theme for STYLE_NORMAL.
        setStyle(DialogFragment.STYLE_NORMAL, 0);
    }

    protected int getDialogStyleThemeResourceId()
    {
        return android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth;
    }
}
