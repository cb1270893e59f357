/*
 * Shows a dialog for choosing a sort field and direction, then posts the caller's SortEvent on the
 * default EventBus. The initial SortBy travels as an int in the arguments and also serves as the
 * preselected row of the single-choice list. Tapping a row only updates mSortBy. Nothing is posted
 * until the ascending or descending button is pressed, which writes the field and order into the
 * event, posts it and dismisses.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.sort.SortEvent;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;

import org.greenrobot.eventbus.EventBus;

/** Handles displaying a list of options for sort by context and later for sort order */
public class SortOptionsDialogFragment extends BaseDialogFragment {
    @SuppressWarnings("WeakerAccess")
    public static final String TAG = "SortOptionsDialogFragment";

    private SortEvent mEvent;
    private SortBy mSortBy;

    public SortOptionsDialogFragment() {
    }

    /**
     * The SortBy is stored through toInt and read back through parseInt, so both must agree with
     * the row order of string_array_sort_by for the right row to be preselected.
     */
    public static SortOptionsDialogFragment newInstance(SortBy sortBy, SortEvent event) {
        SortOptionsDialogFragment fragment = new SortOptionsDialogFragment();
        Bundle dialogArguments = new Bundle();
        dialogArguments.putInt("TitleIdArgument", sortBy.toInt());
        dialogArguments.putParcelable("SortEventArgument", event);
        fragment.setArguments(dialogArguments);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        int selectedItemIndex = bundle.getInt("TitleIdArgument");

        // Both fields are reread from the arguments each time the dialog is created, so a row
        // picked before the dialog is recreated reverts to the original SortBy.
        mSortBy = SortBy.parseInt(selectedItemIndex);
        mEvent = bundle.getParcelable("SortEventArgument");

        return new AlertDialog.Builder(getActivity(), getDialogStyleThemeResourceId())
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.string_sort_dialog_title)
                .setPositiveButton(R.string.string_sort_dialog_ascending, (dialog, which) -> {
                    updateEvent(mSortBy, SortOrder.ASCENDING);
                    EventBus.getDefault().post(mEvent);
                    dismiss();
                })
                .setNegativeButton(R.string.string_sort_dialog_descending, (dialog, which) -> {
                    updateEvent(mSortBy, SortOrder.DESCENDING);
                    EventBus.getDefault().post(mEvent);
                    dismiss();
                })
                .setSingleChoiceItems(R.array.string_array_sort_by, selectedItemIndex,
                        (dialog, indexOfItemSelected) -> {
                            mSortBy = SortBy.parseInt(indexOfItemSelected);
                        })
                .create();
    }

    private void updateEvent(SortBy sortBy, SortOrder sortOrder) {
        mEvent.setSortBy(sortBy);
        mEvent.setSortOrder(sortOrder);
    }
}
