/*
 * Job event with no data, identified by its JobsLoadedEvent message.
 */
package com.jallevik.cyclone.field360.events.job;

public class JobsLoadedEvent extends JobEvent {

    public JobsLoadedEvent(){
        super("JobsLoadedEvent");
    }
}
