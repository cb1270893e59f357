// Stand-in for the GPU and GL thread this host lacks: a Robolectric shadow of
// android.opengl.GLSurfaceView. No EGL context or GL thread is made; the renderer's calls and the
// queued events run, in order, on the main looper, and the renderer gets null GL arguments.
package stubs.engine;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The renderer is told when the surface is created and changed, and draws one frame when one is
 * requested (after a surface change, a resume or queued events), after everything queued so far.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {

    private final Handler mGLHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDrawFrame = this::drawFrame;
    private GLSurfaceView.Renderer mRenderer;
    private boolean mHasSurface;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        mRenderer = renderer;
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        mGLHandler.post(r);
        requestFrame();
    }

    @Implementation
    protected void onResume() {
        requestFrame();
    }

    @Implementation
    protected void onPause() {
        // No GL thread to pause.
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        mGLHandler.post(() -> mRenderer.onSurfaceCreated(null, null));
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mGLHandler.post(() -> mRenderer.onSurfaceChanged(null, width, height));
        requestFrame();
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    private void requestFrame() {
        mGLHandler.removeCallbacks(mDrawFrame);
        mGLHandler.post(mDrawFrame);
    }

    private void drawFrame() {
        if (mHasSurface)
            mRenderer.onDrawFrame(null);
    }
}
