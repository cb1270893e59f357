/*
 * Abstract base for all remote events; it adds nothing beyond the name passed up to Event.
 */
package com.mivivan.espresso.framework.events.remote;

import com.mivivan.espresso.framework.events.Event;

public abstract class RemoteEvent extends Event {
    public RemoteEvent(String eventName) {
        super(eventName);
    }
}
