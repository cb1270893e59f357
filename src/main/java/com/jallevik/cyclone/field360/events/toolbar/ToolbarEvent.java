/*
 * Base for toolbar events that passes the given name on to the framework Event.
 */
package com.jallevik.cyclone.field360.events.toolbar;

import com.mivivan.espresso.framework.events.Event;

public class ToolbarEvent extends Event {

    public ToolbarEvent(final String name) {
        super(name);
    }
}
