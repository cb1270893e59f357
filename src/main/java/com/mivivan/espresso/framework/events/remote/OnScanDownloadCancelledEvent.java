/*
 * Scan event with the message "OnScanDownloadCancelled" and the three scan identifiers.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnScanDownloadCancelledEvent extends BaseScanEvent {

    public OnScanDownloadCancelledEvent(String setupUuid, String jobUuid, String setupName) {
        super("OnScanDownloadCancelled", setupUuid, jobUuid, setupName);
    }
}
