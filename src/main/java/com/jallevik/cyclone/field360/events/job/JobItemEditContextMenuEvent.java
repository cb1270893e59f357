/*
 * Carries a Job, and unlike the delete variant passes its name straight to the constructor.
 */
package com.jallevik.cyclone.field360.events.job;

import com.jallevik.cyclone.field360.model.Job;

public class JobItemEditContextMenuEvent extends JobEvent {

    private Job mJob;
    public JobItemEditContextMenuEvent(Job job) {
        super("JobItemEditContextMenuEvent");
        mJob = job;
    }

    public Job getJob(){ return mJob; }
}
