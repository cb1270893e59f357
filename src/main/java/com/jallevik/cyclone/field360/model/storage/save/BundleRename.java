package com.jallevik.cyclone.field360.model.storage.save;

import com.jallevik.cyclone.field360.model.dao.BundleDao;
import com.jallevik.cyclone.field360.model.dao.impl.BundleDaoImpl;
import com.jallevik.cyclone.field360.model.storage.Observabler;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Writes a new name through the bundle DAO for the given uuid. The method names say setup, but the
 * record changed is a bundle.
 */
public class BundleRename extends Observabler {

    public Observable<Boolean> renameSetup(final String uuid, final String newName) {
        return makeObservable(doRenameSetup(uuid, newName));
    }

    private Callable<Boolean> doRenameSetup(final String newUuid, final String newName) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BundleDao jobDao = new BundleDaoImpl(newUuid);
                jobDao.setName(newName);
                return true;
            }
        };
    }
}
