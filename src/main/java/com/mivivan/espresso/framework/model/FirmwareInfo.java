/*
 * Describes a firmware build as major, minor and patch numbers, with an optional name, label and
 * error code. Four short constructors pass -1 as the error code to the full one. getVersion builds
 * the display string from these parts, and toString returns that same string.
 */
package com.mivivan.espresso.framework.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirmwareInfo {

    private String mName;
    private int mMajor;
    private int mMinor;
    private int mPatch;
    private int mErrorCode;
    private String mLabel;

    public FirmwareInfo(int major, int minor, int patch) {
        // -1 means no error code, because getVersion adds a code only when it is above zero.
        this(null, major, minor, patch, -1, null);
    }

    public FirmwareInfo(@Nullable String name, int major, int minor, int patch) {
        this(name, major, minor, patch, -1, null);
    }

    public FirmwareInfo(int major, int minor, int patch, @Nullable String label) {
        this(null, major, minor, patch, -1, label);
    }

    public FirmwareInfo(@Nullable String name, int major, int minor, int patch, @Nullable String label) {
        this(name, major, minor, patch, -1, label);
    }

    public FirmwareInfo(@Nullable String name, int major, int minor, int patch, int errorCode, @Nullable String label) {
        mName = name;
        mMajor = major;
        mMinor = minor;
        mPatch = patch;
        mErrorCode = errorCode;
        mLabel = label;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    @NonNull
    public String getVersion() {
        // Example: 1, 2, 3 gives "1.2.3". A label "beta" makes it "1.2.3-beta".
        String version = mMajor + "." + mMinor + "." + mPatch;
        // TextUtils.isEmpty treats null and "" alike, so an empty label adds nothing.
        if (!TextUtils.isEmpty(mLabel)) {
            version += "-" + mLabel;
        }
        // Error code 0 or below is left out. Code 255 with no label gives "1.2.3-ff", and with
        // label "beta" gives "1.2.3-beta+ff". The hex is lowercase.
        if (mErrorCode > 0) {
            version += (TextUtils.isEmpty(mLabel) ? "-" : "+") + Integer.toHexString(mErrorCode);
        }
        return version;
    }

    public int getMajor() {
        return mMajor;
    }

    public int getMinor() {
        return mMinor;
    }

    public int getPatch() {
        return mPatch;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Nullable
    public String getLabel() {
        return mLabel;
    }

    @Override
    public String toString() {
        return getVersion();
    }
}
