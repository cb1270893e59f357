package com.jallevik.cyclone.field360.activities;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.cameraview.CameraView;
import com.google.android.cameraview.Size;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.barcodedetector.Barcode;
import com.jallevik.cyclone.field360.barcodedetector.BarcodeDetector;
import com.jallevik.cyclone.field360.model.storage.BackgroundExecutor;
import com.jallevik.cyclone.field360.util.Converter;
import com.jallevik.cyclone.field360.views.FlashModeSwitcher;
import com.jallevik.cyclone.field360.views.OverlayDelegateView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows scanning window and a camera preview.
 */
public class BarcodeScannerActivity extends AppCompatActivity
        implements OverlayDelegateView.Overlay
{
    /**
     * Log tag for detection results and fallback warnings.
     */
    private static final String TAG = "BarcodeScanner";
    /**
     * Detector used first; a detection error other than "not found" switches to the ZXing one.
     */
    private static final String DETECTOR_ID_MLKIT = "MLKit";
    private static final String DETECTOR_ID_ZXING = "ZXing";

    private static final String RESULT_LABEL = "Scanned value";
    private static final String[] RESULT_MIME = { "text/plain" };

    /**
     * Preview frame rate requested from the camera; every frame delivered while detection runs is
     * analyzed.
     */
    private static final int PREFERRED_FPS = 15;
    private static final Size PREFERRED_SIZE = new Size(600, 600);

    /**
     * Used both as the length cap for a displayed entry and as the dip distance the barcode box
     * starts away from the barcode.
     */
    private static final int MAX_SINGLE_ENTRY_LENGTH = 200;
    /**
     * Paint alpha on the 0..255 scale.
     */
    private static final int BARCODE_BOX_TRANSPARENCY = 238;

    /**
     * View mode indexes of the flash switcher, mapped to camera flash modes in its listener.
     */
    private static final int FLASH_MODE_SWITCHER_MODE_TORCH = 0;
    private static final int FLASH_MODE_SWITCHER_MODE_OFF = 1;

    @Bind(R.id.camera)
    CameraView mCameraView;

    @Bind(R.id.overlay)
    OverlayDelegateView mOverlayView;

    @Bind(R.id.snapshot)
    ImageView mSnapshot;

    @Bind(R.id.flash_button)
    FlashModeSwitcher mFlashButton;

    @Bind(R.id.value)
    TextView mValue;

    @Bind(R.id.controls)
    Group mControls;

    private Animator mCloseInAnimator;
    private Paint mBoxPaint;

    private BarcodeDetector mDetector;

    /**
     * Starts true so the first frames are analyzed at once. Set false when a barcode is found and
     * true again on retry. It is atomic because the camera callback and the background executor
     * both read it.
     */
    private AtomicBoolean mDetectorRunning = new AtomicBoolean(true);

    private DetectionResultListener mDetectionListener = new DetectionResultListener();

    /**
     * Empty until the first successful detection. Before that, the list of barcodes is empty, so
     * draw never uses the scale computed from it.
     */
    private Rect mDetectorViewport = new Rect();

    /**
     * Replaced as a whole in onSuccess and cleared on retry.
     */
    private List<Barcode> mBarcodes = new ArrayList<Barcode>();

    /**
     * 1 means the box is fully spread out, 0 means it sits on the barcode.
     */
    private float mCloseIn = 0;

    /**
     * Returns an intent used to start the {@link BarcodeScannerActivity}.
     *
     * @param context Context to use for the intent.
     * @return The intent.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, BarcodeScannerActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);
        ButterKnife.bind(this);

        int animationDuration = getResources()
                .getInteger(R.integer.barcode_scanner_animation_duration);

        // The parent of the controls group must have a LayoutTransition, or this call returns null
        // and the next lines throw.
        LayoutTransition layoutTransition = ((ViewGroup) mControls.getParent()).getLayoutTransition();
        // Need to add a custom "appearing" ({@code APPEARING}) animation as the default one is simply
        // a combined "change" animation that does not suit our user interface.
        Animator appearingAnimator = ObjectAnimator.ofFloat(null, View.ALPHA, 0, 1);
        appearingAnimator.setInterpolator(new DecelerateInterpolator());
        // The null target is set per appearing view by LayoutTransition.
        layoutTransition.setAnimator(LayoutTransition.APPEARING, appearingAnimator);
        layoutTransition.setDuration(animationDuration);

        // Start pulling the "close in" from 1 to 0 to make the box that surrounds a barcode to "close in".
        // The reference to "close in" points to the {@link #setCloseIn(float)} setter method.
        mCloseInAnimator = ObjectAnimator.ofFloat(this, "closeIn", 1, 0)
                .setDuration(animationDuration);
        mCloseInAnimator.setInterpolator(new DecelerateInterpolator());

        // The detector is replaced on unexpected failure, so it is always read from the field and
        // never cached.
        mDetector = BarcodeDetector.create(DETECTOR_ID_MLKIT);

        mCameraView.setPreviewCaptureSize(PREFERRED_SIZE);
        mCameraView.setPreviewFps(PREFERRED_FPS);
        mCameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onCameraOpened(CameraView cameraView) {
                // The flash button is shown only once the camera reports a flash. It stays hidden
                // until then.
                mFlashButton.setVisibility(mCameraView.hasFlash() ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPreviewFrame(CameraView cameraView, int width, int height,
                                      int previewRotation, byte[] previewData) {

                // Frames are dropped while a result is on screen.
                if (mDetectorRunning.get())
                    processFrame(width, height, previewRotation, previewData);
            }
        });

        mOverlayView.add(this);

        mFlashButton.initCurrentViewMode(FLASH_MODE_SWITCHER_MODE_OFF);
        // Only torch and off are handled by the listener below.
        mFlashButton.setAutoAllowed(false);
        mFlashButton.setViewChangedListener(modeView -> {
            // Any other mode value is ignored.
            switch (modeView) {
                case FLASH_MODE_SWITCHER_MODE_TORCH:
                    mCameraView.setFlash(CameraView.FLASH_TORCH);
                    break;
                case FLASH_MODE_SWITCHER_MODE_OFF:
                    mCameraView.setFlash(CameraView.FLASH_OFF);
                    break;
            }
        });
        mFlashButton.setVisibility(View.INVISIBLE);

        TypedValue colorAccent = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorAccent, colorAccent,true);

        mBoxPaint = new Paint();
        mBoxPaint.setColor(colorAccent.data);
        mBoxPaint.setAntiAlias(true);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeJoin(Paint.Join.ROUND);
        mBoxPaint.setAlpha(BARCODE_BOX_TRANSPARENCY);
        mBoxPaint.setStrokeWidth(getResources().getDimension(R.dimen.qrcode_box_stroke_width));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mDetector.close();
        } catch (IOException ignored) {}
    }

    @Override
    public void draw(Rect viewport, Canvas canvas) {
        // A {@link RectF} used to represent areas of detected barcodes. The same {@code RectF}
        // instance is reused to avoid memory allocations.
        RectF boxRect = new RectF();

        // A matrix used to scale the coordinates of barcode box to the overlay viewport.
        Matrix transform = new Matrix();

        // The larger of the two ratios fills the overlay, like a centre crop. For example, a
        // detector viewport of 480x640 and an overlay of 1080x1920 give max(2.25, 3.0) = 3.0. Only
        // scaling is applied, with no translation.
        float scale = Math.max(
                viewport.width() / (float) mDetectorViewport.width(),
                viewport.height() / (float) mDetectorViewport.height());

        transform.setScale(scale, scale);

        for (Barcode barcode: mBarcodes) {
            // Mutate {@code boxRect} to represent the bounding box of a barcode.
            boxRect.set(barcode.getBoundingBox());
            // Translate the bounding box to viewport coordinates.
            transform.mapRect(boxRect);
            // Inset the translated bounding box by the "closed in" amount (the later is calculated
            // based on current "close in" animation value).
            float insetDistance =
                    -mCloseIn * Converter.dipToPixels(this, MAX_SINGLE_ENTRY_LENGTH);

            // A negative inset grows the box. At closeIn 1 it lies 200 dp outside the mapped
            // barcode box on each side; at 0 it matches it.
            boxRect.inset(insetDistance, insetDistance);
            // The next two lines progressively reduce barcode box transparency till it completely
            // disappears right before the barcode box "reaches" the barcode.
            int alpha = (int) (BARCODE_BOX_TRANSPARENCY * (1 - mCloseIn));
            // closeIn 1 gives alpha 0, 0.5 gives 119, and 0 gives 238.
            mBoxPaint.setAlpha(alpha);
            canvas.drawRect(boxRect, mBoxPaint);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.retry)
    void onRetry() {
        // The flag is set before the camera resumes so the first new frames are analyzed. The
        // barcodes are cleared before the redraw to remove the old boxes.
        mDetectorRunning.set(true);
        mCameraView.resume();
        mControls.setVisibility(View.GONE);
        mSnapshot.setImageBitmap(null);
        mValue.setText("");
        mBarcodes.clear();
        mOverlayView.postInvalidate();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.accept)
    void onAccept() {
        // Integer.MAX_VALUE means no entry is ever cut short in the returned result, unlike the
        // on-screen text.
        mCameraView.stop();
        Intent data = new Intent();
        // Values are returned as one plain-text clip, separated by newlines.
        data.setClipData(new ClipData(RESULT_LABEL, RESULT_MIME,
                new ClipData.Item(collectBarcodesData(mBarcodes, Integer.MAX_VALUE))));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * A very simple setter used in animation (see {@link #mCloseInAnimator}).
     *
     * @param closeIn The value between 1 and 0 that represents percentage of how close barcode's
     *                bounding box is to barcode.
     */
    @SuppressWarnings("unused")
    public void setCloseIn(float closeIn) {
        mCloseIn = closeIn;
        // Each animation step redraws the overlay.
        mOverlayView.postInvalidate();
    }

    /**
     * Processes camera frame on a background thread.
     *
     * @param width Frame width.
     * @param height Frame height.
     * @param rotation Frame rotation.
     * @param data Frame data.
     */
    private void processFrame(int width, int height, int rotation, byte[] data) {
        // The viewport used to analyze preview frame.
        final Rect viewport = ((rotation % 180) == 0)
                ? new Rect(0, 0, width, height)
                : new Rect(0, 0, height, width);

        Matrix previewMatrix = new Matrix();
        mCameraView.takeSnapshot(previewMatrix);

        mDetector.detect(width, height, rotation, data)
                .continueWith(
                        BackgroundExecutor.getInstance().getExecutorsService(),
                        task -> {
                            // The result may arrive after retry, accept or an earlier success.
                            // Throwing sends it to onFailure, which ignores this exception type.
                            if (!mDetectorRunning.get())
                                throw new DetectionResultNotFound();

                            DetectionResult detectionResult = new DetectionResult(task.getResult());
                            if (detectionResult.barcodes.isEmpty())
                                throw new DetectionResultNotFound();

                            // The flag is cleared before pausing so that later in-flight results
                            // are dropped by the check above.
                            mDetectorRunning.set(false);
                            mCameraView.pause();

                            // A bitmap used to display snapshot of camera preview.
                            detectionResult.frame = nv21ToRgb(width, height, data);

                            // Scale that converts detected bounding box from camera preview frame to viewport.
                            float scale = Math.max(
                                    mSnapshot.getWidth() / (float) viewport.width(),
                                    mSnapshot.getHeight() / (float) viewport.height());

                            detectionResult.frameTransform = new Matrix();
                            // The frame is rotated about its own centre first, so the pivot is in
                            // frame pixels, and then scaled.
                            detectionResult.frameTransform.postRotate(rotation, width / 2f, height / 2f);
                            detectionResult.frameTransform.postScale(scale, scale);
                            detectionResult.frameViewport = viewport;

                            return detectionResult;
                        })
                .addOnSuccessListener(BarcodeScannerActivity.this, mDetectionListener)
                .addOnFailureListener(BarcodeScannerActivity.this, mDetectionListener);
    }

    /**
     * Collects string values stored in barcode objects to a single {@link StringBuilder}
     * separating individual barcode values with a new line symbol.
     *
     * @param barcodes A list of barcodes to pull data from.
     * @param maxLength Maximum length of a single entry to store in result.
     * @return {@link StringBuilder} with data from barcodes or an empty one
     * if {@code barcodes} is empty.
     */
    private static StringBuilder collectBarcodesData(List<Barcode> barcodes, int maxLength) {
        // Newlines go only between entries. An empty list gives an empty builder.
        StringBuilder result = new StringBuilder();

        for (Barcode barcode : barcodes) {
            String barcodeValue = barcode.getValue();
            if (result.length() > 0)
                result.append('\n');
            // For example, a 250-character value with maxLength 200 becomes its first 200
            // characters plus an ellipsis.
            if (barcodeValue.length() > maxLength) {
                result.append(barcodeValue.substring(0, MAX_SINGLE_ENTRY_LENGTH));
                result.append('\u2026');
            } else
                result.append(barcodeValue);
        }

        return result;
    }

    /**
     * Converts NV21 data to RGB one.
     *
     * @param width  Width of the image.
     * @param height Height of the image.
     * @param data   Image data.
     * @return {@link Bitmap} with image converted from NV21 format to RGB one.
     */
    private static Bitmap nv21ToRgb(int width, int height, byte[] data) {
        // NV21 layout: a Y plane of width*height bytes, then interleaved V/U bytes at half
        // resolution. data must therefore hold width*height*3/2 bytes; 640x480 needs 460800.
        final int frameSize = width * height;

        int[] rgb = new int[frameSize];

        for (int j = 0; j < height; j++) {
            int rowStart = j * width;
            // Interleaved V/U plane follows the Y plane, one V/U row per two Y rows.
            int uvRowStart = (j >> 1) * width + frameSize;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int pix = rowStart + i;
                int y = data[pix] & 0xff;
                // Chroma is read at even columns and reused for the following odd column. V comes
                // before U in each pair.
                if ((i & 1) == 0) {
                    int uvPos = uvRowStart + i;
                    u = (data[uvPos + 1] & 0xff) - 128;
                    v = (data[uvPos] & 0xff) - 128;
                }

                // Each channel is clamped to 0..255 before packing.
                int r = (int) Math.min(Math.max(y + 1.370705f * v, 0f), 255f);
                int g = (int) Math.min(Math.max(y - 0.698001f * v - 0.337633f * u, 0f), 255f);
                int b = (int) Math.min(Math.max(y + 1.732446f * u, 0f), 255f);

                // Packed fully opaque in ARGB_8888 order.
                rgb[pix] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }

        return Bitmap.createBitmap(rgb, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * An exception thrown to indicate that detection failed or was not run at all.
     */
    private static class DetectionResultNotFound extends Exception {
        /**
         * Used as a signal for "no result". onFailure ignores it, so no detector switch happens.
         */
        DetectionResultNotFound() {
            super("Barcode not detected");
        }
    }

    /**
     * Listener used to receive different notifications from {@link BarcodeDetector} regarding
     * detection status and error handling.
     */
    private class DetectionResultListener
            implements OnSuccessListener<DetectionResult>, OnFailureListener {

        @Override
        public void onSuccess(DetectionResult detectionResult) {
            Log.d(TAG, "Barcode detected " + detectionResult.barcodes);

            mControls.setVisibility(View.VISIBLE);
            mSnapshot.setImageBitmap(detectionResult.frame);
            mSnapshot.setImageMatrix(detectionResult.frameTransform);
            mValue.setText(detectionResult.formattedData);
            mBarcodes = detectionResult.barcodes;
            // The viewport is stored before the animation starts, so the first animated draw
            // scales with the matching frame.
            mDetectorViewport = detectionResult.frameViewport;
            mCloseInAnimator.start();
        }

        @Override
        public void onFailure(@NonNull Exception exception) {
            // Any other error replaces the detector with ZXing. A failure to close the old
            // detector is ignored.
            if (!(exception instanceof DetectionResultNotFound)) {
                Log.w(TAG, "Barcode detection failed, initializing fallback ZXing detector", exception);

                // Close the existing detector before creating the fallback one
                try {
                    mDetector.close();
                } catch (IOException ignored) {}

                mDetector = BarcodeDetector.create(DETECTOR_ID_ZXING);
            }
        }
    }

    /**
     * The class wraps {@link BarcodeDetector} results into one data structure.
     */
    private static class DetectionResult {
        /**
         * A list of barcodes detected in the frame, could be empty but not {@code null}.
         */
        @NonNull
        final List<Barcode> barcodes;
        /**
         * Formatted barcode data from the whole list of barcodes, could be empty but not {@code null}.
         */
        @NonNull
        final CharSequence formattedData;
        /**
         * A {@link Bitmap} containing a snapshot of a processed camera frame, could be {@code null}.
         */
        Bitmap frame;
        /**
         * A {@link Matrix} used to transform camera frame which locates being displayed in the
         * snapshot image view, could be {@code null}.
         */
        Matrix frameTransform;

        /**
         * Camera frame viewport, could be {@code null}.
         */
        Rect frameViewport;

        DetectionResult(@Nullable List<Barcode> barcodes) {
            // The list is copied so later changes to the detector's list do not affect it. A null
            // list becomes an empty one.
            this.barcodes = barcodes == null ? Collections.emptyList() : new ArrayList<>(barcodes);
            formattedData = collectBarcodesData(this.barcodes, MAX_SINGLE_ENTRY_LENGTH);
        }
    }

}
