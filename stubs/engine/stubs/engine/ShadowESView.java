// Stand-in for the absent native engine (libEsFramework): the scene and renderer behind
// com.mivivan.espresso.framework.ESView. It draws nothing but keeps the state the Java side reads
// back (view created, active view, surface sizes, touches in progress). Not the real engine.
package stubs.engine;

import com.mivivan.espresso.framework.ESView;
import com.mivivan.espresso.framework.EsNotifier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

/**
 * Touches are kept per view and pointer. A pointer lifted within TAP_SLOP_PX of where it went down
 * is a tap on the scene (it picks a measuring or attach point, see ShadowESGraphicsView); one that
 * travelled further is a drag (it moves the setup being aligned).
 */
@Implements(ESView.class)
public class ShadowESView extends ShadowGLSurfaceView {

    /** Largest travel, in view pixels, that still counts as a tap. */
    static final float TAP_SLOP_PX = 16f;

    private static boolean sViewCreated;
    private static int[] sCreateArgs;
    private static int sActiveView = -1;
    private static final Map<Integer, int[]> sSurfaceSizes = new HashMap<>();
    /** viewId -> pointerId -> {downX, downY, x, y} */
    private static final Map<Integer, Map<Integer, float[]>> sTouches = new HashMap<>();

    /**
     * ESGraphicsView.nativeCreateView lands here. ESView passes (viewId, width, height) in the
     * slots named (width, height, density); the three values are kept as passed.
     */
    static void viewCreated(int first, int second, int third) {
        sCreateArgs = new int[] {first, second, third};
        sViewCreated = true;
    }

    @Implementation
    protected static void nativeRender(int viewId) {
        // Nothing is drawn.
    }

    @Implementation
    protected static void nativeOnSurfaceChanged(int viewId, int width, int height) {
        sSurfaceSizes.put(viewId, new int[] {width, height});
    }

    @Implementation
    protected static void nativeTouchesBegin(int viewId, int id, float x, float y) {
        Map<Integer, float[]> pointers = sTouches.computeIfAbsent(viewId, k -> new HashMap<>());
        if (pointers.isEmpty())
            EngineStore.report(EsNotifier::NotifySceneOnTouchDownEvent);
        pointers.put(id, new float[] {x, y, x, y});
    }

    @Implementation
    protected static void nativeTouchesMove(int viewId, int id, float x, float y) {
        float[] touch = pointers(viewId).get(id);
        if (touch != null) {
            touch[2] = x;
            touch[3] = y;
        }
    }

    @Implementation
    protected static void nativeTouchesEnd(int viewId, int id, float x, float y) {
        float[] touch = pointers(viewId).remove(id);
        if (touch == null)
            return;
        if (Math.hypot(x - touch[0], y - touch[1]) <= TAP_SLOP_PX)
            ShadowESGraphicsView.sceneTapped(x, y);
        else
            ShadowESGraphicsView.sceneDragged();
    }

    @Implementation
    protected static void nativeTouchesCancel(int viewId, int id, float x, float y) {
        pointers(viewId).remove(id);
    }

    @Implementation
    protected static void nativeResetTouch(int viewId) {
        pointers(viewId).clear();
    }

    /** Closes the scene view when viewId is the id ESView passed first at creation. */
    @Implementation
    protected static void nativeClose(int viewId) {
        if (sViewCreated && sCreateArgs[0] == viewId)
            sViewCreated = false;
        sSurfaceSizes.remove(viewId);
        sTouches.remove(viewId);
        if (sActiveView == viewId)
            sActiveView = -1;
    }

    @Implementation
    protected static void nativeSetActiveView(int viewId) {
        sActiveView = viewId;
    }

    @Implementation
    protected static boolean nativeIsViewCreated() {
        return sViewCreated;
    }

    private static Map<Integer, float[]> pointers(int viewId) {
        Map<Integer, float[]> pointers = sTouches.get(viewId);
        return pointers != null ? pointers : new HashMap<>();
    }

    /** The three values nativeCreateView received, or null before any view was created. */
    public static int[] getCreateViewArgs() {
        return sCreateArgs;
    }

    public static int getActiveView() {
        return sActiveView;
    }

    /** {width, height} last reported for the view, or null. */
    public static int[] getSurfaceSize(int viewId) {
        return sSurfaceSizes.get(viewId);
    }

    /** Number of pointers currently down on the view. */
    public static int getTouchCount(int viewId) {
        return pointers(viewId).size();
    }

    @Resetter
    public static void reset() {
        sViewCreated = false;
        sCreateArgs = null;
        sActiveView = -1;
        sSurfaceSizes.clear();
        sTouches.clear();
    }
}
