/*
 * Data-free sync event whose message is always its own class name.
 */
package com.mivivan.espresso.framework.events.datasync;

public class SyncStartedEvent extends SyncEvent {
    public SyncStartedEvent() {
        super("SyncStartedEvent");
    }
}
