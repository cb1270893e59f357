/*
 * Single-button alert with a warning icon, used directly and as a base class. Each newInstance
 * overload stores a title resource id plus a message resource id, a ready-made message string or
 * no message, and the three-argument int overload also stores a close-activity flag.
 * onCreateDialog reads these values back and builds the AlertDialog. Pressing the button runs the
 * call() hook, dismisses the dialog and, if the flag is set, finishes the activity. Subclasses
 * change behaviour through call() and getOkButtonStringId().
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.jallevik.cyclone.field360.R;

public class OkAlertDialog extends BaseDialogFragment
{
    public final static String TAG = OkAlertDialog.class.getSimpleName();

    /**
     * Read from the arguments in onCreateDialog and checked when the button is pressed; it is
     * false unless the shouldCloseActivityArgument entry is true.
     */
    private boolean mShouldCloseActivity;

    public static OkAlertDialog newInstance( int titleResId, int messageResId )
    {
        OkAlertDialog errorDialogFragment = new OkAlertDialog();
        Bundle arguments = new Bundle();
        arguments.putInt( "TitleIdArgument", titleResId );
        arguments.putInt( "MessageIdArgument", messageResId );
        errorDialogFragment.setArguments( arguments );
        return errorDialogFragment;
    }

    /**
     * The second parameter is used as a format pattern and formatted at once, so the dialog stores
     * the finished text. Example: pattern "%d files left" with 3 gives "3 files left".
     */
    public static OkAlertDialog newInstance( int titleResId, String stringResId, int stringParam )
    {
        OkAlertDialog errorDialogFragment = new OkAlertDialog();
        Bundle arguments = new Bundle();
        arguments.putInt( "TitleIdArgument", titleResId );
        arguments.putString( "MessageStringArgument", String.format( stringResId, stringParam ) );
        errorDialogFragment.setArguments( arguments );
        return errorDialogFragment;
    }

    public static OkAlertDialog newInstance( int titleResId, String message )
    {
        OkAlertDialog errorDialogFragment = new OkAlertDialog();
        Bundle arguments = new Bundle();
        arguments.putInt( "TitleIdArgument", titleResId );
        arguments.putString("MessageStringArgument", message);
        errorDialogFragment.setArguments( arguments );
        return errorDialogFragment;
    }

    public static OkAlertDialog newInstance( int titleResId, int messageResId, boolean shouldCloseActivity )
    {
        OkAlertDialog errorDialogFragment = new OkAlertDialog();
        Bundle arguments = new Bundle();
        arguments.putInt( "TitleIdArgument", titleResId );
        arguments.putInt( "MessageIdArgument", messageResId );
        arguments.putBoolean( "shouldCloseActivityArgument", shouldCloseActivity );
        errorDialogFragment.setArguments( arguments );
        return errorDialogFragment;
    }

    public static OkAlertDialog newInstance( int titleResId )
    {
        // Passes -1 as the message id, which onCreateDialog treats as no message, so the dialog
        // shows only the title and the button.
        return newInstance(titleResId, -1);
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
        int titleResId = getArguments().getInt( "TitleIdArgument" );
        // -1 marks the absence of a message resource; it is also the result when the key is
        // missing, as with the String overloads.
        int messageResId = getArguments().getInt( "MessageIdArgument", -1 );
        mShouldCloseActivity = getArguments().getBoolean( "shouldCloseActivityArgument", false );

        String messageString = getArguments().getString( "MessageStringArgument", null );

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), getDialogStyleThemeResourceId())
                .setIcon(R.drawable.volluto_ic_warning_black)
                .setTitle( titleResId )
                .setPositiveButton( getOkButtonStringId(), new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id ) {
                        // call() runs first, then the dialog is dismissed, and the activity is
                        // finished last.
                        call();
                        OkAlertDialog.this.dismiss();
                        if( mShouldCloseActivity )
                        {
                            Activity activity = OkAlertDialog.this.getActivity();
                            // getActivity() returns null once the fragment is detached, and the
                            // finish is skipped in that case.
                            if( activity != null )
                            {
                                activity.finish();
                            }
                        }
                    }
                } );

        // A resource id takes precedence over a message string, and with neither set the dialog
        // has no message.
        if( messageResId != -1 )
        {
            builder.setMessage( messageResId );
        }
        else if( messageString != null )
        {
            builder.setMessage( messageString );
        }

        return builder.create();
    }

    /**
     * Overridden by subclasses to relabel the single button.
     */
    protected int getOkButtonStringId()
    {
        return R.string.string_ok;
    }

    /**
     * Empty by default; subclasses put their button action here.
     */
    protected void call()
    {
    }
}
