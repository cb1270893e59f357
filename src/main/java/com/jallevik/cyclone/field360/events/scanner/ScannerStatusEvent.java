/*
 * A scanner status event that extends Event directly, with the name chosen by the caller.
 */
package com.jallevik.cyclone.field360.events.scanner;

import com.mivivan.espresso.framework.events.Event;

public class ScannerStatusEvent extends Event {
    public ScannerStatusEvent(String eventName) {
        super(eventName);
    }
}
