/*
 * Confirmation dialog for deleting remote setups. It chooses a singular or plural message when it
 * is built, and accepting posts a DeleteRemoteSetupsEvent that carries no data.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.os.Bundle;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.delete.DeleteRemoteSetupsEvent;

import org.greenrobot.eventbus.EventBus;

public class DeleteRemoteSetupsDialog extends YesNoDialog
{
    public final static String TAG = DeleteRemoteSetupsDialog.class.getSimpleName();

    public static DeleteRemoteSetupsDialog newInstance( boolean multipleRemoteSetups )
    {
        DeleteRemoteSetupsDialog dialog = new DeleteRemoteSetupsDialog();

        // true selects the plural text and false the singular one; the title is the generic
        // component-delete title in both cases.
        int messageId = multipleRemoteSetups ?
            R.string.string_blk_remote_setups_delete_message : R.string.string_blk_remote_setup_delete_message;

        Bundle arguments = putCommonResources(
                R.string.string_component_delete_title,
                messageId,
                R.string.string_yes,
                R.string.string_no
        );
        dialog.setArguments( arguments );

        return dialog;
    }

    protected void fetchResources()
    {
    }

    protected void call()
    {
        // Plain post, so only subscribers registered now receive it.
        EventBus.getDefault().post( new DeleteRemoteSetupsEvent() );
    }
}
