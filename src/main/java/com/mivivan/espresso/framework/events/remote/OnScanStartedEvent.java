/*
 * Scan event with the message "OnScanStarted" and the three scan identifiers.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnScanStartedEvent extends BaseScanEvent {

    public OnScanStartedEvent(String setupUuid, String jobUuid, String setupName) {
        super("OnScanStarted", setupUuid, jobUuid, setupName);
    }
}
