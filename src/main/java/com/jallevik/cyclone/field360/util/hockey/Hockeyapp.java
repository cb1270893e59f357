/*
 * Starts an update check with the HockeyApp SDK for the given activity. If the activity retained a
 * task across a configuration change, that task is reused instead of starting a second check.
 */
package com.jallevik.cyclone.field360.util.hockey;

import android.app.Activity;

import net.hockeyapp.android.CheckUpdateTask;

public class Hockeyapp {

    private static final String URL = "http://203.0.113.10/volluto/";
    private static final String APPLICATION_IDENTIFIER = "YOUR_HOCKEYAPP_APP_ID";

    private CheckUpdateTask mCheckUpdateTask;
    private Activity mActivity;

    public Hockeyapp(Activity activity) {
        mActivity =  activity;
    }

    public void checkForUpdates() {
        // The retained non-configuration object is read as a CheckUpdateTask; when present it is
        // reattached, so the running check reports to the recreated activity.
        mCheckUpdateTask = (CheckUpdateTask) mActivity.getLastNonConfigurationInstance();
        if (mCheckUpdateTask != null) {
            mCheckUpdateTask.attach(mActivity);
        } else {
            mCheckUpdateTask = new CheckUpdateTask(mActivity, URL, APPLICATION_IDENTIFIER);
            mCheckUpdateTask.execute();
        }
    }
}
