/*
 * Scan event with the message "OnScanDownloadCompleted" and the three scan identifiers.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnScanDownloadCompletedEvent extends BaseScanEvent {

    public OnScanDownloadCompletedEvent(String setupUuid, String jobUuid, String setupName) {
        super("OnScanDownloadCompleted", setupUuid, jobUuid, setupName);
    }
}
