/*
 * Scan event with the message "OnScanCancelled" and the three scan identifiers.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnScanCancelledEvent extends BaseScanEvent {

    public OnScanCancelledEvent(String setupUuid, String jobUuid, String setupName) {
        super("OnScanCancelled", setupUuid, jobUuid, setupName);
    }
}
