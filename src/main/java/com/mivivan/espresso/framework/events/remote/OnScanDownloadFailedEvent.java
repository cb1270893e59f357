/*
 * Failure event for a scan download. It combines the error-code decoding of RemoteFailureEvent
 * with a setup UUID, job UUID and setup name, the same three values BaseScanEvent holds for the
 * other scan events.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnScanDownloadFailedEvent extends RemoteFailureEvent {

    private String mSetupUuid;
    private String mJobUuid;
    private String mSetupName;

    public OnScanDownloadFailedEvent(String setupUuid, String jobUuid, String setupName, int errorCode) {
        super("OnScanDownloadFailed", errorCode);
        mSetupUuid = setupUuid;
        mJobUuid = jobUuid;
        mSetupName = setupName;
    }

    public String getSetupUuid() {
        return mSetupUuid;
    }

    public String getJobUuid() {
        return mJobUuid;
    }

    public String getSetupName() {
        return mSetupName;
    }

    public boolean willInterruptScan(String setupUuid) {
        // True only for a device-side error on the given setup. A code with the client flag, such
        // as 0x81000005, returns false for every setup. A null stored setup UUID throws
        // NullPointerException whenever the flag is clear.
        return !isClientError() && mSetupUuid.equals(setupUuid);
    }
}
