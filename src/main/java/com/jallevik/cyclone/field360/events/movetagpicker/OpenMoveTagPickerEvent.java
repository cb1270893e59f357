/*
 * Event that carries four identifier strings, for a job, bundle, setup and tag, each stored once
 * at construction and returned unchanged by its own getter.
 */
package com.jallevik.cyclone.field360.events.movetagpicker;

import com.mivivan.espresso.framework.events.Event;

public class OpenMoveTagPickerEvent extends Event {
    private String mTaqUuid;
    private String mSetupUuid;
    private String mBundleUuid;
    private String mJobUuid;

    /**
     * Arguments run job, bundle, setup, tag, the reverse of the field order, so swapping two
     * strings still compiles but mixes up the ids.
     */
    public OpenMoveTagPickerEvent(String jobUuid, String bundleUuid, String setupUuid, String taqUuid){
        super("OpenScannerPickerEvent");
        mTaqUuid = taqUuid;
        mSetupUuid = setupUuid;
        mBundleUuid = bundleUuid;
        mJobUuid = jobUuid;
    }

    public String getTaqUuid() {
        return mTaqUuid;
    }

    public String getSetupUuid() {
        return mSetupUuid;
    }

    public String getBundleUuid() {
        return mBundleUuid;
    }

    public String getJobUuid() {
        return mJobUuid;
    }
}
