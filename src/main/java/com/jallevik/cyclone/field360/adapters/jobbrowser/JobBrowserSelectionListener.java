/*
 * Handles checkbox changes for one job in either checkbox type used by the job browser. Each
 * change adds the job to, or removes it from, the `Cache` selection, then posts a select event on
 * the default `EventBus` so listeners can refresh. The adapters attach one new listener per bound
 * cell or row.
 */
package com.jallevik.cyclone.field360.adapters.jobbrowser;

import android.widget.CompoundButton;

import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserSelectEvent;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class JobBrowserSelectionListener implements AnimatedCheckBox.OnChangedListener, CompoundButton.OnCheckedChangeListener {

    private Job job;

    JobBrowserSelectionListener(Job job) {
        this.job = job;
    }

    /**
     * Returns null because the animated checkbox's callback expects a `Void` result.
     */
    @NotNull
    @Override
    public Void onChanged(boolean isChecked) {
        toggleJob(isChecked);
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        toggleJob(isChecked);
    }

    private void toggleJob(boolean isChecked) {

        // Add or remove is chosen from the new checked state alone, and the event is posted in
        // both cases.
        if (isChecked) {
            Cache.getInstance().addSelectedJob(job);
        } else {
            Cache.getInstance().removeSelectedJob(job);
        }
        EventBus.getDefault().post(new JobBrowserSelectEvent());
    }
}
