/*
 * Sync event naming a setup by id and name, together with an integer slice id, all given to the
 * constructor.
 */
package com.mivivan.espresso.framework.events.datasync;

public class SyncSetupCorruptedEvent extends SyncEvent {

    /**
     * These fields are package-private rather than private, so other classes in this package can
     * read or assign them directly.
     */
    String mSetupId;
    String mSetupName;
    int mSliceId;

    public SyncSetupCorruptedEvent(String setupId, String setupName, int sliceId) {
        super("SyncSetupCorruptedEvent");
        mSetupId = setupId;
        mSetupName = setupName;
        mSliceId = sliceId;
    }

    public String getSetupId() {
        return mSetupId;
    }

    public String getSetupName() {
        return mSetupName;
    }

    public int getSliceId() {
        return mSliceId;
    }
}
