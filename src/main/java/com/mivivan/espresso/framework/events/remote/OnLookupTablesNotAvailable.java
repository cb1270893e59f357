/*
 * Data-free remote event whose message is always its own class name.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnLookupTablesNotAvailable extends RemoteEvent {
    public OnLookupTablesNotAvailable() {
        super("OnLookupTablesNotAvailable");
    }
}
