/*
 * Renames one setup by opening its DAO by uuid and setting the name, wrapped as an observable
 * through the inherited makeObservable.
 */
package com.jallevik.cyclone.field360.model.storage.save;

import com.jallevik.cyclone.field360.model.dao.SetupDao;
import com.jallevik.cyclone.field360.model.dao.impl.SetupDaoImpl;
import com.jallevik.cyclone.field360.model.storage.Observabler;

import java.util.concurrent.Callable;

import rx.Observable;

public class SetupRename extends Observabler {

    public Observable<Boolean> renameSetup(final String uuid, final String newName) {
        return makeObservable(doRenameSetup(uuid, newName));
    }

    private Callable<Boolean> doRenameSetup(final String uuid, final String newName) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True is returned once setName returns; no existence check is made on the uuid.
                SetupDao setupDao = new SetupDaoImpl(uuid);
                setupDao.setName(newName);
                return true;
            }
        };
    }
}
