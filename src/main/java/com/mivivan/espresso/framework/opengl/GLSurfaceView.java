package com.mivivan.espresso.framework.opengl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A SurfaceView that drives a Renderer the way android.opengl.GLSurfaceView does, plus close()
 * and Renderer.onExiting: the renderer is told when the surface is created and changed, draws a
 * frame when one is requested (after a surface change, a resume or queued events), and is told
 * onExiting once, on its way out after close() or when the view leaves its window.
 *
 * There is no GPU here, so no EGL context or surface is made: the renderer gets null GL10 and
 * EGLConfig arguments, and the client version and config choice are only kept. Without a GPU the
 * "GL thread" is the UI thread: queued events and the renderer's calls are posted, in order, to
 * a Handler on the main looper, which keeps them ordered and deterministic.
 */
public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);

        /**
         * Called once when the renderer stops for good.
         */
        void onExiting(GL10 gl);
    }

    private final Handler mGLHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDrawFrame = this::drawFrame;

    private Renderer mRenderer;
    private int mEGLContextClientVersion;
    private boolean mEGLConfigNeedsDepth;
    private boolean mHasSurface;
    // Set by close(): nothing new is queued after it.
    private boolean mClosing;
    // Set once onExiting has run: the renderer is called no more.
    private boolean mExited;

    public GLSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public GLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setEGLContextClientVersion(int version) {
        mEGLContextClientVersion = version;
    }

    /**
     * Whether the config must have a depth buffer.
     */
    public void setEGLConfigChooser(boolean needDepth) {
        mEGLConfigNeedsDepth = needDepth;
    }

    public void setRenderer(Renderer renderer) {
        if (mRenderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        mRenderer = renderer;
    }

    /**
     * Runs the event on the GL thread, after the events queued before it. Events queued after
     * close() are dropped.
     */
    public void queueEvent(Runnable r) {
        if (r == null) {
            throw new IllegalArgumentException("r must not be null");
        }
        if (mClosing) {
            return;
        }
        mGLHandler.post(r);
        requestFrame();
    }

    public void onResume() {
        requestFrame();
    }

    /**
     * Stops the renderer: the events already queued run, then the renderer gets onExiting.
     */
    public void close() {
        if (mClosing) {
            return;
        }
        mClosing = true;
        mGLHandler.post(() -> {
            mExited = true;
            mGLHandler.removeCallbacks(mDrawFrame);
            if (mRenderer != null) {
                mRenderer.onExiting(null);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        close();
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        mGLHandler.post(() -> {
            if (!mExited && mRenderer != null) {
                mRenderer.onSurfaceCreated(null, null);
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mGLHandler.post(() -> {
            if (!mExited && mRenderer != null) {
                mRenderer.onSurfaceChanged(null, width, height);
            }
        });
        requestFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    /**
     * One frame is drawn, after everything queued so far, for any number of requests made before
     * it runs.
     */
    private void requestFrame() {
        if (mClosing) {
            return;
        }
        mGLHandler.removeCallbacks(mDrawFrame);
        mGLHandler.post(mDrawFrame);
    }

    private void drawFrame() {
        if (!mExited && mHasSurface && mRenderer != null) {
            mRenderer.onDrawFrame(null);
        }
    }
}
