/*
 * Creates or edits a tag of type CMI, which is made of a data file and a preview image plus a name
 * and a description. onCreateView reads the job and setup ids from the arguments. It then either
 * fills the form from mEditingTag or shows the capture button and a default name. The capture and
 * measure buttons post EventBus events, and receiveFiles accepts a CMI URI and a preview URI,
 * shows the preview and swaps the buttons. validateData must run before makeTag, because it is the
 * only place mName and mDescription are set. saveTag or saveAndAttachTag then hand the built Tag
 * to TagSaver, and both URIs survive recreation through the instance-state bundle.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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

import com.mivivan.espresso.framework.ESFileUtils;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.components.NewTagCreatedEvent;
import com.jallevik.cyclone.field360.events.dialogs.DisplayInfoOkAlertDialogEvent;
import com.jallevik.cyclone.field360.events.overlays.OnSaveEvent;
import com.jallevik.cyclone.field360.events.tag.CmiCaptureTagEvent;
import com.jallevik.cyclone.field360.events.tag.CmiMeasureTagEvent;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.storage.save.TagSaver;
import com.jallevik.cyclone.field360.util.CmiUtil;
import com.jallevik.cyclone.field360.util.FileUtils;
import com.jallevik.cyclone.field360.util.GenericFileProvider;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates an edit Cmi tag view.
 */

public class EditCmiTagFragment extends EditTagCommonFragment {
    /**
     * Bundle keys under which onSaveInstanceState keeps the two URIs as Parcelables.
     */
    private static final String CMI_URL_KEY = "cmi_url";
    private static final String PREVIEW_URL_KEY = "preview_url";

    /**
     * Set once in onCreateView from the arguments, then passed to TagSaver and to
     * startAttachProcess.
     */
    private String mSetupUuid;
    private String mJobUuid;

    /**
     * The URI and the path are set together by receiveFiles and populateEditTagData. The path goes
     * into the saved tag; the URI goes into instance state and the measure event.
     */
    private Uri mCmiUri;
    private String mCmiPath;

    /**
     * The preview URI drives the displayed image. The preview path becomes the tag's thumbnail and
     * the file that onImageClick opens.
     */
    private Uri mPreviewUri;
    private String mPreviewPath;

    /**
     * Filled only by validateData and read by makeTag.
     */
    private String mName;
    private String mDescription;

    @Bind(R.id.edit_cmi_name)
    EditTextViewWithCallbacks mNameText;
    @Bind(R.id.edit_cmi_description)
    EditTextViewWithCallbacks mDescriptionText;

    @Bind(R.id.edit_cmi_tag_photo)
    ImageButton mCmiPreview;
    @Bind(R.id.edit_cmi_take_shoot_button)
    ImageButton mCmiCaptureButton;
    @Bind(R.id.edit_cmi_take_shoot_small_button)
    ImageButton mCmiMeasureSmallButton;

