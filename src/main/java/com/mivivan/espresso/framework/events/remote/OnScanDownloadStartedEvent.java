/*
 * Scan event with the message "OnScanDownloadStarted" and the three scan identifiers.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnScanDownloadStartedEvent extends BaseScanEvent {

    public OnScanDownloadStartedEvent(String setupUuid, String jobUuid, String setupName) {
        super("OnScanDownloadStarted", setupUuid, jobUuid, setupName);
    }
}
