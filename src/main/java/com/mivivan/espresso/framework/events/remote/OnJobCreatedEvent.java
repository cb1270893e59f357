/*
 * Remote event that carries the UUID of one job, set once in the constructor.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnJobCreatedEvent extends RemoteEvent {

    private String mJobUuid;

    public OnJobCreatedEvent(String jobUuid) {
        super("OnJobCreatedEvent");
        mJobUuid = jobUuid;
    }

    public String getJobUuid() {
        return mJobUuid;
    }
}
