/*
 * Dataless job event identified by the message RefreshOnJobRemovedEvent.
 */
package com.jallevik.cyclone.field360.events.job;

public class RefreshOnJobRemovedEvent extends JobEvent {
    public RefreshOnJobRemovedEvent() {
        super("RefreshOnJobRemovedEvent");
    }
}
