/*
 * Handles a tap on a job preview in the job browser by either toggling the job's selection or
 * opening its data views. The branch depends on the shared Cache singleton's multi-selection flag,
 * read at the moment of the click.
 */
package com.jallevik.cyclone.field360.listeners.job;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jallevik.cyclone.field360.activities.DataViewsActivity;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserSelectEvent;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;

import org.greenrobot.eventbus.EventBus;

public class OnJobBrowserItemPreviewClick implements View.OnClickListener {

    private Context mContext;
    private Job mJob;

    public OnJobBrowserItemPreviewClick(Context context, Job job) {
        mContext = context;
        mJob = job;
    }

    @Override
    public void onClick(View view) {
        if (Cache.getInstance().isInMultiSelectionMode()) {
            // A job that is already selected is removed, otherwise it is added, so two taps return
            // it to its first state.
            if (!Cache.getInstance().isSelected(mJob))
                Cache.getInstance().addSelectedJob(mJob);
            else
                Cache.getInstance().removeSelectedJob(mJob);
            // Posted after either toggle so subscribers can refresh from the Cache, since the
            // event carries no data of its own.
            EventBus.getDefault().post(new JobBrowserSelectEvent());
        } else {
            // Outside multi-selection the job is opened by its uuid alone, not by passing the
            // object.
            Intent contenttIntent = DataViewsActivity.getCallingIntent(mContext, mJob.getUuid());
            mContext.startActivity(contenttIntent);
        }
    }

}
