/*
 * Dataless job event; note its message is NewJobAdded, not NewJobAddedEvent.
 */
package com.jallevik.cyclone.field360.events.job;

public class NewJobAddedEvent extends JobEvent {
    public NewJobAddedEvent(){
        super("NewJobAdded");
    }
}
