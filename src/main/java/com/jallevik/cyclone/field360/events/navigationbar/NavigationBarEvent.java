/*
 * Abstract base for navigation-bar events; it only passes each subclass's name on to Event.
 */
package com.jallevik.cyclone.field360.events.navigationbar;

import com.mivivan.espresso.framework.events.Event;

public abstract class NavigationBarEvent extends Event {

    public NavigationBarEvent(String eventName) {
        super(eventName);
    }

}
