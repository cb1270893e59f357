package com.jallevik.cyclone.field360.events.job;

/**
 * This event occurs when a user has selected a job
 */
public class CurrentJobLoadedEvent extends JobEvent {

    /**
     * Carries no job; handlers must get the current job some other way.
     */
    public CurrentJobLoadedEvent(){
        super("CurrentJobLoadedEvent");
    }
}
