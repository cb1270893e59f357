/*
 * Ties an OpenGL ES 3 surface view to a native view identified by an integer id, forwarding
 * rendering, size changes and touches to native code. Each instance takes the next id from a
 * static counter. The renderer creates the native view on the first surface creation, marks it
 * active and notifies an optional handler. It closes the native view when the renderer exits, so a
 * later surface recreates it. Touch events are unpacked on the calling thread into pointer ids and
 * coordinates, then passed to queueEvent so the native touch calls run later.
 */
package com.mivivan.espresso.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.mivivan.espresso.framework.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class ESView extends GLSurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "ESView";
    private static native void nativeRender(int viewId);
    private static native void nativeOnSurfaceChanged(int viewId, int width, int height);
    private static native void nativeTouchesBegin(int viewId, int id, float x, float y);
    private static native void nativeTouchesEnd(int viewId, int id, float x, float y);
    private static native void nativeTouchesMove(int viewId, int id, float x, float y);
    private static native void nativeTouchesCancel(int viewId, int id, float x, float y);
    private static native void nativeResetTouch(int viewId);
    private static native void nativeClose(int viewId);

    public static native void nativeSetActiveView(int viewId);
    public static native void nativeResetScene();
    public static native boolean nativeIsHDR();
    public static native boolean nativeIsFloatFBOSupported();
    public static native boolean nativeIsViewCreated();
    public static native void nativeShowDebugConsole();

    /**
     * Assigned once from mGlobalId in the constructor and passed to every native call, so native
     * state is kept per view.
     */
    int mId;
    /**
     * Guards against creating the native view twice; it is set after createNativeView and cleared
     * by the renderer's onExiting.
     */
    private boolean mNativeViewCreated;
    private OnInitializedHandler mOnInitializedHandler;

    public interface OnInitializedHandler {
        void onInitialized(ESView view);
    }

    /**
     * Called with this view's id and the sizes that handleSurfaceCreated receives; implementations
     * create the native view for that id.
     */
    public abstract void createNativeView(int viewId, int width, int height);

    public void setOnInitializedHandler(OnInitializedHandler onInitializedHandler) {
        mOnInitializedHandler = onInitializedHandler;
    }

    /**
     * Shared by all instances and read then incremented, so the first ESView gets id 0 and the
     * second gets 1; this class never hands out an id twice.
     */
    static int mGlobalId = 0;
    public int getViewId() {
        return mId;
    }

    public ESView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mId = mGlobalId++;
        setEGLContextClientVersion(3);
        setEGLConfigChooser(true);
        setRenderer(new ESView.Renderer());
    }

    /**
     * The handler is called on every surface creation, even when the native view already existed,
     * so it can run more than once for the same view.
     */
    void handleSurfaceCreated(int width, int height) {
        // Creates this instance's native view only if it does not exist yet.
        if (!mNativeViewCreated) {
            createNativeView(mId, width, height);
            nativeSetActiveView(mId);
            mNativeViewCreated = true;
        }
        Log.v(TAG, "Surface created on ESView #"+mId);
        if (mOnInitializedHandler != null)
            mOnInitializedHandler.onInitialized(this);
    }

    class Renderer implements GLSurfaceView.Renderer {
        /**
         * Hold the last size passed to onSurfaceChanged. They stay 0 until that method has run,
         * and these values are what handleSurfaceCreated receives.
         */
        private int mScreenWidth, mScreenHeight;

        @Override public void onDrawFrame(GL10 gl) {
            nativeRender(getViewId());
        }

        @Override public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            handleSurfaceCreated(mScreenWidth, mScreenHeight);
        }

        @Override public void onSurfaceChanged(GL10 gl, int width, int height) {
            mScreenWidth = width;
            mScreenHeight = height;
            nativeOnSurfaceChanged(mId, width, height);
        }

        /**
         * Clearing the flag lets the next onSurfaceCreated build a new native view under the same
         * id.
         */
        @Override public void onExiting(GL10 gl) {
            nativeClose(mId);
            mNativeViewCreated = false;
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // Called directly rather than queued, so this view becomes the active one before its
        // touches are processed.
        nativeSetActiveView(mId);

        int index = event.getActionIndex();
        int pointerId = event.getPointerId(index);
        float x = -1, y = -1;
        if (index != -1) {
            x = event.getX(index);
            y = event.getY(index);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Coordinates are copied into final locals because the lambda runs after this
                // method returns, by which time Android may have reused the MotionEvent.
                final float fx = x, fy = y;
                queueEvent(() -> handleActionDown(pointerId, fx, fy));
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            // ACTION_OUTSIDE ends the touch in the same way as a release.
            case MotionEvent.ACTION_OUTSIDE: {
                final float fx = x, fy = y;
                queueEvent(() -> handleActionUp(pointerId, fx, fy));
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // A cancel resets all touches of this view at once instead of ending single
                // pointers.
                queueEvent(() -> nativeResetTouch(mId));
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // A move event carries every active pointer, so each pointer's id and position is
                // queued separately; the action index read above is not used here.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    final int rPointerId = event.getPointerId(i);
                    final float rX = event.getX(i);
                    final float rY = event.getY(i);
                    queueEvent(() -> handleActionMove(rPointerId, rX, rY));
                }
                break;
            }
        }
        // Consumes every event, including unhandled actions, so the rest of the gesture keeps
        // arriving at this view.
        return true;
    }

    void handleActionDown(int pointerId, float x, float y) {
        nativeTouchesBegin(mId, pointerId, x, y);
    }

    void handleActionUp(int pointerId, float x, float y) {
        nativeTouchesEnd(mId, pointerId, x, y);
    }

    void handleActionCancel(int pointerId, float x, float y) {
        nativeTouchesCancel(mId, pointerId, x, y);
    }

    void handleActionMove(int pointerId, float x, float y) {
        nativeTouchesMove(mId, pointerId, x, y);
    }
}
