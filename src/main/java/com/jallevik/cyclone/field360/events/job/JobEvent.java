/*
 * Base Event for job-related events, forwarding the description to Event.
 */
package com.jallevik.cyclone.field360.events.job;

import com.mivivan.espresso.framework.events.Event;

public class JobEvent extends Event {
    public JobEvent(String eventDescription){
        super(eventDescription);
    }
}
