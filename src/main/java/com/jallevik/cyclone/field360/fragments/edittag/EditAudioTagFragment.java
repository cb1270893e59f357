/*
 * Edits or creates an audio tag: it records to and plays back from one media file, collects a name
 * and notes, and saves the result through TagSaver. onCreateView chooses the file (the edited
 * tag's data file, a fresh media path, or the path restored from saved state), and setFilePath
 * rebuilds the recorder and player around it. The record and play buttons toggle each other's
 * enabled state, and mHasRecording carries across recreation so validateData can require audio.
 * validateData fills mName and mDescription, which makeTag and the save methods then use.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.components.NewTagCreatedEvent;
import com.jallevik.cyclone.field360.events.dialogs.DisplayInfoOkAlertDialogEvent;
import com.jallevik.cyclone.field360.events.overlays.OnSaveEvent;
import com.jallevik.cyclone.field360.media.AudioPlayer;
import com.jallevik.cyclone.field360.media.AudioRecorder;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.storage.save.TagSaver;
import com.jallevik.cyclone.field360.util.FileUtils;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class EditAudioTagFragment
        extends EditTagCommonFragment
        implements MediaPlayer.OnCompletionListener {

    public static final String AUDIO_FILE_KEY = "audio_file";
    /**
     * Saved with the file path so a recreated fragment knows whether that path already holds a
     * recording.
     */
    private static final String HAS_RECORDING_KEY = "has_recording";

    @Bind(R.id.edit_audio_name)
    EditTextViewWithCallbacks mNameText;

    @Bind(R.id.edit_audio_notes)
    EditTextViewWithCallbacks mDescriptionText;

    @Bind(R.id.edit_audio_tag_play_button)
    Button mPlayButton;

    @Bind(R.id.edit_audio_tag_record_button)
    Button mRecButton;

    /**
     * mHasRecording gates validation. It is set when recording starts, when an edited tag has a
     * data file, or when restored state shows a recording was made.
     */
    private boolean mIsPlaying, mIsRecording, mHasRecording;

    private AudioPlayer mPlayer;
    private AudioRecorder mRecorder;

    private String mFilePath;

    /**
     * mName and mDescription are assigned only in validateData, so makeTag builds a tag with a
     * null name and notes unless validation ran first.
     */
    private String mJobUuid, mSetupUuid, mName, mDescription;

    public static EditAudioTagFragment newInstance(String jobId, String setupId) {
        EditAudioTagFragment fragment = new EditAudioTagFragment();
        Bundle args = new Bundle();
        args.putString("JobIdArgument", jobId);
        args.putString("SetupIdArgument", setupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_edit_audio_tag, container, false);
        ButterKnife.bind(this, rootView);

        Bundle args = getArguments();

        // Consuming every touch on the root view keeps taps from reaching whatever lies beneath
        // this fragment's layout.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; //don't propagate
            }
        });

        // Missing ids fall back to the same fixed UUID literal that the save callbacks compare the
        // returned id against.
        mJobUuid = args.getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");
        mSetupUuid = args.getString("SetupIdArgument", "00000000-0000-0000-0000-000000000000");

        // mEditingTag comes from the base class; when it is set, its name, notes and data file are
        // loaded and the keyboard is shown for the name field.
        if(mEditingTag != null) {
            populateEditTagData(mEditingTag);
            mNameText.requestFocus();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            // A new tag gets a fresh media file path, and play stays disabled until a recording is
            // stopped.
            File file = FileUtils.makeMediaFileName(2);
            setFilePath(file.getPath());
            mPlayButton.setEnabled(false);
            mNameText.setText(getDefaultName("Audio %1$s", "Audio ([0-9]+)"));
        }

        registerEditTextViewCallback();

        // After recreation, the saved path replaces the one chosen above, along with its recorder
        // and player. A non-empty path that was recorded before saving enables play.
        if (savedInstanceState != null) {
            String value = savedInstanceState.getString(AUDIO_FILE_KEY);

            if (value != null) {
                setFilePath(value);

                if (!TextUtils.isEmpty(value) && savedInstanceState.getBoolean(HAS_RECORDING_KEY)) {
                    mHasRecording = true;
                    mPlayButton.setEnabled(true);
                }
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(AUDIO_FILE_KEY, mFilePath);
        outState.putBoolean(HAS_RECORDING_KEY, mHasRecording);
    }

    @Override
    public void onDestroy() {
        // Callbacks are unregistered before the base teardown; the recorder and player exist here
        // because every onCreateView path calls setFilePath.
        unregisterEditTextViewCallback();
        super.onDestroy();
        mRecorder.stop();
        mPlayer.stop();
    }

    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void saveTag() {
        Tag t = makeTag();
        TagSaver tagSaver = new TagSaver();

        // The result is handled asynchronously: only an id other than the fixed UUID literal posts
        // OnSaveEvent, and errors are just logged.
        tagSaver.saveTag(mJobUuid, mSetupUuid, t)
            .subscribe(id -> {
                if (!id.equals("00000000-0000-0000-0000-000000000000"))
                    EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
            }, throwable -> Log.e("EditAudioTagFragment", "Saving the tag failed", throwable));
    }

    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void saveAndAttachTag() {
        Tag t = makeTag();
        TagSaver tagSaver = new TagSaver();

        tagSaver.saveTag(mJobUuid, mSetupUuid, t)
                .subscribe(id -> {
                    if (!id.equals("00000000-0000-0000-0000-000000000000")) {
                        EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
                        // Attaching starts only after a successful save, using the id TagSaver
                        // returned.
                        startAttachProcess(mSetupUuid, id);
                    }
                }, throwable -> Log.e("EditAudioTagFragment", "Saving the tag failed", throwable));
    }

    /**
     * mFilePath is assigned only here, and each call replaces the recorder and player, so both
     * follow the current path; the player reports completion back to this fragment.
     */
    private void setFilePath(String filePath) {
        mFilePath = filePath;
        mRecorder = new AudioRecorder(mFilePath);
        mPlayer = new AudioPlayer(mFilePath, this);
    }

    private void populateEditTagData(Tag tag) {
        mNameText.setText(tag.getName());
        mDescriptionText.setText(tag.getDescription());
        setFilePath(tag.getDataFile());
        // A non-empty data file on the edited tag counts as an existing recording, so the tag
        // passes validation without being recorded again.
        if (!TextUtils.isEmpty(mFilePath)) {
            mHasRecording = true;
        }
    }

    @NonNull
    public Tag makeTag() {
        Tag t = new Tag(mName, mDescription, true);
        t.setDataFile(mFilePath);
        t.setMimeType(FileUtils.getMimeType(mFilePath));
        t.setType(Tag.Type.AUDIO);
        // Copying the edited tag's UUID ties the saved tag to the one being edited; for a new tag
        // no UUID is set here.
        if(mEditingTag != null) {
            t.setUuid(mEditingTag.getUuid());
        }

        return t;
    }

    @Override
    public Tag.Type editsTagType() {
        return Tag.Type.AUDIO;
    }

    /**
     * The name is checked first, so a blank name reports only the no-name alert. Example: a new
     * tag that is named but never recorded has a path, yet mHasRecording is false, so the no-data
     * alert is posted and false returned.
     */
    @Override
    public boolean validateData() {
        mName = mNameText.getText().toString();
        if(TextUtils.isEmpty(mName)) {
            EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(R.string.string_edit_tag_no_name_title,
                    R.string.string_edit_tag_no_name_message));
            return false;
        }
        mDescription = mDescriptionText.getText().toString();
        if(TextUtils.isEmpty(mFilePath) || !mHasRecording) {
            EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(R.string.string_edit_tag_no_data_title,
                    R.string.string_edit_tag_no_data_message));
            return false;
        }
        return true;
    }

    @OnClick(R.id.edit_audio_tag_record_button)
    protected void onRecordButtonClick(Button button) {
        if (mIsRecording) {
            mRecorder.stop();
            button.setText(getString(R.string.recording_rec));
            mIsRecording = false;
            mPlayButton.setEnabled(true);
        } else {
            // The flag is set when recording starts, so a take that is started and then stopped at
            // once still counts as a recording.
            mHasRecording = true;
            mRecorder.start();

            button.setText(getString(R.string.recording_stop_rec));
            mIsRecording = true;
            // Play is disabled while recording and re-enabled on stop, so playback cannot be
            // started from the button while the file is being written.
            mPlayButton.setEnabled(false);
        }
    }

    @OnClick(R.id.edit_audio_tag_play_button)
    protected void onPlayButtonClick(Button button) {
        if (mIsPlaying) {
            mPlayer.stop();
            button.setText(getString(R.string.recording_play));

            mIsPlaying = false;
            mRecButton.setEnabled(true);
        } else {
            // Record is disabled during playback and re-enabled on stop or on completion.
            mPlayer.start();
            button.setText(getString(R.string.recording_stop_play));

            mIsPlaying = true;
            mRecButton.setEnabled(false);
        }
    }

    /**
     * Called by the MediaPlayer when playback ends, it resets the same state as pressing stop.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mPlayer.stop();
        mPlayButton.setText(getString(R.string.recording_play));

        mIsPlaying = false;
        mRecButton.setEnabled(true);
    }

    /**
     * Both register and unregister skip view fields that are null, so calling them then does
     * nothing for that view.
     */
    private void registerEditTextViewCallback() {
        if(mNameText != null) {
            mNameText.register(editTextViewCallback);
        }
        if(mDescriptionText != null) {
            mDescriptionText.register(editTextViewCallback);
        }
    }

    private void unregisterEditTextViewCallback() {
        if(mNameText != null) {
            mNameText.unregister(editTextViewCallback);
        }
        if(mDescriptionText != null) {
            mDescriptionText.unregister(editTextViewCallback);
        }
    }
}
