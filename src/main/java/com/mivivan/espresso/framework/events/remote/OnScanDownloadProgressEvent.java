/*
 * Scan event that also carries download progress as a percentage, computed once from byte counts.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnScanDownloadProgressEvent extends BaseScanEvent {

    public OnScanDownloadProgressEvent(String setupUuid, String jobUuid, String setupName, long downloadedBytes, long totalBytes) {
        super("OnScanDownloadProgress", setupUuid, jobUuid, setupName);
        // Uses float arithmetic, so 50 of 200 bytes gives 25.0. A totalBytes of 0 gives Infinity,
        // or NaN when downloadedBytes is also 0, rather than throwing.
        mPercentage = (downloadedBytes * 100f) / totalBytes;
    }

    private float mPercentage;

    public float getPercentage() {
        return mPercentage;
    }
}
