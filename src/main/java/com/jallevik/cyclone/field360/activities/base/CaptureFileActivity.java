package com.jallevik.cyclone.field360.activities.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.Toast;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESLogger;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.tag.CmiCaptureTagEvent;
import com.jallevik.cyclone.field360.events.tag.CmiMeasureTagEvent;
import com.jallevik.cyclone.field360.events.tag.FileTagEvent;
import com.jallevik.cyclone.field360.events.tag.ImageFromGalleryTagEvent;
import com.jallevik.cyclone.field360.events.tag.ImageTagEvent;
import com.jallevik.cyclone.field360.events.tag.ImageTagWithCameraEvent;
import com.jallevik.cyclone.field360.events.tag.TagEvent;
import com.jallevik.cyclone.field360.events.tag.VideoTagEvent;
import com.jallevik.cyclone.field360.util.CmiUtil;
import com.jallevik.cyclone.field360.util.FileUtils;
import com.jallevik.cyclone.field360.util.GenericFileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A base activity that provides the ability to capture different types of files.
 */
public abstract class CaptureFileActivity extends AppCompatBaseActivity {
    private static final String TAG = CaptureFileActivity.class.getSimpleName();

    protected Uri mFileUri;
    protected Uri mCmiSourceUri;
    protected Uri mCmiDestinationUri;
    protected Uri mThumbnailUri;
    protected Uri mPreviewUri;

    /**
     * Request codes that route each result through handleCapturedFile; they must stay distinct,
     * because the switch statements match on them.
     */
    protected static final int CAPTURE_IMAGE_REQUEST_CODE = 255;
    protected static final int CAPTURE_IMAGE_WITH_CAMERA_REQUEST_CODE = 254;
    protected static final int CAPTURE_IMAGE_FROM_GALLERY_REQUEST_CODE = 253;
    protected static final int CAPTURE_VIDEO_REQUEST_CODE = 252;
    protected static final int PICK_FILE_REQUEST_CODE = 251;
    protected static final int CAPTURE_CMI_REQUEST_CODE = 250;
    protected static final int MEASURE_CMI_REQUEST_CODE = 249;

    protected void captureImage() {
        Intent intent = getCaptureImageIntent();
        startActivityForResult(intent, CAPTURE_IMAGE_REQUEST_CODE);
    }

    protected void captureImageWithCamera() {
        Intent intent = getCaptureImageWithCameraIntent();
        startActivityForResult(intent, CAPTURE_IMAGE_WITH_CAMERA_REQUEST_CODE);
    }

    protected void captureImageFromGallery(){
        Intent intent = getCaptureFromGalleryIntent();
        Intent destinationIntent = Intent.createChooser(intent, getString(R.string.string_select_picture));
        // Called only for its side effect of pointing mFileUri at a fresh media file, so the
        // picked image is copied there rather than into a cache file. The returned provider Uri is
        // not needed because the picker writes nothing.
        getMediaFileUri(0);
        startActivityForResult(destinationIntent, CAPTURE_IMAGE_FROM_GALLERY_REQUEST_CODE);
    }

