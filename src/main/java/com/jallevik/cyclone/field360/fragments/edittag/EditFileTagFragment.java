/*
 * Creates or edits a tag of type DOCUMENT that points at one chosen file and has a name and a
 * description. onCreateView reads the job and setup ids, then either fills the form from
 * mEditingTag or proposes a default name. The pick button posts a FileTagEvent, and receiveFile
 * accepts a URI, resolving it to the path shown on screen. validateData must run before makeTag,
 * because it is the only place mName and mDescription are set. saveTag or saveAndAttachTag then
 * pass the tag to TagSaver, and the file URI survives recreation as a string in instance state.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESFileUtils;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.components.NewTagCreatedEvent;
import com.jallevik.cyclone.field360.events.dialogs.DisplayInfoOkAlertDialogEvent;
import com.jallevik.cyclone.field360.events.overlays.OnSaveEvent;
import com.jallevik.cyclone.field360.events.tag.FileTagEvent;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.storage.save.TagSaver;
import com.jallevik.cyclone.field360.util.FileUtils;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates an edit file tag view.
 */

public class EditFileTagFragment extends EditTagCommonFragment {
    /**
     * The URI is saved under this key as a String rather than a Parcelable, and onCreateView
     * parses it back.
     */
    private static final String FILE_URL_KEY = "file_url";

    private String mSetupUuid;
    private String mJobUuid;

    /**
     * mFilePath goes into the tag and onto the screen; mFileUri is what instance state keeps.
     */
    private Uri mFileUri;
    private String mFilePath;

    private String mName;
    private String mDescription;

    @Bind(R.id.edit_file_name) EditTextViewWithCallbacks mNameText;
    @Bind(R.id.edit_file_description) EditTextViewWithCallbacks mDescriptionText;
    @Bind(R.id.edit_file_path) TextView mFilePathView;

