/*
 * Adds job helpers to the capture base. It returns the uuid of the current job held by the Cache
 * singleton, or a fixed constant when none is cached, and a setup id that is always that same
 * constant.
 */
package com.jallevik.cyclone.field360.activities.base;

import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;

/**
 * A base generic activity with handy methods to process new tags.
 */
public abstract class TagActivity extends CaptureFileActivity {
    private static final String TAG = "TagActivity";


        protected String getCurrentJobUuid() {
            Job currentJob = Cache.getInstance().getCurrentJob();
            return (currentJob == null) ? "00000000-0000-0000-0000-000000000000" :currentJob.getUuid();
        }

    protected String getSelecetedSetupId() {
        return "00000000-0000-0000-0000-000000000000";
    }
}
