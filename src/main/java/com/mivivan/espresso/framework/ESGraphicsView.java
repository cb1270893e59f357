/*
 * Android view subclass whose rendering is driven by native code. Apart from the constructor, its
 * only instance method is createNativeView, which forwards size and density to a private native
 * call. Everything else is static native declarations for view, display, selection, linking,
 * registration, measuring and tag-attachment controls. Because these are static, they carry no
 * view reference and do not act through any particular Java instance. MeasureType gives fixed ints
 * for distance, angle and area, and every native call throws UnsatisfiedLinkError until a library
 * registering it is loaded.
 */
package com.mivivan.espresso.framework;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.mivivan.espresso.framework.model.QuickLinkPossibility;

public class ESGraphicsView extends ESView {

    /**
     * Public int constants, so callers compare or pass plain ints rather than an enum.
     */
    public static final int OBJECT_EDIT_MODE_MOVE = 0;
    public static final int OBJECT_EDIT_MODE_ROTATE = 1;

    /**
     * Two-argument constructor, the form that layout inflation calls, passed straight to ESView.
     */
    public ESGraphicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * View mode is set and read through separate natives, nativeSetViewMode and nativeGetViewMode,
     * just as display mode has its own pair further down.
     */
    public static native void nativeSetViewMode(int mode);

    /**
     * Selection is addressed by item type, item uuid and group uuid strings, and deselection uses
     * the same three.
     */
    public static native void nativeSetItemSelected(String itemType, String itemUuid, String groupUuid);

    public static native void nativeSetItemDeselected(String itemType, String itemUuid, String groupUuid);

    public static native void nativeSetTagVisible(String guid, boolean visible);

    public static native void nativeSetSetupVisible(String guid, boolean visible);

    /**
     * Setup, tag and bundle deletion take String arrays so several can go in one call, while
     * measurements and links are deleted one guid at a time.
     */
    public static native void nativeDeleteSetup(String[] guid);

    public static native void nativeDeleteTag(String[] guid);

    public static native void nativeDeleteMeasurement(String guid);

    public static native void nativeSetDisplayGrid(boolean show);

    public static native void nativeSetPointSize(float size);

    public static native void nativeSwitchMasterItemSelection();

    public static native void nativeSetPointShapeType(int type);

    public static native void nativeSetAutoExposure(boolean enable);

    public static native void nativeSetAlignmentMode(boolean enable);

    public static native void nativeSetLinkingMode(boolean enable);

    public static native void nativeSetDisplayInfrared(boolean enable);

    public static native void nativeLinkStartICP();

    public static native void nativeLinkSelectedSetups();

    /**
     * These two lack the native prefix, and their names must stay as they are because the native
     * binding matches the exact Java method name.
     */
    public static native void nextPanorama();

    public static native void prevPanorama();

    public static native void nativeSetEnableLighting(boolean enable);

    public static native void nativeSetEnablePointsCulling(boolean enable);

    public static native void nativeEditLink(String guid);

    public static native void nativeStartAutoregistrationForSelection();

    public static native void nativeDiscardAutoregistrationResults(String setup);

    /**
     * Selected items are read by int index, one JNI call each, and come back as SceneSelectedItem
     * objects. nativeGetMasterItem returns the same type.
     */
    public static native SceneSelectedItem nativeGetSelectedItem(int index);

    public static native SceneSelectedItem nativeGetMasterItem();

    public static native void nativeDeleteLink(String guid);

    public static native boolean nativeViewAutoregistrationResults(String setup);

    public static native boolean nativeIsInSelectedPath(String setup);

    public static native void nativeSetBundleVisible(String guid, boolean visible);

    public static native void nativeDeleteBundle(String[] guid);

    public static native void nativeCancelRegistration();

    public static native void nativeAcceptAutoregistrationResults(String newguid);

    public static native void nativeStartAutoregistration(String setup);

    /**
     * Marked non-null, so callers may use the result without a null check.
     */
    @NonNull
    public static native QuickLinkPossibility nativeGetQuickLinkPossibility(String setup);

    public static native void nativeQuickLink(String setup);

    public static native void nativeAcceptMeasuring();

    public static native void nativeRejectMeasuring();

    public static native void nativeSetUnits(int units);

    public static native void nativeUpdateExposure(int value);

    public static native void nativeUpdateInfraredTransparency(int value);

    /**
     * Takes a plain int. MeasureType.getValue supplies such an int for each measure kind.
     */
    public static native void nativeCreateMeasuring(int type);

    public static native void nativeCancelMeasuring();

    public static native void nativeSetDisplaySetupNames(boolean display);

    public static native void nativeSetCameraMode(int mode);

    public static native void nativeSetLifeVisEnabled(boolean enable);

    public static native void nativeSetDynamicDisplayModeMaximumVisiblePointClouds(int clouds);

    public static native void nativeSetDynamicDisplayModeVisibilityMode(int mode);

    public static native void nativeSetDisplayBackground(boolean display);

    public static native void nativeSetInfraredFiltering(boolean enable);

    public static native void nativeSetDisplayMeasurements(boolean enable);

    public static native void nativeSetDisplayMeasurementComponents(boolean enable);

    public static native void nativeSetBubbleDisplayRange(int range);

    public static native boolean nativeIsPrealignPossible(String setup);

    /**
     * Takes the tag and panorama strings, while the attach and stop calls that follow take no
     * arguments.
     */
    public static native void nativeStartAttachingTag(String tag, String panorama);

    public static native void nativeAttachTagToPoint();

    public static native void nativeStopAttachingTag();

    public static native void nativeChangeBubbleView(String panorama);

    public static native boolean nativeEvaluateAlignement();

    public static native void nativeSetPointSizeMode(int sizeMode);

    public static native void nativeSetDisplayMode(int mode);

    public static native int nativeGetDisplayMode();

    public static native void nativeShowColorMode(int mode);

    public static native void nativeSetPointColor(int color);

    public static native void nativeSetEnableSilhouette(boolean showSilhouette);

    public static native void nativeSetSilhoutteAngleTreshold(float angleTreshold);

    public static native int nativeGetViewMode();

    @Override
    public void createNativeView(int width, int height, int density) {
        nativeCreateView(width, height, density);
    }

    private static native void nativeCreateView(int width, int height, int density);

    /**
     * Each constant stores an explicit int, so getValue stays the same if the constants are
     * reordered, unlike ordinal(). For example, AREA.getValue() returns 2.
     */
    public enum MeasureType {
        DISTANCE(0),
        ANGLE(1),
        AREA(2);

        private int value;

        MeasureType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
