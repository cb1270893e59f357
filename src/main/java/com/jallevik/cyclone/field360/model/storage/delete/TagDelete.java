/*
 * Removes one tag by uuid through TagDaoImpl on the shared background thread and emits true on the
 * main thread once remove returns. An exception from remove reaches subscribers through onError.
 */
package com.jallevik.cyclone.field360.model.storage.delete;

import com.jallevik.cyclone.field360.model.dao.impl.TagDaoImpl;
import com.jallevik.cyclone.field360.model.storage.Observabler;

import java.util.concurrent.Callable;

import rx.Observable;

public class TagDelete extends Observabler {
    public Observable<Boolean> delete(String uuid) {
        Callable<Boolean> func = doDeleteTag(uuid);
        return makeObservable(func);
    }

    private Callable<Boolean> doDeleteTag(String uuid) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                new TagDaoImpl(uuid).remove();
                return true;
            }
        };
    }
}
