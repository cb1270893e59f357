/*
 * Shows a list of strings and reports the tapped one. newInstance stores the array in the
 * arguments, onCreateDialog builds an AlertDialog list from it, and a tap posts an ItemPickedEvent
 * with that string and closes the dialog.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.jallevik.cyclone.field360.events.dialogs.ItemPickedEvent;
import com.jallevik.cyclone.field360.events.sort.SortEvent;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;

import org.greenrobot.eventbus.EventBus;

public class ItemPickerDialog extends BaseDialogFragment
{
    public static final String TAG = ItemPickerDialog.class.getSimpleName();

    private SortEvent mEvent;
    private SortBy mSortBy;

    public static ItemPickerDialog newInstance(String[] items)
    {
        ItemPickerDialog dialog = new ItemPickerDialog();
        Bundle arguments = new Bundle();
        arguments.putStringArray("ItemsListArgument", items);
        dialog.setArguments(arguments);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();
        String[] items = arguments.getStringArray("ItemsListArgument");

        // The click lambda captures the same array the list was built from, so which indexes
        // straight into items.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), getDialogStyleThemeResourceId())
                        .setItems(items, (dialog, which) ->
                        {
                            // Example: with items {"A","B","C"}, tapping the second row gives
                            // which = 1 and posts ItemPickedEvent("B").
                            EventBus.getDefault().post(new ItemPickedEvent(items[which]));
                            dismiss();
                        });

        // A literal title under TitleArgument wins over a resource id under TitleIdArgument.
        // newInstance sets neither key, so a title appears only if one of them is added to the
        // arguments.
        String title = arguments.getString("TitleArgument");
        if (title != null)
        {
            builder.setTitle(title);
        }
        else
        {
            // 0 is the value for a missing key and leaves the dialog untitled.
            int titleId = arguments.getInt("TitleIdArgument", 0);
            if (titleId != 0)
            {
                builder.setTitle(titleId);
            }
        }

        return builder.create();
    }

    private void updateEvent(SortBy sortBy, SortOrder sortOrder)
    {
        mEvent.setSortBy(sortBy);
        mEvent.setSortOrder(sortOrder);
    }
}
