/*
 * Common base for the components events, forwarding the given name unchanged to Event.
 */
package com.jallevik.cyclone.field360.events.components;

import com.mivivan.espresso.framework.events.Event;

public class ComponentsEvent extends Event {
    public ComponentsEvent(String eventName) {
        super(eventName);
    }
}
