/*
 * Asks before leaving a job, choosing the message by what is still running; accepting posts a
 * sticky ExitJobEvent.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.os.Bundle;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.dataviews.ExitJobEvent;

import org.greenrobot.eventbus.EventBus;

public class LeavingJobDialog extends YesNoDialog
{
    public final static String TAG = LeavingJobDialog.class.getSimpleName();

    /**
     * Synchronizing takes priority over importing: with both flags true the synchronization
     * message is shown, and with both false the plain leaving message. The title and button texts
     * are the same in all three cases.
     */
    public static LeavingJobDialog newInstance( boolean isSynchronizing, boolean isImporting )
    {
        LeavingJobDialog dialog = new LeavingJobDialog();
        Bundle arguments;
        if( isSynchronizing )
        {
            arguments = putCommonResources(
                    R.string.string_leaving_job_title,
                    R.string.string_leaving_job_while_sync_message,
                    R.string.string_yes,
                    R.string.string_no
            );
        }
        else if(isImporting)
        {
            arguments = putCommonResources(
                    R.string.string_leaving_job_title,
                    R.string.string_leaving_job_while_importing_message,
                    R.string.string_yes,
                    R.string.string_no);
        }
        else
        {
            arguments = putCommonResources(
                    R.string.string_leaving_job_title,
                    R.string.string_leaving_job_message,
                    R.string.string_yes,
                    R.string.string_no);
        }

        dialog.setArguments( arguments );
        return dialog;
    }

    /**
     * The message choice is fixed at construction, so no extra arguments need reading.
     */
    protected void fetchResources()
    {
    }

    protected void call()
    {
        // Sticky, so the EventBus holds the latest exit request and also delivers it to
        // subscribers that register later.
        EventBus.getDefault().postSticky(new ExitJobEvent() );
    }
}
