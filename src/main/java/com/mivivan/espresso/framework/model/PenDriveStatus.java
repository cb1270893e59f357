/*
 * An unchanging snapshot of a pen drive: whether one is attached, whether its vendor is
 * identified, and its used and free byte counts. Every value is set once in the constructor and
 * read through getters.
 */
package com.mivivan.espresso.framework.model;

public class PenDriveStatus {

    private boolean mIsAttached;
    private boolean mIsLeicaVendorIdentified;
    /**
     * Used and free are kept exactly as given; no total is worked out and no sign check is made.
     */
    private long mUsedBytes;
    private long mFreeBytes;

    public PenDriveStatus(boolean isAttached, boolean isLeicaVendorIdentified, long usedBytes,
                          long freeBytes) {
        mIsAttached = isAttached;
        mIsLeicaVendorIdentified = isLeicaVendorIdentified;
        mUsedBytes = usedBytes;
        mFreeBytes = freeBytes;
    }

    public boolean isAttached() {
        return mIsAttached;
    }

    public boolean isLeicaVendorIdentified() {
        return mIsLeicaVendorIdentified;
    }

    public long getUsedBytes() {
        return mUsedBytes;
    }

    public long getFreeBytes() {
        return mFreeBytes;
    }

}
