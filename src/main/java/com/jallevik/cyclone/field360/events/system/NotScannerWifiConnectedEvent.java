/*
 * A system event with no payload that extends Event directly and is posted under its own class
 * name.
 */
package com.jallevik.cyclone.field360.events.system;

import com.mivivan.espresso.framework.events.Event;

public class NotScannerWifiConnectedEvent extends Event {
    public NotScannerWifiConnectedEvent() {
        super("NotScannerWifiConnectedEvent");
    }
}
