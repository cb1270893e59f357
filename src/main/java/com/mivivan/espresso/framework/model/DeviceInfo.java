/*
 * Holds the device's name, serial number and hardware revision, set once in the constructor. The
 * constructor does no null checks, which is why every getter is marked @Nullable.
 */
package com.mivivan.espresso.framework.model;

import androidx.annotation.Nullable;

public class DeviceInfo {

    private String mName;
    private String mSerialNumber;
    private String mHardwareRevision;

    public DeviceInfo(String name, String serialNumber, String hardwareRevision) {
        mName = name;
        mSerialNumber = serialNumber;
        mHardwareRevision = hardwareRevision;
    }

    /**
     * Can be null if the constructor got null, so callers must check before use.
     */
    @Nullable
    public String getName() {
        return mName;
    }

    @Nullable
    public String getSerialNumber() {
        return mSerialNumber;
    }

    @Nullable
    public String getHardwareRevision() {
        return mHardwareRevision;
    }
}
