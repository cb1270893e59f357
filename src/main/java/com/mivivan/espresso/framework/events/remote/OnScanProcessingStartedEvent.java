/*
 * Scan event with the message "OnScanProcessingStarted" and the three scan identifiers.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnScanProcessingStartedEvent extends BaseScanEvent {

    public OnScanProcessingStartedEvent(String setupUuid, String jobUuid, String setupName) {
        super("OnScanProcessingStarted", setupUuid, jobUuid, setupName);
    }
}
