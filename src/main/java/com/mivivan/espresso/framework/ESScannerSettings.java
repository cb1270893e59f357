/*
 * Declares static native getters and setters for scanner capture settings: HDR, imaging, VIS,
 * exposure, white balance, sensitivity, range, tilt compensation, infrared emissivity and gain,
 * scan quality and resolution, picture resolution, flash and timer. The class keeps no Java state,
 * and each value lives behind the native calls. Several settings can only be written from Java. A
 * group prefixed Standalone has its own getter and setter pairs for some of the same settings.
 */
package com.mivivan.espresso.framework;

public class ESScannerSettings {
    /**
     * HDR, imaging, VIS and exposure correction have setters here but no getters, so Java cannot
     * read back what it set; only their Standalone variants can be read.
     */
    public static native void nativeSetEnableHDR(boolean b);
    public static native void nativeSetEnableImaging(boolean b);
    public static native void nativeSetEnableVIS(boolean b);
    public static native void nativeSetExposureCorrection(int value);
    public static native int nativeGetTiltCompensation();
    public static native void nativeSetTiltCompensation(int value);
    public static native int nativeGetMaxRange();
    public static native void nativeSetMaxRange(int value);
    public static native int nativeGetWhiteBalance();
    public static native void nativeSetWhiteBalance(int value);
    public static native boolean nativeGetEnableAutoExposure();
    public static native void nativeSetEnableAutoExposure(boolean value);
    public static native int nativeGetSensitivity();
    public static native void nativeSetSensitivity(int value);
    /**
     * Infrared emissivity and gain mode each have a default getter and setter pair plus a separate
     * set-only call; these are distinct native entry points.
     */
    public static native float nativeGetDefaultIrSceneEmissivity();
    public static native void nativeSetDefaultIrSceneEmissivity(float value);
    public static native void nativeSetIrSceneEmissivity(float value);
    public static native int nativeGetDefaultIrGainMode();
    public static native void nativeSetDefaultIrGainMode(int value);
    public static native void nativeSetIrGainMode(int value);
    /**
     * Read-only: there is no setter for the estimated scan duration.
     */
    public static native int nativeGetEstimatedScanDuration();
    public static native int nativeGetScanQuality();
    public static native void nativeSetScanQuality(int value);
    public static native int nativeGetPictureResolution();
    public static native void nativeSetPictureResolution(int value);
    public static native int nativeGetManualExposureTimeMs();
    public static native void nativeSetManualExposureTimeMs(int value);
    /**
     * Flash mode, exposure count and factor, dynamic and fixed scan resolution, and double scan
     * can only be set from Java.
     */
    public static native void nativeSetFlashMode(int value);
    public static native void nativeSetExposureCount(int value);
    public static native void nativeSetExposureFactor(float value);
    public static native void nativeSetDynamicScanResolution(int value);
    public static native void nativeSetFixedScanResolution(int value);
    public static native void nativeSetEnableDoubleScan(boolean value);
    /**
     * The Standalone settings come as getter and setter pairs, unlike the set-only flash, exposure
     * correction, HDR and imaging calls above.
     */
    public static native int nativeGetStandaloneScanResolution();
    public static native void nativeSetStandaloneScanResolution(int value);
    public static native int nativeGetStandaloneFlashMode();
    public static native void nativeSetStandaloneFlashMode(int value);
    public static native int nativeGetStandaloneExposureCorrection();
    public static native void nativeSetStandaloneExposureCorrection(int value);
    public static native boolean nativeGetStandaloneEnableHDR();
    public static native void nativeSetStandaloneEnableHDR(boolean value);
    public static native boolean nativeGetStandaloneEnableImaging();
    public static native void nativeSetStandaloneEnableImaging(boolean value);
    public static native int nativeGetStandaloneTimer();
    public static native void nativeSetStandaloneTimer(int value);
}
