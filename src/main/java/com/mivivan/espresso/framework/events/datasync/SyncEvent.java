/*
 * Abstract base for the sync events; it adds nothing beyond the name passed up to Event.
 */
package com.mivivan.espresso.framework.events.datasync;

import com.mivivan.espresso.framework.events.Event;

public abstract class SyncEvent extends Event {
    public SyncEvent(String eventName) {
        super(eventName);
    }
}
