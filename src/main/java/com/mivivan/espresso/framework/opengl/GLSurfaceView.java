package com.mivivan.espresso.framework.opengl;

import android.content.Context;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * android.opengl.GLSurfaceView, which makes the EGL context and runs the GL thread, with what
 * ESView adds on top: Renderer.onExiting and close().
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {

    public interface Renderer extends android.opengl.GLSurfaceView.Renderer {
        /**
         * Called once when the renderer stops for good, on the GL thread; no GL interface is passed.
         */
        void onExiting(GL10 gl);
    }

    private Renderer mRenderer;
    private boolean mClosed;
    private volatile boolean mExited;

    public GLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(Renderer renderer) {
        mRenderer = renderer;
        super.setRenderer(new android.opengl.GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                if (!mExited) {
                    renderer.onSurfaceCreated(gl, config);
                }
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                if (!mExited) {
                    renderer.onSurfaceChanged(gl, width, height);
                }
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                if (!mExited) {
                    renderer.onDrawFrame(gl);
                }
            }
        });
    }

    /**
     * Stops the renderer: the events already queued run first, then the renderer gets onExiting,
     * on the GL thread, once.
     */
    public void close() {
        if (mClosed) {
            return;
        }
        mClosed = true;
        queueEvent(() -> {
            mRenderer.onExiting(null);
            mExited = true;
        });
    }
}
