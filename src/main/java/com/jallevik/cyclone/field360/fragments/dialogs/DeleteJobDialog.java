/*
 * Confirmation dialog for deleting one job: the job's uuid is stored in the arguments, read back
 * by fetchResources, and posted by call() in a sticky JobItemDeleteConfirmEvent for subscribers to
 * act on.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.os.Bundle;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.job.JobItemDeleteConfirmEvent;

import org.greenrobot.eventbus.EventBus;

public class DeleteJobDialog extends YesNoDialog
{
    public final static String TAG = DeleteJobDialog.class.getSimpleName();

    /**
     * Set only by fetchResources, and null if the argument is missing.
     */
    private String mJobUuid;

    public static DeleteJobDialog newInstance( String jobUuid )
    {
        DeleteJobDialog dialog = new DeleteJobDialog();
        Bundle arguments = putCommonResources(
                R.string.string_job_delete_title,
                R.string.string_job_delete_message,
                R.string.string_yes,
                R.string.string_no);
        arguments.putString( "JobIdArgument", jobUuid );
        dialog.setArguments( arguments );
        return dialog;
    }

    protected void fetchResources()
    {
        Bundle arguments = getArguments();
        mJobUuid = arguments.getString( "JobIdArgument" );
    }

    protected void call()
    {
        // Sticky, so the EventBus keeps the latest confirmation for subscribers that register
        // after it was posted.
        EventBus.getDefault().postSticky(new JobItemDeleteConfirmEvent( mJobUuid ) );
    }
}