    /**
     * Set in initImageLoader, which onCreateView calls before populateEditTagData or a restored
     * receiveFiles can use them.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    /**
     * Static creator for new instances of the edit CMI tag view
     *
     * @param fileUriString
     * @param jobUuid
     * @param setupUuid
     * @return the new instance
     */
    public static EditCmiTagFragment newInstance(String fileUriString, String jobUuid, String setupUuid) {
        EditCmiTagFragment fragment = new EditCmiTagFragment();

        // These argument keys must match the ones onCreateView reads for the job and setup ids.
        Bundle args = new Bundle();
        args.putString("FileUriString", fileUriString);
        args.putString("JobIdArgument", jobUuid);
        args.putString("SetupIdArgument", setupUuid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_edit_cmi_tag, container, false);
        // Must run before any bound view is touched below; the annotated fields are null until it
        // does.
        ButterKnife.bind(this, rootView);

        // LinkMovementMethod lets links inside the description text respond to taps.
        mDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        initImageLoader();

        // getArguments is used without a null check, so the fragment expects to be created through
        // newInstance.
        Bundle args = getArguments();
        mJobUuid = args.getString("JobIdArgument", null);
        // A missing id falls back to a fixed UUID string rather than staying null.
        if (mJobUuid == null) {
            mJobUuid = "00000000-0000-0000-0000-000000000000";
        }
        mSetupUuid = args.getString("SetupIdArgument", null);
        if (mSetupUuid == null) {
            mSetupUuid = "00000000-0000-0000-0000-000000000000";
        }

        // Returning true consumes every touch that reaches the root view, so taps on empty space
        // are not passed to views behind the fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // When editing, the fields come from the existing tag and its preview hides the big
        // capture button. A new tag instead shows the capture button and proposes a name from
        // getDefaultName.
        if(mEditingTag != null) {
            populateEditTagData(mEditingTag);

            // Force focus on mNameText field and keyboard to open
            mNameText.requestFocus();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        else {
            setBigPhotoButtonVisible(true);
            // The format and the pattern share the prefix "3D Image", so a name produced by the
            // format, such as "3D Image 2", also matches the pattern's numeric group.
            mNameText.setText(getDefaultName("3D Image %1$s", "3D Image ([0-9]+)"));
        }

        // Paired with unregisterEditTextViewCallback in onDestroy.
        registerEditTextViewCallback();

        // Restored URIs replace anything the editing branch loaded above. receiveFiles runs only
        // when both were saved, because it resolves and displays both of them.
        if (savedInstanceState != null) {
            mCmiUri = savedInstanceState.getParcelable(CMI_URL_KEY);
            mPreviewUri = savedInstanceState.getParcelable(PREVIEW_URL_KEY);
            if (mCmiUri != null && mPreviewUri != null) {
                receiveFiles(mCmiUri, mPreviewUri);
            }
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each URI is written only when it is set. A missing one reads back as null in
        // onCreateView, which then skips receiveFiles.
        if (mCmiUri != null) {
            outState.putParcelable(CMI_URL_KEY, mCmiUri);
        }

        if (mPreviewUri != null) {
            outState.putParcelable(PREVIEW_URL_KEY, mPreviewUri);
        }
    }

    @Override
    public void onDestroy() {
        unregisterEditTextViewCallback();
        super.onDestroy();
    }

    /**
     * Initialises the image loader.
     */
    private void initImageLoader() {
        // inSampleSize 1 decodes at full size and inScaled false turns off density scaling, so the
        // preview keeps the image's pixel dimensions. considerExifParams applies the EXIF
        // orientation.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;

        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory().decodingOptions(options).considerExifParams(true).build();
    }

    /**
     * Receives the CMI file and its preview image and shows the preview.
     *
     * @param cmiUri
     * @param previewUri
     */
    @Override
    public void receiveFiles(Uri cmiUri, Uri previewUri) {
        // Neither argument may be null: mPreviewUri.toString() is called unconditionally below,
        // and both URIs are resolved to paths with ESFileUtils.getPath.
        mCmiUri = cmiUri;
        mPreviewUri = previewUri;
        mCmiPath = ESFileUtils.getPath(getActivity(), mCmiUri);
        mPreviewPath = ESFileUtils.getPath(getActivity(), mPreviewUri);

        ImageViewAware imageViewAware = new ImageViewAware(mCmiPreview, false);
        imageLoader.displayImage(mPreviewUri.toString(), imageViewAware, imageOptions);

        // Once files are present, the big capture button is hidden and the small measure button
        // may appear.
        setBigPhotoButtonVisible(false);
    }

    /**
     * true shows the capture button and hides the measure button. false hides the capture button
     * and shows the measure button only when CmiUtil.isCmiMeasureAvailable returns true.
     */
    private void setBigPhotoButtonVisible(boolean visible) {
        if(visible) {
            mCmiCaptureButton.setVisibility(View.VISIBLE);
            mCmiMeasureSmallButton.setVisibility(View.GONE);
        }
        else {
            mCmiCaptureButton.setVisibility(View.GONE);
            if(CmiUtil.isCmiMeasureAvailable(getContext())) {
                mCmiMeasureSmallButton.setVisibility(View.VISIBLE);
            }
            else {
                mCmiMeasureSmallButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void saveTag() {
        Tag newTag = makeTag();

        TagSaver tagSaver = new TagSaver();
        // A failed save is logged. NewTagCreatedEvent is posted only when the returned
        // id differs from the all-zero UUID.
        tagSaver.saveTag(mJobUuid, mSetupUuid, newTag).subscribe(
                                    tagId -> {
                                        if (!tagId.equals("00000000-0000-0000-0000-000000000000")) {
                                            EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
                                        }
                                    },
                                    throwable -> Log.e("EditCmiTagFragment", "Saving the tag failed", throwable)
        );
    }

    @Override
    public void saveAndAttachTag() {
        Tag newTag = makeTag();

        TagSaver tagSaver = new TagSaver();
        // Unlike saveTag, a successful id also starts the attach process for the new tag, after
        // NewTagCreatedEvent has been posted. A failed save is only logged, so nothing is
        // attached.
        tagSaver.saveTag(mJobUuid, mSetupUuid, newTag).subscribe(
                tagId -> {
                    if (!tagId.equals("00000000-0000-0000-0000-000000000000")) {
                        EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
                        startAttachProcess(mSetupUuid, tagId);
                    }
                },
                throwable -> Log.e("EditCmiTagFragment", "Saving the tag failed", throwable)
        );
    }

    /**
     * Populates fields with data when editing a Cmi tag.
     *
     */
    private void populateEditTagData(Tag tag) {
        // The description is stored as HTML, so Html.fromHtml turns stored <br> tags back into
        // line breaks.
        mNameText.setText(tag.getName());
        mDescriptionText.setText(Html.fromHtml(tag.getDescription()));

        File cmi = new File(tag.getDataFile());
        Uri cmiUri = Uri.fromFile(cmi);
        mCmiPath = cmiUri.toString();
        mCmiUri = Uri.parse(mCmiPath);

        File preview = new File(tag.getThumbnailFile());
        Uri previewUri = Uri.fromFile(preview);
        mPreviewPath = previewUri.toString();
        mPreviewUri = Uri.parse(mPreviewPath);

        ImageViewAware imageViewAware = new ImageViewAware(mCmiPreview, false);
        imageLoader.displayImage(mPreviewUri.toString(), imageViewAware, imageOptions);

        setBigPhotoButtonVisible(false);
    }

    /**
     * Makes a new Cmi tag
     *
     * @return tag which was created
     */
    @NonNull
    public Tag makeTag() {
        // mName and mDescription come from the last validateData call. Calling makeTag before
        // validateData leaves them null in the tag.
        Tag newTag = new Tag(mName, mDescription, true);
        newTag.setDataFile(mCmiPath);
        newTag.setThumbnailFile(mPreviewPath);
        // The MIME type is derived from the CMI path, not from the preview.
        newTag.setMimeType(FileUtils.getMimeType(mCmiPath));
        newTag.setType(Tag.Type.CMI);

        // An edited tag's UUID is carried over to the new Tag object.
        if (mEditingTag != null) {
            newTag.setUuid(mEditingTag.getUuid());
        }

        return newTag;
    }

    @Override
    public Tag.Type editsTagType() {
        return Tag.Type.CMI;
    }

    /**
     * Validates data on edit tag view.
     *
     * @return whether data is valid or not
     */
    @Override
    public boolean validateData() {
        // The checks run in order: name first, then data file. The first failure posts a single
        // alert event and returns false, so at most one dialog is requested per call.
        mName = mNameText.getText().toString();
        if (TextUtils.isEmpty(mName)) {
            EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(
                            R.string.string_edit_tag_no_name_title, R.string.string_edit_tag_no_name_message));
            return false;
        }

        // Stored as the HTML that populateEditTagData reads: special characters escaped and line
        // breaks as <br>, so plain text stays as it is typed.
        mDescription = TextUtils.htmlEncode(mDescriptionText.getText().toString()).replace("\n", "<br>");

        // mCmiPath is set only by receiveFiles or populateEditTagData, so a new tag with no
        // received files fails here.
        if (TextUtils.isEmpty(mCmiPath)) {
            EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(
                            R.string.string_edit_tag_no_data_title, R.string.string_edit_tag_no_data_message));
            return false;
        }

        return true;
    }

    /**
     * onImageClick method.
     * <p>called when the CMI preview image is clicked. Launches an image viewer via intent</p>
     */
    @OnClick(R.id.edit_cmi_tag_photo)
    protected void onImageClick() {
        // There is nothing to show until a preview has been received or loaded.
        if (mPreviewUri == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);

        // Create the uri with the file provider
        Uri uriPhoto = GenericFileProvider.getPublicUri(getActivity(), mPreviewPath);

        intent.setDataAndType(uriPhoto, "image/*");
        // setFlags replaces any other intent flags. The read grant lets the external viewer open
        // the provider URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Posts an event to start a CMI capture.
     */
    @OnClick(R.id.edit_cmi_take_shoot_button)
    protected void capture() {
        // The event carries no data; EventBus subscribers decide how the capture is done.
        EventBus.getDefault().post(new CmiCaptureTagEvent());
    }

    /**
     * Posts an event to measure the current CMI.
     */
    @OnClick(R.id.edit_cmi_take_shoot_small_button)
    protected void measure() {
        // The small button is made visible only after a CMI is present, so mCmiUri is normally set
        // when this event is posted.
        EventBus.getDefault().post(new CmiMeasureTagEvent(mCmiUri));
    }

    /**
     * Register this Fragment for data changes on the name and description text fields
     */
    private void registerEditTextViewCallback() {
        // The null checks cover views that were never bound. editTextViewCallback comes from the
        // parent class.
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
