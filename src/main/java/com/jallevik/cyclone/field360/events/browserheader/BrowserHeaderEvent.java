/*
 * Common base for the browserheader events, passing the caller's name straight to the framework
 * Event.
 */
package com.jallevik.cyclone.field360.events.browserheader;

import com.mivivan.espresso.framework.events.Event;

public class BrowserHeaderEvent extends Event {
    public BrowserHeaderEvent(String name) {
        super(name);
    }
}