    /**
     * Gallery resolvers are added first and camera resolvers last, so the chooser's primary intent
     * is the last camera entry and all others go into EXTRA_INITIAL_INTENTS. Example: two gallery
     * apps and one camera app give a list of three; the camera entry is removed as primary and the
     * two gallery entries become initial intents. When nothing resolves, null is returned.
     */
    private Intent getCaptureImageIntent(){
        Intent galleryIntent = getCaptureFromGalleryIntent();
        // Building this intent also sets mFileUri, so both a camera shot and a gallery pick made
        // from the same chooser end in that one target file.
        Intent cameraIntent = getCaptureImageWithCameraIntent();

        List<Intent> intentList = new ArrayList<Intent>();

        addIntentsToList(intentList,galleryIntent);
        addIntentsToList(intentList, cameraIntent);

        Intent result = null;

        if(intentList.size() > 0) {
            result = Intent.createChooser(intentList.remove(intentList.size() - 1), getString(R.string.string_select_picture));
            result.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[] {}));
        }

        return result;
    }

    private Intent getCaptureImageWithCameraIntent(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data", true);
        Uri mediaUri = getMediaFileUri(0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri);
        return intent;
    }

    private Intent getCaptureFromGalleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Adds one copy of the intent for each resolving activity, each copy pinned to that activity's
     * package. Copies keep all extras, so camera copies still carry EXTRA_OUTPUT. Two activities
     * in one package give two identical entries. The list passed in is returned.
     */
    private List<Intent> addIntentsToList( List<Intent> list, Intent intent) {

        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : resInfo) {

            String packageName = resolveInfo.activityInfo.packageName;
            Intent targetIntent = new Intent(intent);
            targetIntent.setPackage(packageName);

            list.add(targetIntent);

        }

        return list;
    }

    protected void captureVideoWithCamera() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The video app writes straight into this new media file, which is why handleCapturedFile
        // copies nothing for this request code.
        Uri mediaUri = getMediaFileUri(1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri);
        startActivityForResult(intent, CAPTURE_VIDEO_REQUEST_CODE);
    }

    protected void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        // Cleared so that saveContentToFile names the copy after the picked document instead of
        // reusing an earlier target.
        mFileUri = null;
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.string_file_chooser)), PICK_FILE_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.string_file_chooser_error), Toast.LENGTH_SHORT).show();
        }
    }

    private Uri getMediaFileUri(int type) {
        File file = FileUtils.makeMediaFileName(type);
        mFileUri = Uri.fromFile(file);

        return GenericFileProvider.getPublicUri(this, file);
    }

    protected void deleteFile(Uri uri) {
        getContentResolver().delete(uri, null, null);
    }

    /**
     * Only RESULT_OK is processed; every other result code, including a cancelled Cmi action, just
     * shows a toast.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK) {
            // The copy runs on AsyncTask's shared serial executor. onFileCaptured is posted only
            // after handleCapturedFile returns, so the subclass sees the final mFileUri, which is
            // null if a copy failed.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    handleCapturedFile(requestCode, data);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onFileCaptured(requestCode);
                        }
                    });
                }});
        }
        else{
            Toast.makeText(this, "CANCELED", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the UI thread once the result has been processed; requestCode tells the subclass
     * which capture finished.
     */
    protected abstract  void onFileCaptured(int requestCode);

    /**
     * Sends the two Cmi codes to their handlers and ignores any other code; the request code is
     * returned unchanged.
     */
    private int handleCmiRequests(int requestCode, Intent data){
        switch(requestCode){
            case CAPTURE_CMI_REQUEST_CODE:
                handleCmiCaptureIntent(data);
                break;
            case MEASURE_CMI_REQUEST_CODE:
                handleCmiMeasureIntent(data);
                break;
        }
        return requestCode;
    }

    public void handleCmiCaptureIntent(Intent data){
        if(data == null){
            Log.i(TAG,"Intent data on blk capture request is NULL");
        } else {
            // getInt gives 0 when the extra is absent; the value is passed on to CmiUtil as it
            // stands.
            int errorCode = data.getExtras().getInt("result_code");
            Log.i(TAG,"handleCmiCaptureIntent ErrorCode:"+errorCode);
            CmiUtil.handleCaptureError(this, errorCode);
        }
    }

    /**
     * Follows the same steps as handleCmiCaptureIntent but reports through
     * CmiUtil.handleMeasureError.
     */
    public void handleCmiMeasureIntent(Intent data){
        if(data == null){
            Log.i(TAG,"Intent data on blk capture request is NULL");
        } else {
            int errorCode = data.getExtras().getInt("result_code");
            Log.i(TAG,"handleCmiCaptureIntent ErrorCode:"+errorCode);
            CmiUtil.handleMeasureError(this, errorCode);
        }
    }

    /**
     * Runs on the background thread. An image result is copied only when its Uri differs from
     * mFileUri, because an equal Uri means the file is already in place. Video needs no copy, and
     * picked files are always copied. A null Intent or null data Uri skips copying, leaving
     * whatever the other app wrote to EXTRA_OUTPUT.
     */
    private int handleCapturedFile(int requestCode, Intent data){
        Uri uri = data != null ? data.getData() : null;
        if (uri != null) {
            switch(requestCode){
                case CAPTURE_IMAGE_REQUEST_CODE:
                case CAPTURE_IMAGE_WITH_CAMERA_REQUEST_CODE:
                case CAPTURE_IMAGE_FROM_GALLERY_REQUEST_CODE:
                    if(!mFileUri.equals(uri)){
                        saveContentToFile(uri);
                    }
                    break;
                case CAPTURE_VIDEO_REQUEST_CODE:
                    break;
                case PICK_FILE_REQUEST_CODE:
                    saveContentToFile(uri);
                    break;
            }
        }

        // Cmi results bring no data Uri to copy, so only their result code is handled. This post
        // is queued before onActivityResult posts onFileCaptured, so the UI thread handles the
        // error first.
        if(requestCode == CAPTURE_CMI_REQUEST_CODE || requestCode == MEASURE_CMI_REQUEST_CODE){
            // This runs on the copy thread; the error toast needs the UI thread.
            runOnUiThread(() -> handleCmiRequests(requestCode, data));
        }

        return requestCode;
    }

    /**
     * Maps each tag event type to one capture flow. The first instanceof match wins, and events of
     * any other type are ignored. File events show the event message before the picker opens.
     */
    protected void onTagEvent(TagEvent event){
        if(event instanceof ImageTagEvent){
            captureImage();
        }else if(event instanceof ImageTagWithCameraEvent){
            captureImageWithCamera();
        }else if(event instanceof ImageFromGalleryTagEvent){
            captureImageFromGallery();
        }else if(event instanceof VideoTagEvent){
            captureVideoWithCamera();
        }else if(event instanceof FileTagEvent){
            Toast.makeText(this, event.getEventMessage(), Toast.LENGTH_SHORT).show();
            pickFile();
        } else if(event instanceof CmiCaptureTagEvent){
            captureCmi();
        } else if(event instanceof CmiMeasureTagEvent){
            CmiMeasureTagEvent cmiEvent = (CmiMeasureTagEvent)event;
            measureCmi(cmiEvent.getCmiSourceFilePath());
        }
    }

    protected void captureCmi(){
        Intent intent = new Intent("blk3d.intent.action.CAPTURE");
        File sourceFile = FileUtils.makeMediaFileName(3);
        File thumbnailFile = FileUtils.makeMediaFileName(0);
        File previewFile = FileUtils.makeMediaFileName(0);

        Uri sourceUri = GenericFileProvider.getPublicUri(this, sourceFile);
        Uri thumbnailUri = GenericFileProvider.getPublicUri(this, thumbnailFile);
        Uri previewUri = GenericFileProvider.getPublicUri(this, previewFile);
        mCmiSourceUri = Uri.fromFile(sourceFile);
        mThumbnailUri = Uri.fromFile(thumbnailFile);
        mPreviewUri = Uri.fromFile(previewFile);

        intent.putExtra("cmi", sourceUri);
        intent.putExtra("thumbnail", thumbnailUri);
        intent.putExtra("preview", previewUri);
        // Prefix and write grants let the receiving app write to the provider Uris passed as
        // extras. FLAG_INCLUDE_STOPPED_PACKAGES lets apps in the stopped state match the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        CmiUtil.grantPermision(this, intent, sourceUri);
        CmiUtil.grantPermision(this, intent, thumbnailUri);
        CmiUtil.grantPermision(this, intent, previewUri);

        startActivityForResult(intent,CAPTURE_CMI_REQUEST_CODE);
        ESApplication.nativeApplicationPruneCaches();
    }

    protected void measureCmi(Uri cmiSourceUri){
        Intent intent = new Intent("blk3d.intent.action.MEASURE");

        mCmiSourceUri = cmiSourceUri;
        File sourceFile = new File(mCmiSourceUri.getPath());
        File destinationFile = FileUtils.makeMediaFileName(3);
        File thumbnailFile = FileUtils.makeMediaFileName(0);
        File previewFile = FileUtils.makeMediaFileName(0);

        Uri cmiSourceUri2 = GenericFileProvider.getPublicUri(this, sourceFile);
        Uri destinationUri = GenericFileProvider.getPublicUri(this, destinationFile);
        Uri thumbnailUri = GenericFileProvider.getPublicUri(this, thumbnailFile);
        Uri previewUri = GenericFileProvider.getPublicUri(this, previewFile);

        mCmiDestinationUri = Uri.fromFile(destinationFile);
        mThumbnailUri = Uri.fromFile(thumbnailFile);
        mPreviewUri = Uri.fromFile(previewFile);

        intent.putExtra("cmi_source", cmiSourceUri2);
        intent.putExtra("cmi_destination", destinationUri);
        intent.putExtra("thumbnail", thumbnailUri);
        intent.putExtra("preview", previewUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        CmiUtil.grantPermision(this, intent, cmiSourceUri2);
        CmiUtil.grantPermision(this, intent, destinationUri);
        CmiUtil.grantPermision(this, intent, thumbnailUri);
        CmiUtil.grantPermision(this, intent, previewUri);

        startActivityForResult(intent,MEASURE_CMI_REQUEST_CODE);
        ESApplication.nativeApplicationPruneCaches();
    }

    /**
     * Saves every target Uri so that, if the activity is destroyed while another app is in front,
     * the result can still be matched to its files.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("file_uri", mFileUri);
        savedInstanceState.putParcelable("cmi_source_uri", mCmiSourceUri);
        savedInstanceState.putParcelable("cmi_destination_uri", mCmiDestinationUri);
        savedInstanceState.putParcelable("thumbnail_uri", mThumbnailUri);
        savedInstanceState.putParcelable("preview_uri", mPreviewUri);
    }

    /**
     * Null entries are skipped, so a field already set is never overwritten with null.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        Uri uri = savedInstanceState.getParcelable("file_uri");
        if(uri != null){
            mFileUri = uri;
        }
        uri = savedInstanceState.getParcelable("cmi_source_uri");
        if(uri != null){
            mCmiSourceUri = uri;
        }
        uri = savedInstanceState.getParcelable("cmi_destination_uri");
        if(uri != null){
            mCmiDestinationUri = uri;
        }
        uri = savedInstanceState.getParcelable("thumbnail_uri");
        if(uri != null){
            mThumbnailUri = uri;
        }
        uri = savedInstanceState.getParcelable("preview_uri");
        if(uri != null){
            mPreviewUri = uri;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mFileUri is restored here as well as in onRestoreInstanceState, so it is already set
        // when a subclass's onCreate code runs after super.onCreate.
        if (savedInstanceState != null) {
            Uri uri = savedInstanceState.getParcelable("file_uri");
            if(uri != null){
                mFileUri = uri;
            }
        }
    }

    /**
     * Copies the content Uri into the file at mFileUri in 64 KiB chunks. When no target is set,
     * the file is named after the provider's display name cut to its last path component, so
     * "a/b/c.jpg" becomes "c.jpg" in the cache dir. An empty name, ".", ".." or no name falls back
     * to a temp file. An existing file with that name is overwritten.
     */
    private void saveContentToFile(Uri uri) {
        InputStream input = null;
        FileOutputStream output = null;
        try{
            byte[] buffer = new byte[64 * 1024];

            if(mFileUri == null) {
                String displayName = getDisplayName(uri);
                if (displayName != null) {
                    // getName drops any directory part, which keeps the copy directly inside the
                    // cache dir.
                    displayName = new File(displayName).getName();
                }
                if (displayName != null && !displayName.isEmpty()
                        && !".".equals(displayName) && !"..".equals(displayName)) {
                    mFileUri = Uri.fromFile(new File(getCacheDir(), displayName));
                } else {
                    File outputDir = getCacheDir();
                    // A null suffix makes createTempFile use ".tmp", so the file is named like
                    // "data<digits>.tmp".
                    File outputFile = File.createTempFile("data", null, outputDir);
                    mFileUri = Uri.fromFile(outputFile);
                }
            }

            input = getContentResolver().openInputStream(uri);
            File file = new File(mFileUri.getPath());
            output = new FileOutputStream(file);
            while(true) {
                int read = input.read(buffer);
                if(read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
        } catch (Throwable t) {
            // Any failure, including failing to open the stream, deletes the target file and
            // clears mFileUri, so onFileCaptured sees null. For image requests this deletes the
            // media file made before the capture.
            ESLogger.LogInfo(TAG, "Cannot save picked file " + uri + " " + t);
            // Remove the partially written file
            if(mFileUri != null){
                String path = mFileUri.getPath();
                if(path != null){
                    new File(path).delete();
                }
            }
            mFileUri = null;
        } finally {
            // Both streams are closed whether or not the copy succeeded; either may still be null
            // here.
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    /**
     * Reads DISPLAY_NAME from the first row of the query result, and returns null when the
     * provider gives no cursor.
     */
    private String getDisplayName(Uri uri) {
        String displayName = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if(cursor != null) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToNext();
            displayName = cursor.getString(nameIndex);
            closeQuietly(cursor);
        }
        return displayName;
    }

    /**
     * Close errors are swallowed, so cleanup in finally blocks never changes the outcome of the
     * copy.
     */
    private void closeQuietly(Closeable resource) {
        try {
            if(resource != null) {
                resource.close();
            }
        } catch (Throwable ignore) {
        }
    }
}
