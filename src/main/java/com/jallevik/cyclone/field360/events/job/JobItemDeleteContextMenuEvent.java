/*
 * Carries a Job; the constructor passes an empty message and the getEventMessage override supplies
 * the fixed name instead.
 */
package com.jallevik.cyclone.field360.events.job;

import com.jallevik.cyclone.field360.model.Job;

public class JobItemDeleteContextMenuEvent extends JobEvent {

    private Job mJob;
    public JobItemDeleteContextMenuEvent(Job job) {
        super("");
        mJob = job;
    }

    public Job getJob(){ return mJob; }

    @Override
    public String getEventMessage(){
        return "JobItemDeleteContextMenuEvent";
    }
}
