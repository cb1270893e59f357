/*
 * Passes an empty message up, yet getEventMessage reports DeleteSelectedJobsConfirmEvent by
 * overriding it.
 */
package com.jallevik.cyclone.field360.events.job;

public class DeleteSelectedJobsConfirmEvent extends JobEvent {
    public DeleteSelectedJobsConfirmEvent(){
        super("");
    }

    @Override
    public String getEventMessage(){
        return "DeleteSelectedJobsConfirmEvent";
    }
}
