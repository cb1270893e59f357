/*
 * Scan event that also carries progress as a percentage, computed once from a done count and a
 * total.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnScanProgressEvent extends BaseScanEvent {

    private float mPercentage;

    public OnScanProgressEvent(String setupUuid, String jobUuid, String setupName, long downloadedBytes, long totalBytes) {
        super("OnScanProgress", setupUuid, jobUuid, setupName);
        // Float arithmetic: 30 of 120 gives 25.0. A total of 0 yields Infinity or NaN instead of
        // an exception.
        mPercentage = (downloadedBytes * 100f) / totalBytes;
    }

    public float getPercentage() {
        return mPercentage;
    }
}
