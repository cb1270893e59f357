/*
 * A system event with no payload, posted under its own class name.
 */
package com.jallevik.cyclone.field360.events.system;

import com.mivivan.espresso.framework.events.Event;

public class WifiDisconnectedEvent extends Event {
    public WifiDisconnectedEvent() {
        super("WifiDisconnectedEvent");
    }
}
