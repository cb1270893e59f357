/*
 * Remote event that carries the UUID of one job, set once in the constructor.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnJobUpdatedEvent extends RemoteEvent {

    private String mJobUuid;

    public OnJobUpdatedEvent(String jobUuid) {
        super("OnJobUpdatedEvent");
        mJobUuid = jobUuid;
    }

    public String getJobUuid() {
        return mJobUuid;
    }
}
