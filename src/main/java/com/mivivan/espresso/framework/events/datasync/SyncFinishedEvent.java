/*
 * Data-free sync event whose message is always its own class name.
 */
package com.mivivan.espresso.framework.events.datasync;

public class SyncFinishedEvent extends SyncEvent {
    public SyncFinishedEvent() {
        super("SyncFinishedEvent");
    }
}
