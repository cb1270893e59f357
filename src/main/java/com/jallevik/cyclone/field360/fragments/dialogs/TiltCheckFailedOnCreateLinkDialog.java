/*
 * Asks whether to create a link even though a tilt check failed, and reports the answer as a
 * TiltCheckFailedDialogDecisionEvent on the default EventBus: true for the positive button and
 * false for the negative one, each carrying the source setup id from the arguments.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.os.Bundle;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.dialogs.TiltCheckFailedDialogDecisionEvent;

import org.greenrobot.eventbus.EventBus;

public class TiltCheckFailedOnCreateLinkDialog extends YesNoDialog {

    public static final String TAG = "TiltCheckFailedOnCreateLinkDialog";

    public static TiltCheckFailedOnCreateLinkDialog newInstance(String sourceSetupId) {
        TiltCheckFailedOnCreateLinkDialog dialog = new TiltCheckFailedOnCreateLinkDialog();

        Bundle args = putCommonResources(R.string.string_link_confirm_title,
                R.string.string_link_confirm_message,
                R.string.string_link_create_anyway,
                R.string.string_link_check_results);
        args.putString("sourceSetupId", sourceSetupId);

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Leaves the setup id null, so both decision events carry a null id.
     */
    public static TiltCheckFailedOnCreateLinkDialog newInstance() {
        return newInstance(null);
    }

    private String mSourceSetupId;

    /**
     * YesNoDialog calls this in onCreateDialog before the buttons exist, so mSourceSetupId is set
     * before either click handler posts.
     */
    @Override
    protected void fetchResources() {
        Bundle dialogBundle = getArguments();
        mSourceSetupId = dialogBundle.getString("sourceSetupId");
    }

    @Override
    protected void call() {
        EventBus.getDefault().post(new TiltCheckFailedDialogDecisionEvent(true, mSourceSetupId));
    }

    @Override
    protected void callOnNegativeAnswer() {
        EventBus.getDefault().post(new TiltCheckFailedDialogDecisionEvent(false, mSourceSetupId));
    }
}
