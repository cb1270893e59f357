/*
 * Remote event that carries the UUID of one job, set once in the constructor.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnJobDeletedEvent extends RemoteEvent {

    private String mJobUuid;

    public OnJobDeletedEvent(String jobUuid) {
        super("OnJobDeletedEvent");
        mJobUuid = jobUuid;
    }

    public String getJobUuid() {
        return mJobUuid;
    }
}
