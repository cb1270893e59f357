/*
 * Removes one job by uuid through JobDaoImpl on the shared background thread and emits true on the
 * main thread once remove returns. An exception from remove reaches subscribers through onError
 * instead.
 */
package com.jallevik.cyclone.field360.model.storage.delete;

import com.jallevik.cyclone.field360.model.dao.impl.JobDaoImpl;
import com.jallevik.cyclone.field360.model.storage.Observabler;

import java.util.concurrent.Callable;

import rx.Observable;

public class JobDelete extends Observabler {
    public Observable<Boolean> deleteJob(String deleteJobUuid) {
        Callable<Boolean> func = doDeleteJob(deleteJobUuid);
        return makeObservable(func);
    }

    private Callable<Boolean> doDeleteJob(String deleteJobUuid) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                new JobDaoImpl(deleteJobUuid).remove();
                return true;
            }
        };
    }
}
