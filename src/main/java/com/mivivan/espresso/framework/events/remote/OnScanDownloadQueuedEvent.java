/*
 * Scan event with the message "OnScanDownloadQueued" and the three scan identifiers.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnScanDownloadQueuedEvent extends BaseScanEvent {

    public OnScanDownloadQueuedEvent(String setupUuid, String jobUuid, String setupName) {
        super("OnScanDownloadQueued", setupUuid, jobUuid, setupName);
    }
}
