// Stand-in for the cameraview library's CameraView (a fork with preview frames; no registry serves it): only the members this app calls.
package com.google.android.cameraview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no camera hardware: start() "opens" the camera and tells the callbacks, and preview
 * frames come only from {@link #deliverPreviewFrame(int, int, int, byte[])}. The flash is there when
 * the device has the camera-flash feature.
 */
public class CameraView extends FrameLayout {

    public static final int FLASH_OFF = 0;
    public static final int FLASH_TORCH = 2;

    private final List<Callback> mCallbacks = new ArrayList<>();
    private volatile boolean mStarted;
    private volatile boolean mPaused;
    private Size mPreviewCaptureSize;
    private int mPreviewFps;
    private int mFlash = FLASH_OFF;

    private int mFrameWidth;
    private int mFrameHeight;
    private int mFrameRotation;
    private byte[] mFrame;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void setPreviewCaptureSize(Size size) {
        mPreviewCaptureSize = size;
    }

    public void setPreviewFps(int fps) {
        mPreviewFps = fps;
    }

    public boolean hasFlash() {
        return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public void setFlash(int flash) {
        mFlash = flash;
    }

    public void start() {
        mStarted = true;
        mPaused = false;
        for (Callback callback : new ArrayList<>(mCallbacks))
            callback.onCameraOpened(this);
    }

    public void stop() {
        mStarted = false;
    }

    /** Stops delivering preview frames until resume(). */
    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    /**
     * Test hook standing in for the camera: hands an NV21 preview frame to every callback's
     * onPreviewFrame, on the calling thread, while started and not paused.
     *
     * @return whether the frame was delivered.
     */
    public boolean deliverPreviewFrame(int width, int height, int rotation, byte[] nv21) {
        if (!mStarted || mPaused)
            return false;
        synchronized (this) {
            mFrameWidth = width;
            mFrameHeight = height;
            mFrameRotation = rotation;
            mFrame = nv21;
        }
        for (Callback callback : new ArrayList<>(mCallbacks))
            callback.onPreviewFrame(this, width, height, rotation, nv21);
        return true;
    }

    /**
     * Grey bitmap of the last preview frame's luminance, or null before the first frame. The
     * matrix is set to the frame's rotation about its centre.
     */
    public synchronized Bitmap takeSnapshot(Matrix matrix) {
        if (mFrame == null)
            return null;
        int[] pixels = new int[mFrameWidth * mFrameHeight];
        for (int i = 0; i < pixels.length; i++) {
            int y = mFrame[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        if (matrix != null)
            matrix.setRotate(mFrameRotation, mFrameWidth / 2f, mFrameHeight / 2f);
        return Bitmap.createBitmap(pixels, mFrameWidth, mFrameHeight, Bitmap.Config.ARGB_8888);
    }

    public abstract static class Callback {

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onPreviewFrame(CameraView cameraView, int width, int height, int previewRotation, byte[] data) {
        }
    }
}
