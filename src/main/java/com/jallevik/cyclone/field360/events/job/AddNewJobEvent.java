/*
 * Job event requesting a new job, with message ADD NEW JOB.
 */
package com.jallevik.cyclone.field360.events.job;

public class AddNewJobEvent extends JobEvent {

    public AddNewJobEvent(){
        super("ADD NEW JOB");
    }
}
