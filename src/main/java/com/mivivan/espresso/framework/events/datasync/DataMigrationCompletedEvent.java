/*
 * Data-free sync event whose message is always its own class name.
 */
package com.mivivan.espresso.framework.events.datasync;

public class DataMigrationCompletedEvent extends SyncEvent {
    public DataMigrationCompletedEvent() {
        super("DataMigrationCompletedEvent");
    }
}
