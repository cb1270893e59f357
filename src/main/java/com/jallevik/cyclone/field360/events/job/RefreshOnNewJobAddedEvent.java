/*
 * Dataless job event identified by the message RefreshOnNewJobAddedEvent.
 */
package com.jallevik.cyclone.field360.events.job;

public class RefreshOnNewJobAddedEvent extends JobEvent {
    public RefreshOnNewJobAddedEvent(){
        super("RefreshOnNewJobAddedEvent");
    }
}
