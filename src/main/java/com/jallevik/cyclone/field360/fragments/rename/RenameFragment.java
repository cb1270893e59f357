package com.jallevik.cyclone.field360.fragments.rename;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivivan.espresso.framework.events.Event;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.dialogs.DisplayInfoOkAlertDialogEvent;
import com.jallevik.cyclone.field360.events.overlays.OnBackButtonEvent;
import com.jallevik.cyclone.field360.events.overlays.OnSaveEvent;
import com.jallevik.cyclone.field360.fragments.base.BaseFragment;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Overlay (in TransparentActivity) that renames a setup or a bundle. The name field starts with
 * the current name (the title argument). Save refuses an empty name with an alert; otherwise the
 * record is renamed and OnSaveEvent is posted with the renamed event as its action, which the
 * overlay re-posts sticky for the browser to reload before it closes. Cancel and back close the
 * overlay.
 */
public abstract class RenameFragment extends BaseFragment {

    protected static final String UUID_ARGUMENT = "UuidArgument";
    protected static final String TITLE_ARGUMENT = "TitleArgument";

    private EditTextViewWithCallbacks mNameText;
    private Button mSaveButton;

    protected String mUuid;

    protected static Bundle makeArguments(String uuid, String title) {
        Bundle args = new Bundle();
        args.putString(UUID_ARGUMENT, uuid);
        args.putString(TITLE_ARGUMENT, title);
        return args;
    }

    /**
     * String resource of the header.
     */
    protected abstract int getHeaderTitle();

    /**
     * Filters for the name field, or null for none.
     */
    protected abstract InputFilter[] getNameFilters();

    protected abstract Observable<Boolean> rename(String uuid, String newName);

    protected abstract Event makeRenamedEvent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rename, container, false);
        // Consumes every touch so that views lying underneath this overlay never receive it.
        rootView.setOnTouchListener((v, event) -> true);

        mUuid = getArguments().getString(UUID_ARGUMENT);

        ((TextView) rootView.findViewById(R.id.rename_header_title)).setText(getHeaderTitle());
        mNameText = (EditTextViewWithCallbacks) rootView.findViewById(R.id.rename_name);
        InputFilter[] filters = getNameFilters();
        if (filters != null) {
            mNameText.setFilters(filters);
        }
        // A restored field keeps its own text.
        if (savedInstanceState == null) {
            String title = getArguments().getString(TITLE_ARGUMENT);
            mNameText.setText(title);
            if (title != null) {
                mNameText.setSelection(mNameText.getText().length());
            }
        }
        mNameText.register(editTextViewCallback);

        mSaveButton = (Button) rootView.findViewById(R.id.rename_save_button);
        mSaveButton.setOnClickListener(v -> onSaveButtonClick());
        rootView.findViewById(R.id.rename_cancel_button).setOnClickListener(
                v -> EventBus.getDefault().post(new OnBackButtonEvent()));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (mNameText != null) {
            mNameText.unregister(editTextViewCallback);
        }
        super.onDestroyView();
    }

    private void onSaveButtonClick() {
        String name = mNameText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(
                    R.string.string_rename_no_name_title, R.string.string_rename_no_name_message));
            return;
        }
        // disable save button immediately to prevent multiclick issues
        mSaveButton.setEnabled(false);
        rename(mUuid, name).subscribe(
                renamed -> EventBus.getDefault().post(new OnSaveEvent(makeRenamedEvent())),
                error -> {
                    Log.e("RenameFragment", "Rename failed", error);
                    if (mSaveButton != null) {
                        mSaveButton.setEnabled(true);
                    }
                });
    }
}
