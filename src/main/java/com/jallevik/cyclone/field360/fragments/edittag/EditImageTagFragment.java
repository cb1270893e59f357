/*
 * Screen for creating or editing a picture tag: it shows a photo, a name and a description, and
 * turns them into a Tag that is handed to TagSaver. A capture is requested by posting
 * ImageTagEvent, and the image comes back through receiveImage, which records its URI and path,
 * draws it and swaps the large capture button for the small one. validateData must run before
 * makeTag or either save method, because it is the only code that copies the name and description
 * out of the text fields. The chosen image URI survives fragment recreation through the saved
 * instance state.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.content.Intent;
import android.graphics.BitmapFactory;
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

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESFileUtils;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.components.NewTagCreatedEvent;
import com.jallevik.cyclone.field360.events.dialogs.DisplayInfoOkAlertDialogEvent;
import com.jallevik.cyclone.field360.events.overlays.OnSaveEvent;
import com.jallevik.cyclone.field360.events.tag.ImageTagEvent;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.storage.save.TagSaver;
import com.jallevik.cyclone.field360.util.FileUtils;
import com.jallevik.cyclone.field360.util.GenericFileProvider;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class EditImageTagFragment extends EditTagCommonFragment {
    /**
     * Bundle key under which the current image URI is kept across recreation.
     */
    private final static String IMAGE_URL_KEY = "image_url";

    /**
     * The job and setup ids are stored under the keys that onCreateView reads back.
     */
    public static EditImageTagFragment newInstance(String fileUuid, String jobId,
                                                   String setupId) {
        EditImageTagFragment fragment = new EditImageTagFragment();

        Bundle args = new Bundle();
        args.putString("FileUriString", fileUuid);
        args.putString("JobIdArgument", jobId);
        args.putString("SetupIdArgument", setupId);
        fragment.setArguments(args);

        return fragment;
    }

    @Bind(R.id.edit_image_tag_photo)
    ImageButton mPhoto;
    @Bind(R.id.edit_image_take_shoot_button)
    ImageButton mPhotoButton;
    @Bind(R.id.edit_image_take_shoot_small_button)
    ImageButton mPhotoSmallButton;
    @Bind(R.id.edit_image_name)
    EditTextViewWithCallbacks mNameText;
    @Bind(R.id.edit_image_description)
    EditTextViewWithCallbacks mDescriptionText;

    /**
     * Feeds the tag's data file and mime type. After receiveImage it holds a resolved path, while
     * in edit mode it holds a file URI string built from the tag's data file.
     */
    private String mImageFilePath;
    private Uri mImageFileUri;
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;
    private String mJobUuid;
    private String mSetupUuid;
    private String mName;
    private String mDescription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_edit_image_tag, container, false);
        ButterKnife.bind(this, rootView);
        initImageLoader();

        final Bundle fragmentArgs = getArguments();
        // A missing argument falls back to a fixed placeholder id rather than null.
        mJobUuid = fragmentArgs.getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");
        mSetupUuid = fragmentArgs.getString("SetupIdArgument", "00000000-0000-0000-0000-000000000000");

        // Block touches to all elements below this fragment
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // This is non-null only if setEditTagData was called before the view was created. In that
        // case the keyboard is shown so the name can be edited at once.
        if(mEditingTag != null) {
            populateEditTagData(mEditingTag);
            mNameText.requestFocus();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        } else {
            setBigPhotoButtonVisible(true);
            // Suggests the next numbered name, for example "Image 004" when the next id is 4.
            mNameText.setText(getDefaultName("Image %1$s", "Image ([0-9]+)"));
        }

        registerEditTextViewCallback();

        // This runs after the edit-tag branch, so an image restored from saved state replaces the
        // one loaded from the edited tag.
        if(savedInstanceState != null) {
            String uuidString = savedInstanceState.getString(IMAGE_URL_KEY);
            if(uuidString != null) {
                receiveImage(Uri.parse(uuidString));
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is stored until an image exists, so a fresh fragment is recreated with the large
        // capture button still showing.
        if(mImageFileUri != null) {
            outState.putString(IMAGE_URL_KEY, mImageFileUri.toString());
        }
    }

    @Override
    public void onDestroy() {
        unregisterEditTextViewCallback();

        super.onDestroy();
    }

    private void initImageLoader() {
        // Decode images at full size without scaling
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;

        imageLoader = ImageLoader.getInstance();

        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .decodingOptions(options)
                .considerExifParams(true) // to consider metadata rotation values
                .build();
    }

    @Override
    public void receiveImage(Uri uri) {
        mImageFileUri = uri;
        // The path is resolved from the URI because makeTag and onImageClick work from the path
        // rather than the URI.
        mImageFilePath = ESFileUtils.getPath(getActivity(), mImageFileUri);
        ImageViewAware aware = new ImageViewAware(mPhoto, false);
        imageLoader.displayImage(mImageFileUri.toString(), aware, imageOptions);
        setBigPhotoButtonVisible(false);
    }

    private void setBigPhotoButtonVisible(final boolean visible) {
        if(visible) {
            mPhotoButton.setVisibility(View.VISIBLE);
            mPhotoSmallButton.setVisibility(View.GONE);

        } else {
            mPhotoButton.setVisibility(View.GONE);
            mPhotoSmallButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveTag() {
        Tag tag = makeTag();

        // The save completes asynchronously. The save event is posted only when the returned uuid
        // differs from the constant checked here, and a failure is only logged, leaving the screen
        // unchanged.
        new TagSaver().saveTag(mJobUuid, mSetupUuid, tag).subscribe(tagUuid -> {
            if (!tagUuid.equals("00000000-0000-0000-0000-000000000000")) {
                EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
            }
        }, throwable -> Log.e("EditImageTagFragment", "Saving the tag failed", throwable));
    }

    @Override
    public void saveAndAttachTag() {
        Tag tag = makeTag();

        new TagSaver().saveTag(mJobUuid, mSetupUuid, tag).subscribe(tagUuid -> {
            if (!tagUuid.equals("00000000-0000-0000-0000-000000000000")) {
                EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
                // Attaching starts only after the save has produced a tag uuid, which the native
                // attach call needs.
                startAttachProcess(mSetupUuid, tagUuid);
            }
        }, throwable -> Log.e("EditImageTagFragment", "Saving the tag failed", throwable));
    }

    private void populateEditTagData(final Tag tag){
        mNameText.setText(tag.getName());
        mDescriptionText.setText(tag.getDescription());
        // Here the path field receives a file URI string built from the stored data file, and the
        // URI field is parsed back from that string.
        mImageFilePath = Uri.fromFile(new File(tag.getDataFile())).toString();
        mImageFileUri = Uri.parse(mImageFilePath);
        ImageViewAware aware = new ImageViewAware(mPhoto, false);
        imageLoader.displayImage(mImageFilePath, aware, imageOptions);
        setBigPhotoButtonVisible(false);
    }

    @NonNull
    public Tag makeTag(){
        // mName and mDescription are filled only by validateData, so on a fresh fragment calling
        // this first yields a tag whose name and description are null.
        Tag imageTag = new Tag(mName, mDescription, true);

        imageTag.setDataFile(mImageFilePath);
        imageTag.setMimeType(FileUtils.getMimeType(mImageFilePath));
        imageTag.setType(Tag.Type.PICTURE);

        // Reusing the edited tag's uuid passes the existing identity to the saver. A new tag keeps
        // whatever uuid the constructor gives it.
        if(mEditingTag != null){
            imageTag.setUuid(mEditingTag.getUuid());
        }

        return imageTag;
    }

    @Override
    public Tag.Type editsTagType() {
        return Tag.Type.PICTURE;
    }

    @Override
    public boolean validateData() {
        // Validate tag name
        mName = mNameText.getText().toString();
        // An empty name stops validation before the description is read or the image is checked,
        // so at most one dialog appears per attempt.
        if (TextUtils.isEmpty(mName)) {
            EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(R.string.string_edit_tag_no_name_title, R.string.string_edit_tag_no_name_message));
            return false;
        }

        // Get tag description
        mDescription = mDescriptionText.getText().toString();

        // An image is required. The path stays null until receiveImage or populateEditTagData sets
        // it.
        if(TextUtils.isEmpty(mImageFilePath)) {
            EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(R.string.string_edit_tag_no_data_title, R.string.string_edit_tag_no_data_message));
            return false;
        }

        return true;
    }

    @OnClick(R.id.edit_image_tag_photo)
    protected void onImageClick() {
        // Tapping the photo before any image exists does nothing.
        if(mImageFileUri == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The path is converted to a URI from the app's file provider, and read permission is
        // granted so the receiving viewer can open it.
        intent.setDataAndType(GenericFileProvider.getPublicUri(getActivity(), mImageFilePath), "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @OnClick({R.id.edit_image_take_shoot_button, R.id.edit_image_take_shoot_small_button})
    protected void takeShoot() {
        // This only posts the request; the image itself reaches this fragment through
        // receiveImage.
        EventBus.getDefault().post(new ImageTagEvent());
    }

    /**
     * The null checks keep register and its unregister counterpart from failing when the views
     * were never bound.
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
