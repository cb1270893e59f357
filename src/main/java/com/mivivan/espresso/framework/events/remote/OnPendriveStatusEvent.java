/*
 * Remote event with a snapshot of removable drive status: used and free byte counts, whether a
 * drive is attached, and a vendor identification flag.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnPendriveStatusEvent extends RemoteEvent {

    /**
     * All four fields are final, so an instance cannot change after construction.
     */
    private final long mUsedBytes;
    private final long mFreeBytes;
    private final boolean mAttached;
    private final boolean mLeicaVendorIdentified;

    /**
     * The byte counts are taken as given; they are not checked against each other, and no total is
     * stored.
     */
    public OnPendriveStatusEvent(long usedBytes, long freeBytes, boolean attached, boolean leicaVendorIdentified) {
        super("OnPendriveStatusEvent");
        mUsedBytes = usedBytes;
        mFreeBytes = freeBytes;
        mAttached = attached;
        mLeicaVendorIdentified = leicaVendorIdentified;
    }

    public long getUsedBytes() {
        return mUsedBytes;
    }

    public long getFreeBytes() {
        return mFreeBytes;
    }

    public boolean isAttached() {
        return mAttached;
    }

    public boolean isLeicaVendorIdentified() {
        return mLeicaVendorIdentified;
    }
}
