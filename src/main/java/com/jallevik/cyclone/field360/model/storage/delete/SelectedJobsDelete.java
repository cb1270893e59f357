/*
 * Deletes every job currently selected in the shared Cache on the background thread. It first
 * clears the selection and posts a multiselection toggle event on the main thread.
 */
package com.jallevik.cyclone.field360.model.storage.delete;

import android.os.Handler;
import android.os.Looper;

import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserMultiselectionToggleEvent;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.dao.impl.JobDaoImpl;
import com.jallevik.cyclone.field360.model.storage.Observabler;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SelectedJobsDelete extends Observabler {
    public Observable<Boolean> deleteJob() {
        Callable<Boolean> func = doDeleteJob();
        return makeObservable(func);
    }

    private Callable<Boolean> doDeleteJob() {
        return () -> {
            // The jobs are copied before the selection is cleared, so the loop below still has
            // them to remove.
            final List<Job> jobs = new LinkedList<>(Cache.getInstance().getSelectedJobs());
            Cache.getInstance().clearSelectedJobs();
            
            // This callable runs on the background executor, so the event goes through the main
            // looper. It may be delivered while removals are still running.
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new JobBrowserMultiselectionToggleEvent()));

            for (Job job : jobs) {
                String uuid = job.getUuid();
                new JobDaoImpl(uuid).remove();
            }
            return true;
        };
    }
}
