/*
 * Sync failure event that carries an error text plus job, bundle, setup and tag identifiers. All
 * five values are set once in the constructor and exposed read-only through getters.
 */
package com.mivivan.espresso.framework.events.datasync;

public class SyncFailedEvent extends SyncEvent {

    private String mErrorString;
    private String mJobId;
    private String mBundleId;
    private String mSetupId;
    private String mTagId;

    /**
     * No argument is checked, so any of the five values may be null.
     */
    public SyncFailedEvent(String errorString, String jobId, String bundleId, String setupId, String tagId) {
        super("SyncFailedEvent");
        mErrorString = errorString;
        mJobId = jobId;
        mBundleId = bundleId;
        mSetupId = setupId;
        mTagId = tagId;
    }

    public String getErrorString() {
        return mErrorString;
    }

    public String getJobId() {
        return mJobId;
    }

    public String getBundleId() {
        return mBundleId;
    }

    public String getSetupId() {
        return mSetupId;
    }

    public String getTagId() {
        return mTagId;
    }
}
