/*
 * Base for scanner events; each subclass supplies the name that is passed up to Event.
 */
package com.jallevik.cyclone.field360.events.scanner;

import com.mivivan.espresso.framework.events.Event;

public class ScannerEvent extends Event {

    public ScannerEvent(String eventName) {
        super(eventName);
    }
}
