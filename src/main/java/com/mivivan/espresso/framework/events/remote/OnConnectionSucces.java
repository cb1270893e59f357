/*
 * Data-free remote event whose message is always its own class name.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnConnectionSucces extends RemoteEvent {
    public OnConnectionSucces() {
        super("OnConnectionSucces");
    }
}
