/*
 * Base for two-button confirmation dialogs: subclasses put four string resource ids in the
 * arguments, usually via putCommonResources, and onCreateDialog builds a warning-icon AlertDialog
 * from them. Subclasses read their own extra arguments in fetchResources, which runs once per
 * dialog creation before the buttons are wired. A positive click runs call(), a negative click
 * runs callOnNegativeAnswer(), and each then dismisses the fragment.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.jallevik.cyclone.field360.R;

// Common implementation for dialogs with a yes and a no button.
public abstract class YesNoDialog extends BaseDialogFragment {
    public static final String TAG = "YesNoDialog";

    protected static Bundle putCommonResources(int title, int message, int yesButtonText, int noButtonText) {
        Bundle dialogResources = new Bundle();
        dialogResources.putInt("TitleIdArgument", title);
        dialogResources.putInt("MessageIdArgument", message);
        dialogResources.putInt("PositiveButtonIdArgument", yesButtonText);
        dialogResources.putInt("NegativeButtonIdArgument", noButtonText);

        return dialogResources;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        int title = bundle.getInt("TitleIdArgument");
        int message = bundle.getInt("MessageIdArgument");
        int positiveButtonText = bundle.getInt("PositiveButtonIdArgument");
        int negativeButtonText = bundle.getInt("NegativeButtonIdArgument");

        fetchResources();

        AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity(), getDialogStyleThemeResourceId())
                .setIcon(R.drawable.volluto_ic_warning_black)
                .setTitle(title)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The action runs before dismiss, so a subclass can still use
                        // getActivity() inside call().
                        call();
                        YesNoDialog.this.dismiss();
                    }
                })
                .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callOnNegativeAnswer();
                        YesNoDialog.this.dismiss();
                    }
                });

        // A message id of -1 leaves the dialog with only a title and buttons; any other value is
        // passed to setMessage.
        if (message != -1) {
            builder.setMessage(message);
        }

        return builder.create();
    }

    protected abstract void fetchResources();

    protected abstract void call();

    /**
     * The default does nothing, so subclasses that do not override it just dismiss on the negative
     * button.
     */
    protected void callOnNegativeAnswer() {
    }
}
