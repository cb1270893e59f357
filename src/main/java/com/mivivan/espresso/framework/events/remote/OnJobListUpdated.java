/*
 * Data-free remote event whose message is always its own class name.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnJobListUpdated extends RemoteEvent {

    public OnJobListUpdated() {
        super("OnJobListUpdated");
    }
}
