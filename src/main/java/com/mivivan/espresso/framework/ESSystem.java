/*
 * Declares static native calls for device-level status and actions: battery, device, firmware and
 * pen drive information, feature checks, pin lock state, setup naming within the current job, and
 * lookup-table generation. No Java state is kept; each call goes straight to native code, and the
 * device and firmware queries may return null.
 */
package com.mivivan.espresso.framework;

import androidx.annotation.Nullable;

import com.mivivan.espresso.framework.model.BatteryStatus;
import com.mivivan.espresso.framework.model.DeviceInfo;
import com.mivivan.espresso.framework.model.FirmwareInfo;
import com.mivivan.espresso.framework.model.PenDriveStatus;

public class ESSystem {
    /**
     * Lookup-table generation is split into separate calls for progress, start, cancel and
     * availability.
     */
    public static native boolean nativeIsLookupTablesGenerateInProgress();
    public static native BatteryStatus nativeGetBatteryStatus();
    public static native @Nullable DeviceInfo nativeGetDeviceInfo();
    public static native @Nullable FirmwareInfo nativeGetFirmwareInfo();
    public static native void nativeGenerateLookupTables();
    public static native void nativeCancelGenerateLookupTables();
    public static native boolean nativeIsLookupTablesAvailable();
    public static native PenDriveStatus nativeGetPenDriveStatus();
    public static native boolean nativeCheckDeviceHasFeature(String feature);
    public static native String nativeNextSetupNameFromTemplateInCurrentJob();
    public static native boolean nativeIsDevicePinLocked();
    public static native void nativeForceNotifyAll();
}
