/*
 * Connection failure whose raw error code is decoded by RemoteFailureEvent.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnConnectionFailed extends RemoteFailureEvent {
    public OnConnectionFailed(int errorCode) {
        super("OnConnectionFailed", errorCode);
    }
}
