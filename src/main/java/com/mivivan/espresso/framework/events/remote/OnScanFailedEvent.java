/*
 * Failure event for a scan. It pairs the decoded error code from RemoteFailureEvent with a setup
 * UUID, job UUID and setup name; the job UUID getter is named getmJobUuid.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnScanFailedEvent extends RemoteFailureEvent {

    private String mSetupUuid;
    private String mJobUuid;
    private String mSetupName;

    public OnScanFailedEvent(String setupUuid, String jobUuid, String setupName, int errorCode) {
        super("OnScanFailed", errorCode);
        mSetupUuid = setupUuid;
        mJobUuid = jobUuid;
        mSetupName = setupName;
    }

    public String getSetupUuid() {
        return mSetupUuid;
    }

    public String getmJobUuid() {
        return mJobUuid;
    }

    public String getSetupName() {
        return mSetupName;
    }
}
