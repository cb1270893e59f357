/*
 * Confirmation dialog that deletes one link by uuid: newInstance stores the uuid in the arguments,
 * fetchResources reads it into mLinkUuid, and call() passes it to the native delete.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.os.Bundle;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.events.scene.LinkDeletedEvent;
import com.jallevik.cyclone.field360.R;

import org.greenrobot.eventbus.EventBus;

public class DeleteLinkDialog extends YesNoDialog
{
    public final static String TAG = DeleteLinkDialog.class.getSimpleName();

    private String mLinkUuid;

    public static DeleteLinkDialog newInstance( String linkUuid )
    {
        DeleteLinkDialog dialog = new DeleteLinkDialog();
        Bundle arguments = putCommonResources(
                R.string.string_link_delete_title,
                R.string.string_link_delete_message,
                R.string.string_yes,
                R.string.string_no);
        arguments.putString( "LinkIdArgument", linkUuid );
        dialog.setArguments( arguments );
        return dialog;
    }

    protected void fetchResources()
    {
        Bundle arguments = getArguments();
        mLinkUuid = arguments.getString( "LinkIdArgument" );
    }

    protected void call()
    {
        ESGraphicsView.nativeDeleteLink( mLinkUuid );
        // Posted after the native delete has returned, as a plain non-sticky event, so only
        // subscribers registered at this moment receive it.
        EventBus.getDefault().post( new LinkDeletedEvent() );
    }
}
