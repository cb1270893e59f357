/*
 * Data-free remote event whose message is always its own class name.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnLookupTablesCreated extends RemoteEvent {
    public OnLookupTablesCreated() {
        super("OnLookupTablesCreated");
    }
}
