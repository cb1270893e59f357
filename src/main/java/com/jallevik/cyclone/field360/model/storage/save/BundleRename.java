/*
 * Renames one bundle by opening its DAO by uuid and setting the name, wrapped as an observable
 * through the inherited makeObservable.
 */
package com.jallevik.cyclone.field360.model.storage.save;

import com.jallevik.cyclone.field360.model.dao.BundleDao;
import com.jallevik.cyclone.field360.model.dao.impl.BundleDaoImpl;
import com.jallevik.cyclone.field360.model.storage.Observabler;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Writes a new name through the bundle DAO for the given uuid.
 */
public class BundleRename extends Observabler {

    public Observable<Boolean> renameBundle(final String uuid, final String newName) {
        return makeObservable(doRenameBundle(uuid, newName));
    }

    private Callable<Boolean> doRenameBundle(final String uuid, final String newName) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The result is true whenever setName returns without throwing; nothing here
                // checks that the uuid exists.
                BundleDao bundleDao = new BundleDaoImpl(uuid);
                bundleDao.setName(newName);
                return true;
            }
        };
    }
}
