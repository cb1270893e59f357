/*
 * Confirmation dialog for deleting bundles, setups or tags. newInstance picks the message text
 * from the DeleteEvent's type and stores the event itself as a parcelable argument. fetchResources
 * reads it back into mDeleteEvent, which call() and callOnNegativeAnswer() then use. Accepting
 * hands the selected ids to the matching native delete call, and both accepting and declining post
 * a sticky CancelDeleteEvent.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.os.Bundle;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.delete.BundlesDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.DeleteEvent;
import com.jallevik.cyclone.field360.events.delete.SetupsDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.TagsDeleteEvent;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeleteComponentDialog extends YesNoDialog
{
    public final static String TAG = DeleteComponentDialog.class.getSimpleName();

    private static final String DELETE_EVENT_ARGUMENT = "deleteEventArgument";

    /**
     * Null until fetchResources has run, and both answer handlers dereference it.
     */
    private DeleteEvent mDeleteEvent;

    public static DeleteComponentDialog newInstance(
            int titleId,
            int positiveButtonId,
            int negativeButtonId,
            DeleteEvent deleteEvent)
    {
        int messageId = getMessageResourceId( deleteEvent );

        DeleteComponentDialog dialog = new DeleteComponentDialog();
        Bundle arguments = putCommonResources(titleId, messageId, positiveButtonId, negativeButtonId);
        arguments.putParcelable( DELETE_EVENT_ARGUMENT, deleteEvent );
        dialog.setArguments( arguments );
        return dialog;
    }

    /**
     * Bundles and tags each get one fixed message, and other event types get a generic component
     * message. For setups the text depends on whether the current job is local (the blk variants)
     * and on the count: a list of 0 or 1 ids gets the singular text, while a null list or 2 or
     * more ids get the plural. Example: 3 setups in a non-local job give
     * string_setups_delete_message.
     */
    private static int getMessageResourceId( DeleteEvent deleteEvent )
    {
        if( deleteEvent instanceof BundlesDeleteEvent )
        {
            return R.string.string_bundle_delete_message;
        }
        else if( deleteEvent instanceof SetupsDeleteEvent )
        {
            List<String> selectedItemsList = ((SetupsDeleteEvent)deleteEvent).getItemsIdsList();
            // The job is read from the Cache singleton when the dialog is built in newInstance.
            if ( Cache.getInstance().getCurrentJob().isLocal() )
                return selectedItemsList != null && selectedItemsList.size() < 2 ?
                        R.string.string_blk_setup_delete_message : R.string.string_blk_setups_delete_message;
            else
                return selectedItemsList != null && selectedItemsList.size() < 2 ?
                        R.string.string_setup_delete_message : R.string.string_setups_delete_message;
        }
        else if( deleteEvent instanceof TagsDeleteEvent )
        {
            return R.string.string_tag_delete_message;
        }
        else
        {
            return R.string.string_component_delete_message;
        }
    }

    protected void fetchResources()
    {
        Bundle args = getArguments();
        mDeleteEvent = args.getParcelable( DELETE_EVENT_ARGUMENT );
    }

    @Override
    protected void callOnNegativeAnswer()
    {
        // The list must be non-null here, because size() is called on it directly.
        List<String> selectedItemsList = mDeleteEvent.getItemsIdsList();
        if ( selectedItemsList.size() == 1)
        {
            // a single selected item: dismiss the dialog
            DeleteComponentDialog.this.dismiss();
        }
        // Posted on every decline, whatever the number of items; as a sticky event it also reaches
        // subscribers that register later.
        EventBus.getDefault().postSticky( new CancelDeleteEvent() );
    }

    @Override
    protected void call()
    {
        // Each branch converts the id list to a String array for its native delete call.
        List<String> selectedItemsList = mDeleteEvent.getItemsIdsList();
        if( mDeleteEvent instanceof BundlesDeleteEvent )
        {
            ESGraphicsView.nativeDeleteBundle( selectedItemsList.toArray( new String[0] ) );
        }
        else if( mDeleteEvent instanceof SetupsDeleteEvent )
        {
            ESGraphicsView.nativeDeleteSetup( selectedItemsList.toArray( new String[0] ) );
        }
        else if( mDeleteEvent instanceof TagsDeleteEvent )
        {
            ESGraphicsView.nativeDeleteTag( selectedItemsList.toArray( new String[0] ) );
        }

        // Also reached for event types that have no native delete branch, so CancelDeleteEvent
        // subscribers hear of both the accept and the decline paths.
        EventBus.getDefault().postSticky( new CancelDeleteEvent() );
    }
}
