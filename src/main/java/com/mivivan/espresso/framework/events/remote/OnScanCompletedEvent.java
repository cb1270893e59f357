/*
 * Scan event with the message "OnScanCompleted" and the three scan identifiers.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnScanCompletedEvent extends BaseScanEvent {

    public OnScanCompletedEvent(String setupUuid, String jobUuid, String setupName) {
        super("OnScanCompleted", setupUuid, jobUuid, setupName);
    }
}
