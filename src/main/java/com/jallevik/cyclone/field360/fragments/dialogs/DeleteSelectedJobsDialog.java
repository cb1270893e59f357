/*
 * Confirmation dialog for deleting the currently selected jobs; it carries no job ids and, when
 * accepted, posts a sticky DeleteSelectedJobsConfirmEvent.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.os.Bundle;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.job.DeleteSelectedJobsConfirmEvent;

import org.greenrobot.eventbus.EventBus;

public class DeleteSelectedJobsDialog extends YesNoDialog
{
    public static final String TAG = DeleteSelectedJobsDialog.class.getSimpleName();

    public static DeleteSelectedJobsDialog newInstance()
    {
        DeleteSelectedJobsDialog dialog = new DeleteSelectedJobsDialog();
        Bundle arguments = putCommonResources(
                R.string.string_jobs_delete_title,
                R.string.string_jobs_delete_message, R.string.string_yes, R.string.string_no
        );
        dialog.setArguments(arguments);

        return dialog;
    }

    protected void fetchResources()
    {
    }

    protected void call()
    {
        // The event holds no selection, and sticky delivery keeps it available to subscribers that
        // register after the post.
        EventBus.getDefault().postSticky(new DeleteSelectedJobsConfirmEvent());
    }
}
