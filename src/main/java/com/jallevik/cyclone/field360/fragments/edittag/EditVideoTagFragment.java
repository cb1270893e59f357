/*
 * Shows a form for creating or editing a video tag with a name, a description and a video that
 * plays inline and opens in an external player on touch. The video comes either from the tag being
 * edited or through receiveVideo with a file URI, which also resolves a file path. The URI is kept
 * across instance-state saves and replayed on resume. Record buttons only post a VideoTagEvent.
 * validateData captures the text fields and requires both a name and a video path before makeTag
 * builds a VIDEO tag that saveTag or saveAndAttachTag passes to TagSaver.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.mivivan.espresso.framework.ESFileUtils;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.components.NewTagCreatedEvent;
import com.jallevik.cyclone.field360.events.dialogs.DisplayInfoOkAlertDialogEvent;
import com.jallevik.cyclone.field360.events.overlays.OnSaveEvent;
import com.jallevik.cyclone.field360.events.tag.VideoTagEvent;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.storage.save.TagSaver;
import com.jallevik.cyclone.field360.util.FileUtils;
import com.jallevik.cyclone.field360.util.GenericFileProvider;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

import org.greenrobot.eventbus.EventBus;

public class EditVideoTagFragment extends EditTagCommonFragment {

	/**
	 * Places the video URI string and both UUIDs in the fragment arguments.
	 */
	public static EditVideoTagFragment newInstance(String videoFileUriString, String jobUuid, String setupUuid) {

		EditVideoTagFragment fragment = new EditVideoTagFragment();
		Bundle args = new Bundle();
		args.putString("FileUriString", videoFileUriString);
		args.putString("JobIdArgument", jobUuid);
		args.putString("SetupIdArgument", setupUuid);
		fragment.setArguments(args);
		return fragment;
	}


	@Bind(R.id.edit_video_tag_video) VideoView mVideo;
	@Bind(R.id.edit_video_tag_fake_video) ImageButton mFakeVideo;
	@Bind(R.id.edit_video_record_button) ImageButton mVideoButton;
	@Bind(R.id.edit_video_record_small_button) ImageButton mVideoSmallButton;
	@Bind(R.id.edit_video_tag_name) EditTextViewWithCallbacks mNameText;
	@Bind(R.id.edit_video_tag_description) EditTextViewWithCallbacks mDescriptionText;

	/**
	 * Bundle key for the video URI, written in onSaveInstanceState and read back in onCreateView.
	 */
	private static final String VIDEO_URL_KEY = "video_url";
	/**
	 * Holds either the path resolved from a received URI or the raw data file of an edited tag;
	 * both makeTag and validateData depend on it.
	 */
	private String mVideoFilePath;

	private String mJobUuid;
	private String mSetupUuid;
	private Uri mVideoFileUri;
	private String mName;
	private String mDescription;

	/**
	 * Keeps onVideoTouch from launching more than one player per visit; it is reset in onResume.
	 */
	private boolean mVideoStartedPlaying;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_edit_video_tag, container, false);
		ButterKnife.bind(this, rootView);

		Bundle extras = this.getArguments();
		mJobUuid = extras.getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");
		mSetupUuid = extras.getString("SetupIdArgument", "00000000-0000-0000-0000-000000000000");

		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// Raises the large record button above overlapping siblings in its parent so it is drawn
		// on top of the video area.
		mVideoButton.bringToFront();

		if (null != mEditingTag) {

			populateEditTagData(mEditingTag);
			mNameText.requestFocus();
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		} else {

			// A new tag starts with the large record button and no video.
			setBigVideoButtonVisible(true);
			mNameText.setText(getDefaultName("Video %1$s", "Video ([0-9]+)"));

		}

		registerEditTextViewCallback();

		// After recreation, a saved URI is fed back through receiveVideo, so the path is resolved
		// again and playback restarts.
		if (null != savedInstanceState) {

			String recordedVideoString = savedInstanceState.getString(VIDEO_URL_KEY);

			if (null != recordedVideoString) {

				receiveVideo(Uri.parse(recordedVideoString));
			}
		}

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// Only a known URI is stored, so a fragment without a video restores with none.
		if (null != mVideoFileUri)
			outState.putString(VIDEO_URL_KEY, mVideoFileUri.toString());
	}

	@Override
	public void onDestroy() {
		unregisterEditTextViewCallback();
		super.onDestroy();
	}

	@Override
	public void onResume() {

		super.onResume();
		// Example: the first touch opens the player and sets the flag; without this reset, touches
		// after returning from the player would be ignored.
		mVideoStartedPlaying = false;

		// VideoView playback restarts each time the fragment resumes with a video.
		if (null != mVideoFileUri) {

			setVideo();
		}
	}

	@Override
	public void receiveVideo(Uri fileUri) {

		mVideoFileUri = fileUri;
		mVideoFilePath = ESFileUtils.getPath(getActivity(), mVideoFileUri);
		setVideo();
	}

	/**
	 * Swaps the placeholder and large button for the playing VideoView and leaves only the small
	 * record button visible for re-recording.
	 */
	private void setVideo() {

		mFakeVideo.setVisibility(View.GONE);
		mVideoButton.setVisibility(View.GONE);
		mVideo.setVisibility(View.VISIBLE);
		mVideo.setVideoURI(mVideoFileUri);
		mVideo.start();
		setBigVideoButtonVisible(false);

	}

	private void setBigVideoButtonVisible(final boolean bigButtonVisible) {

		if (bigButtonVisible) {

			mVideoButton.setVisibility(View.VISIBLE);
			mVideoSmallButton.setVisibility(View.GONE);

		} else {

			mVideoButton.setVisibility(View.GONE);
			mVideoSmallButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void saveTag() {

		Tag tag = makeTag();

		// Same flow as the text tag: the event posts only when TagSaver returns a UUID other than
		// the all-zero string, and failures are only logged.
		new TagSaver().saveTag(mJobUuid, mSetupUuid, tag).subscribe(uuid -> {

			if (!uuid.equals("00000000-0000-0000-0000-000000000000")) {

				EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
			}
		}, throwable -> Log.e("EditVideoTagFragment", "Saving the tag failed", throwable));
	}

	@Override
	public void saveAndAttachTag() {

		Tag tag = makeTag();

		new TagSaver().saveTag(mJobUuid, mSetupUuid, tag).subscribe(uuid -> {

			if (!uuid.equals("00000000-0000-0000-0000-000000000000")) {

				EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
				startAttachProcess(mSetupUuid, uuid);
			}
		}, throwable -> Log.e("EditVideoTagFragment", "Saving the tag failed", throwable));
	}

	private void populateEditTagData(Tag tag) {

		mNameText.setText(tag.getName());
		mDescriptionText.setText(tag.getDescription());

		// A tag of another type keeps its name and description but starts without a video.
		if (tag.getType() == Tag.Type.VIDEO) {

			mVideoFilePath = tag.getDataFile();
			// The stored data file string is parsed as the URI that setVideo plays.
			mVideoFileUri = Uri.parse(mVideoFilePath);
			setVideo();

		} else {

			setBigVideoButtonVisible(true);
		}
	}

	@NonNull
	public Tag makeTag() {

		Tag tag = new Tag(mName, mDescription, true);

		tag.setDataFile(mVideoFilePath);
		// The MIME type is derived from the file path, so it follows the recorded file.
		tag.setMimeType(FileUtils.getMimeType(mVideoFilePath));
		tag.setType(Tag.Type.VIDEO);

		// Copies the edited tag's UUID onto the new object; a new tag gets none here.
		if (null != mEditingTag) {

			tag.setUuid(mEditingTag.getUuid());
		}

		return tag;
	}

	@Override
	public Tag.Type editsTagType() {
		return Tag.Type.VIDEO;
	}

	@Override
	public boolean validateData() {

		mName = mNameText.getText().toString();

		if (TextUtils.isEmpty(mName)) {

			EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(R.string.string_edit_tag_no_name_title, R.string.string_edit_tag_no_name_message));
			return false;
		}

		mDescription = mDescriptionText.getText().toString();

		// This check runs after the description is captured, so a missing video still updates
		// mDescription before the method fails.
		if (TextUtils.isEmpty(mVideoFilePath)) {

			EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(R.string.string_edit_tag_no_data_title, R.string.string_edit_tag_no_data_message));
			return false;
		}

		return true;
	}

	@OnTouch(R.id.edit_video_tag_video)
	protected boolean onVideoTouch() {

		// Every branch returns true, so the video view consumes all its touch events whether or
		// not a player opens.
		if (null == mVideoFileUri) {
			return true;
		}

		// A single tap delivers several motion events, for example a down and then an up; without
		// this flag each one would start a player.
		if (mVideoStartedPlaying) {
			return true;
		}

		Intent playVideo = new Intent();
		playVideo.setAction(Intent.ACTION_VIEW);
		// The file path is turned into a URI other apps can open, and the read grant lets the
		// chosen player read it.
		Uri uri = GenericFileProvider.getPublicUri(getActivity(), mVideoFilePath);
		playVideo.setDataAndType(uri, "video/*");
		playVideo.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		this.startActivity(playVideo);

		mVideoStartedPlaying = true;
		return true;
	}

	@OnClick({R.id.edit_video_record_button, R.id.edit_video_record_small_button})
	protected void recordVideo() {

		// Recording is not started here; the fragment only posts the event.
		EventBus.getDefault().post(new VideoTagEvent());
	}

	private void registerEditTextViewCallback(){

		if(null != mNameText)
			mNameText.register(editTextViewCallback);

		if(null != mDescriptionText)
			mDescriptionText.register(editTextViewCallback);
	}

	private void unregisterEditTextViewCallback(){

		if(null != mNameText)
			mNameText.unregister(editTextViewCallback);

		if(null != mDescriptionText)
			mDescriptionText.unregister(editTextViewCallback);
	}
}
