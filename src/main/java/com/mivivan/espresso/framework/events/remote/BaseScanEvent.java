/*
 * Shared base for scan events that identify a scan by setup UUID, job UUID and setup name; each
 * subclass supplies only its message. The constructor is protected, so only subclasses and classes
 * in this package can create instances. The getters are marked nullable because the constructor
 * accepts any of the three values as null.
 */
package com.mivivan.espresso.framework.events.remote;

import androidx.annotation.Nullable;

public class BaseScanEvent extends RemoteEvent {
    protected BaseScanEvent(String eventMessage, String setupUuid, String jobUuid, String setupName) {
        super(eventMessage);
        mSetupUuid = setupUuid;
        mJobUuid = jobUuid;
        mSetupName = setupName;
    }

    private String mSetupUuid;

    @Nullable
    public String getSetupUuid() {
        return mSetupUuid;
    }

    private String mJobUuid;

    @Nullable
    public String getJobUuid() {
        return mJobUuid;
    }

    private String mSetupName;

    @Nullable
    public String getSetupName() {
        return mSetupName;
    }
}
