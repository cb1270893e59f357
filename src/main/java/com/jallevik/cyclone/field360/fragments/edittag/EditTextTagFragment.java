/*
 * Shows a form for creating or editing a text tag with a name and a text body, filled from a tag
 * being edited or given a default name. Job and setup UUIDs come from the fragment arguments. The
 * body can be typed, picked from predefined labels through an ItemPickerDialog whose result
 * arrives as an ItemPickedEvent, or read from a barcode scanner result. validateData copies the
 * fields into mName and mDescription, which makeTag turns into a TEXT tag that saveTag and
 * saveAndAttachTag hand to TagSaver.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESDataModel;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.BarcodeScannerActivity;
import com.jallevik.cyclone.field360.events.components.NewTagCreatedEvent;
import com.jallevik.cyclone.field360.events.dialogs.DisplayInfoOkAlertDialogEvent;
import com.jallevik.cyclone.field360.events.dialogs.ItemPickedEvent;
import com.jallevik.cyclone.field360.events.overlays.OnSaveEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.ItemPickerDialog;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.storage.save.TagSaver;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditTextTagFragment extends EditTagCommonFragment {

	/**
	 * Stores both UUIDs under the argument keys that onCreateView reads back.
	 */
	public static EditTextTagFragment newInstance(String jobUuid, String setupUuid) {

		EditTextTagFragment fragment = new EditTextTagFragment();
		Bundle args = new Bundle();
		args.putString("JobIdArgument", jobUuid);
		args.putString("SetupIdArgument", setupUuid);
		fragment.setArguments(args);
		return fragment;
	}

	@Bind(R.id.edit_text_tag_text) EditTextViewWithCallbacks mText;
	@Bind(R.id.edit_text_tag_name) EditTextViewWithCallbacks mNameText;
	@Bind(R.id.edit_text_tag_show_labels_list) ImageButton mShowLabelsList;
	/**
	 * Request code that onActivityResult matches to recognise the scanner's result.
	 */
	protected static final int SCAN_BARCODE_REQUEST_CODE = 4081;

	private String mJobUuid;
	private String mSetupUuid;

	/**
	 * Set only by validateData and read by makeTag, so these are null until a validation has run.
	 */
	private String mName;
	private String mDescription;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_edit_text_tag, container, false);
		ButterKnife.bind(this, rootView);
		// Registration here is paired with the unregister in onDestroy; onItemPicked only receives
		// events while registered.
		EventBus.getDefault().register(this);

		mJobUuid = this.getArguments().getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");
		mSetupUuid = this.getArguments().getString("SetupIdArgument", "00000000-0000-0000-0000-000000000000");

		// Returning true consumes touches that reach the root view, so they do not fall through to
		// views behind this fragment.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// mEditingTag is inherited; when it is set, its values fill the form and the keyboard is
		// asked to show for the name field.
		if (null != mEditingTag) {

			populateEditTagData(mEditingTag);
			mNameText.requestFocus();
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		} else {

			// For a new tag, the inherited getDefaultName gets a format pattern and a matching
			// regex to build the initial name.
			mNameText.setText(getDefaultName("Text %1$s", "Text ([0-9]+)"));
		}

		registerEditTextViewCallback();

		// The label picker button is hidden when there are no predefined labels to pick from.
		mShowLabelsList.setVisibility(ESDataModel.nativeGetPredefinedTagLabels() == null ? View.GONE : View.VISIBLE);
		return rootView;
	}

	@Override
	public void onDestroy() {
		unregisterEditTextViewCallback();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void saveTag() {

		Tag tag = makeTag();

		// The tag event is posted only when the UUID returned by TagSaver differs from the
		// all-zero string; errors are only logged.
		new TagSaver().saveTag(mJobUuid, mSetupUuid, tag).subscribe(uuid -> {

			if (!uuid.equals("00000000-0000-0000-0000-000000000000")) {

				EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
			}
		}, throwable -> Log.e("EditTextTagFragment", "Saving the tag failed", throwable));
	}

	@Override
	public void saveAndAttachTag() {

		Tag tag = makeTag();

		new TagSaver().saveTag(mJobUuid, mSetupUuid, tag).subscribe(uuid -> {

			if (!uuid.equals("00000000-0000-0000-0000-000000000000")) {

				EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
				// Attaching starts only after a successful save, using the UUID the save returned.
				startAttachProcess(mSetupUuid, uuid);
			}
		}, throwable -> Log.e("EditTextTagFragment", "Saving the tag failed", throwable));
	}

	@OnClick(R.id.edit_text_tag_show_labels_list)
	protected void showLabelPicker() {

		ItemPickerDialog.newInstance(ESDataModel.nativeGetPredefinedTagLabels())
				.show(getFragmentManager(), "dialog");
	}

	@OnClick(R.id.edit_text_tag_text_scan_button)
	protected void scanBarcode() {

		Intent intent = BarcodeScannerActivity.getCallingIntent(getActivity());
		startActivityForResult(intent, SCAN_BARCODE_REQUEST_CODE);
	}

	/**
	 * Only a RESULT_OK for the scanner request is used; other request codes and results leave the
	 * form unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

			case SCAN_BARCODE_REQUEST_CODE:

				if (Activity.RESULT_OK == resultCode) {

					// The barcode value is taken from the first item of the ClipData
					ClipData.Item item = data.getClipData().getItemAt(0);
					// coerceToText turns the clip item into text whatever its form, and that text
					// replaces the body.
					mText.setText(item.coerceToText(getActivity()));
				}
				break;
		}
	}

	private void populateEditTagData(Tag tag) {

		mNameText.setText(tag.getName());
		mText.setText(tag.getDescription());
	}

	@NonNull
	public Tag makeTag() {

		Tag tag = new Tag(mName, mDescription, true);
		tag.setType(Tag.Type.TEXT);
		tag.setMimeType("text/plain");

		// Copies the edited tag's UUID onto the new object; a new tag gets no UUID here.
		if (null != mEditingTag) {

			tag.setUuid(mEditingTag.getUuid());
		}

		return tag;
	}

	@Override
	public Tag.Type editsTagType() {
		return Tag.Type.TEXT;
	}

	@Override
	public boolean validateData() {

		// mName is stored even when empty, while mDescription is updated only once the name check
		// passes.
		mName = mNameText.getText().toString();

		if (TextUtils.isEmpty(mName)) {

			EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(R.string.string_edit_tag_no_name_title, R.string.string_edit_tag_no_name_message));
			return false;
		}

		mDescription = mText.getText().toString();
		return true;
	}

	/**
	 * Delivered on the main thread, so the view can be set directly; the picked value replaces the
	 * whole body.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onItemPicked(ItemPickedEvent e) {

		mText.setText(e.getSelectedItemValue());
	}


	private void registerEditTextViewCallback(){

		// Each view is registered only when its binding is present.
		if(null != mNameText)
			mNameText.register(editTextViewCallback);

		if(null != mText)
			mText.register(editTextViewCallback);
	}

	private void unregisterEditTextViewCallback(){

		if(null != mNameText)
			mNameText.unregister(editTextViewCallback);

		if(null != mText)
			mText.unregister(editTextViewCallback);
	}

}