    /**
     * Static creator for new instances of the edit file tag view
     *
     * @param fileUriString
     * @param jobUuid
     * @param setupUuid
     * @return the new instance
     */
    public static EditFileTagFragment newInstance(String fileUriString, String jobUuid, String setupUuid) {
        EditFileTagFragment fragment = new EditFileTagFragment();

        Bundle args = new Bundle();
        // These keys must match the ones onCreateView reads for the job and setup ids.
        args.putString("FileUriString", fileUriString);
        args.putString("JobIdArgument", jobUuid);
        args.putString("SetupIdArgument", setupUuid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate( R.layout.fragment_edit_file_tag, container, false );
        ButterKnife.bind(this, rootView);

        Bundle args = getArguments();
        // A missing id falls back to a fixed UUID string rather than staying null.
        mJobUuid = args.getString("JobIdArgument", null);
        if (mJobUuid == null) {
            mJobUuid = "00000000-0000-0000-0000-000000000000";
        }
        mSetupUuid = args.getString("SetupIdArgument", null);
        if (mSetupUuid == null) {
            mSetupUuid = "00000000-0000-0000-0000-000000000000";
        }

        // Returning true consumes every touch on the root view, so taps on empty space are not
        // passed to views behind the fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        if(mEditingTag != null) {
            populateEditTagData(mEditingTag);

            // Force focus on mNameText field and keyboard to open
            mNameText.requestFocus();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        else {
            // The format and the pattern share the prefix "File", so a generated name such as
            // "File 3" also matches the pattern's numeric group.
            mNameText.setText(getDefaultName("File %1$s", "File ([0-9]+)"));
        }

        registerEditTextViewCallback();

        // A saved URI goes through receiveFile again, replacing any path loaded from the edited
        // tag above.
        if (savedInstanceState != null) {
            String fileUrlString = savedInstanceState.getString(FILE_URL_KEY);
            if (fileUrlString != null) {
                receiveFile(Uri.parse(fileUrlString));
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mFileUri != null) {
            outState.putString(FILE_URL_KEY, mFileUri.toString());
        }
    }

    @Override
    public void onDestroy() {
        unregisterEditTextViewCallback();
        super.onDestroy();
    }

    /**
     * Receives the chosen file and shows its path.
     *
     * @param data
     */
    @Override
    public void receiveFile(Uri data) {
        // The resolved path is shown as it is in the path label, and makeTag later stores it as
        // the tag's data file.
        mFileUri = data;
        mFilePath = ESFileUtils.getPath(getActivity(), mFileUri);
        mFilePathView.setText(mFilePath);
    }

    @Override
    public void saveTag() {
        Tag newTag = makeTag();

        TagSaver tagSaver = new TagSaver();
        tagSaver.saveTag(mJobUuid, mSetupUuid, newTag).subscribe(
                                    tagId -> {
                                        if (!tagId.equals("00000000-0000-0000-0000-000000000000")) {
                                            EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
                                        }
                                    },
                                    throwable -> Log.e("EditFileTagFragment", "Saving the tag failed", throwable)
        );
    }

    @Override
    public void saveAndAttachTag() {
        Tag newTag = makeTag();

        TagSaver tagSaver = new TagSaver();
        // Unlike saveTag, a successful id also starts the attach process after NewTagCreatedEvent
        // has been posted. A failed save is only logged.
        tagSaver.saveTag(mJobUuid, mSetupUuid, newTag).subscribe(
                tagId -> {
                    if (!tagId.equals("00000000-0000-0000-0000-000000000000")) {
                        EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
                        startAttachProcess(mSetupUuid, tagId);
                    }
                },
                throwable -> Log.e("EditFileTagFragment", "Saving the tag failed", throwable)
        );
    }

    /**
     * Populates fields with data when editing a file tag.
     *
     */
    private void populateEditTagData(Tag tag) {
        mNameText.setText(tag.getName());
        // The description is set as plain text, matching validateData, which stores the typed text
        // without HTML encoding.
        mDescriptionText.setText(tag.getDescription());
        mFilePath = tag.getDataFile();
        // The stored path is parsed as a URI. For example, "/x/a.pdf" yields a URI with that path
        // and no scheme, which onSaveInstanceState later writes back as "/x/a.pdf".
        mFileUri = Uri.parse(mFilePath);
        mFilePathView.setText(mFilePath);
    }

    /**
     * Makes a new file tag
     *
     * @return tag which was created
     */
    @NonNull
    public Tag makeTag() {
        // mName and mDescription come from the last validateData call; before that call they are
        // null.
        Tag newTag = new Tag(mName, mDescription, true);
        newTag.setDataFile(mFilePath);
        newTag.setMimeType(FileUtils.getMimeType(mFilePath));
        // The type matches what editsTagType reports, and the MIME type is derived from the file
        // path.
        newTag.setType(Tag.Type.DOCUMENT);

        // An edited tag's UUID is carried over to the new Tag object.
        if (mEditingTag != null) {
            newTag.setUuid(mEditingTag.getUuid());
        }

        return newTag;
    }

    @Override
    public Tag.Type editsTagType() {
        return Tag.Type.DOCUMENT;
    }

    /**
     * Validates data on edit tag view.
     *
     * @return whether data is valid or not
     */
    @Override
    public boolean validateData() {
        // The checks run in order: name first, then file path. The first failure posts a single
        // alert and returns false.
        mName = mNameText.getText().toString();
        if (TextUtils.isEmpty(mName)) {
            EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(
                            R.string.string_edit_tag_no_name_title, R.string.string_edit_tag_no_name_message));
            return false;
        }

        mDescription = mDescriptionText.getText().toString();

        // mFilePath is set only by receiveFile or populateEditTagData, so a new tag with no picked
        // file fails here.
        if (TextUtils.isEmpty(mFilePath)) {
            EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(
                            R.string.string_edit_tag_no_data_title, R.string.string_edit_tag_no_data_message));
            return false;
        }

        return true;
    }

    /**
     * Posts an event to pick a file for the tag.
     */
    @OnClick(R.id.edit_file_pick_file_button)
    protected void recordVideo() {
        // Posts a FileTagEvent with no data. The bound button is the pick-file button.
        EventBus.getDefault().post(new FileTagEvent());
    }

    /**
     * Register this Fragment for data changes on the name and description text fields
     */
    private void registerEditTextViewCallback() {
        // The null checks cover views that were never bound. editTextViewCallback comes from the
        // parent class, and onDestroy removes it again.
        if (mNameText != null) { mNameText.register(editTextViewCallback); }
        if (mDescriptionText != null) { mDescriptionText.register(editTextViewCallback); }
    }

    /**
     * Unregister this Fragment from data changes from the name and description text fields
     */
    private void unregisterEditTextViewCallback() {
        if (mNameText != null) { mNameText.unregister(editTextViewCallback); }
        if (mDescriptionText != null) { mDescriptionText.unregister(editTextViewCallback); }
    }
}
