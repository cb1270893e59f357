package com.mivivan.espresso.framework.opengl;

import android.content.Context;
import android.util.AttributeSet;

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

    public GLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(Renderer renderer) {
        mRenderer = renderer;
        super.setRenderer(renderer);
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
        queueEvent(() -> mRenderer.onExiting(null));
    }
}
