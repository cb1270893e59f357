/*
 * Carries one job's identifier; the constructor sends an empty message, while getEventMessage
 * returns a fixed name.
 */
package com.jallevik.cyclone.field360.events.job;

public class JobItemDeleteConfirmEvent extends JobEvent {

    private String mJobUuid;
    public JobItemDeleteConfirmEvent(String jobUuid) {
        super("");
        mJobUuid = jobUuid;
    }

    public String getJobId(){ return mJobUuid; }

    @Override
    public String getEventMessage(){
        return "JobItemDeleteConfirmEvent";
    }
}
