// Stand-in for the absent native engine (libEsFramework): Java bodies for the natives of
// com.mivivan.espresso.framework.ESScannerSettings, run as a Robolectric shadow. The scanner is a
// plain stand-in for a laser scanner these machines lack: the settings are only kept in memory.
// Not the real engine.
package stubs.engine;

import com.mivivan.espresso.framework.ESScannerSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

/**
 * Each stand-in scanner keeps the values the app sets, named after the native without "nativeSet"
 * ("FixedScanResolution", "StandaloneTimer"...); with no scanner connected they are kept for the
 * app itself. A scan copies them into its setup's scannerSettings record. Until the app sets a
 * value the getters answer the stand-in's factory settings below (the timer is the first step the
 * app offers). The estimated scan duration is computed from the values.
 */
@Implements(ESScannerSettings.class)
public class ShadowESScannerSettings {

    private static final Map<String, Object> FACTORY = new HashMap<>();

    static {
        FACTORY.put("FixedScanResolution", 1);
        FACTORY.put("EnableImaging", true);
        FACTORY.put("EnableHDR", false);
        FACTORY.put("EnableDoubleScan", false);
        FACTORY.put("DefaultIrSceneEmissivity", 0.95f);
        FACTORY.put("DefaultIrGainMode", 0);
        FACTORY.put("StandaloneScanResolution", 1);
        FACTORY.put("StandaloneExposureCorrection", 0);
        FACTORY.put("StandaloneEnableHDR", false);
        FACTORY.put("StandaloneEnableImaging", true);
        FACTORY.put("StandaloneTimer", 3);
    }

    /** Settings per scanner key ("" while no scanner is connected). */
    private static final Map<String, Map<String, Object>> sSettings = new HashMap<>();

    @Resetter
    public static void reset() {
        synchronized (EngineStore.class) {
            sSettings.clear();
        }
    }

    private static Map<String, Object> settings() {
        ShadowESApplication.Scanner scanner = ShadowESApplication.connectedScanner();
        return sSettings.computeIfAbsent(scanner == null ? "" : scanner.key(), k -> new HashMap<>(FACTORY));
    }

    /** A copy of the current scanner's settings. */
    static Map<String, Object> current() {
        synchronized (EngineStore.class) {
            return new HashMap<>(settings());
        }
    }

    private static void set(String name, Object value) {
        synchronized (EngineStore.class) {
            settings().put(name, value);
        }
    }

    private static Object get(String name) {
        synchronized (EngineStore.class) {
            return settings().get(name);
        }
    }

    private static int number(Map<String, Object> values, String name) {
        Object value = values.get(name);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static boolean flag(Map<String, Object> values, String name) {
        return Boolean.TRUE.equals(values.get(name));
    }

    /**
     * Seconds: a minute per resolution step (the Pxx's dynamic resolution once set, else the
     * fixed one), twice that at high sensitivity, plus imaging (longer with HDR), doubled for a
     * double scan.
     */
    static long estimatedDuration(Map<String, Object> values) {
        int resolution = number(values, values.containsKey("DynamicScanResolution") ? "DynamicScanResolution" : "FixedScanResolution");
        long seconds = 60L * (1 + resolution) * (number(values, "Sensitivity") == 1 ? 2 : 1);
        if (flag(values, "EnableImaging"))
            seconds += flag(values, "EnableHDR") ? 90 : 30;
        if (flag(values, "EnableDoubleScan"))
            seconds *= 2;
        return seconds;
    }

    @Implementation
    protected static int nativeGetEstimatedScanDuration() {
        return (int) estimatedDuration(current());
    }

    @Implementation
    protected static void nativeSetEnableHDR(boolean b) {
        set("EnableHDR", b);
    }

    @Implementation
    protected static void nativeSetEnableImaging(boolean b) {
        set("EnableImaging", b);
    }

    @Implementation
    protected static void nativeSetEnableVIS(boolean b) {
        set("EnableVIS", b);
    }

    @Implementation
    protected static void nativeSetExposureCorrection(int value) {
        set("ExposureCorrection", value);
    }

    @Implementation
    protected static void nativeSetMaxRange(int value) {
        set("MaxRange", value);
    }

    @Implementation
    protected static void nativeSetWhiteBalance(int value) {
        set("WhiteBalance", value);
    }

    @Implementation
    protected static void nativeSetEnableAutoExposure(boolean value) {
        set("EnableAutoExposure", value);
    }

    @Implementation
    protected static void nativeSetSensitivity(int value) {
        set("Sensitivity", value);
    }

    @Implementation
    protected static float nativeGetDefaultIrSceneEmissivity() {
        Object value = get("DefaultIrSceneEmissivity");
        return value instanceof Number ? ((Number) value).floatValue() : 0;
    }

    @Implementation
    protected static void nativeSetDefaultIrSceneEmissivity(float value) {
        set("DefaultIrSceneEmissivity", value);
    }

    @Implementation
    protected static void nativeSetIrSceneEmissivity(float value) {
        set("IrSceneEmissivity", value);
    }

    @Implementation
    protected static int nativeGetDefaultIrGainMode() {
        return number(current(), "DefaultIrGainMode");
    }

    @Implementation
    protected static void nativeSetDefaultIrGainMode(int value) {
        set("DefaultIrGainMode", value);
    }

    @Implementation
    protected static void nativeSetIrGainMode(int value) {
        set("IrGainMode", value);
    }

    @Implementation
    protected static void nativeSetScanQuality(int value) {
        set("ScanQuality", value);
    }

    @Implementation
    protected static void nativeSetPictureResolution(int value) {
        set("PictureResolution", value);
    }

    @Implementation
    protected static void nativeSetManualExposureTimeMs(int value) {
        set("ManualExposureTimeMs", value);
    }

    @Implementation
    protected static void nativeSetFlashMode(int value) {
        set("FlashMode", value);
    }

    @Implementation
    protected static void nativeSetDynamicScanResolution(int value) {
        set("DynamicScanResolution", value);
    }

    @Implementation
    protected static void nativeSetFixedScanResolution(int value) {
        set("FixedScanResolution", value);
    }

    @Implementation
    protected static void nativeSetEnableDoubleScan(boolean value) {
        set("EnableDoubleScan", value);
    }

    @Implementation
    protected static int nativeGetStandaloneScanResolution() {
        return number(current(), "StandaloneScanResolution");
    }

    @Implementation
    protected static void nativeSetStandaloneScanResolution(int value) {
        set("StandaloneScanResolution", value);
    }

    @Implementation
    protected static int nativeGetStandaloneExposureCorrection() {
        return number(current(), "StandaloneExposureCorrection");
    }

    @Implementation
    protected static void nativeSetStandaloneExposureCorrection(int value) {
        set("StandaloneExposureCorrection", value);
    }

    @Implementation
    protected static boolean nativeGetStandaloneEnableHDR() {
        return flag(current(), "StandaloneEnableHDR");
    }

    @Implementation
    protected static void nativeSetStandaloneEnableHDR(boolean value) {
        set("StandaloneEnableHDR", value);
    }

    @Implementation
    protected static boolean nativeGetStandaloneEnableImaging() {
        return flag(current(), "StandaloneEnableImaging");
    }

    @Implementation
    protected static void nativeSetStandaloneEnableImaging(boolean value) {
        set("StandaloneEnableImaging", value);
    }

    @Implementation
    protected static int nativeGetStandaloneTimer() {
        return number(current(), "StandaloneTimer");
    }

    @Implementation
    protected static void nativeSetStandaloneTimer(int value) {
        set("StandaloneTimer", value);
    }
}
