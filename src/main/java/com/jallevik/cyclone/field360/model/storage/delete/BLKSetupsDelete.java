/*
 * Deletes remote setups through the native scanner data model on the shared background thread. It
 * emits true on the main thread once the calls return.
 */
package com.jallevik.cyclone.field360.model.storage.delete;

import com.mivivan.espresso.framework.ESScannerDataModel;
import com.jallevik.cyclone.field360.model.RemoteSetup;
import com.jallevik.cyclone.field360.model.storage.Observabler;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class BLKSetupsDelete extends Observabler {
    public Observable<Boolean> delete(List<RemoteSetup> remoteSetups) {
        final Callable<Boolean> func = doDeleteSetupsNode(remoteSetups);
        return makeObservable(func);
    }

    public Observable<Boolean> cancelImport(String setupUuid) {
        final Callable<Boolean> func = doCancelSetupsNode(setupUuid);
        return makeObservable(func);
    }

    private Callable<Boolean> doDeleteSetupsNode(List<RemoteSetup> uuidsForDelete) {
        return () -> {
            // Setups are deleted by uuid in list order. An empty list makes no calls and still
            // emits true. An exception stops the loop and reaches subscribers through onError.
            for (RemoteSetup remoteSetup : uuidsForDelete) {
                String uuidForDelete = remoteSetup.getUuid();
                ESScannerDataModel.nativeDeleteRemoteSetup(uuidForDelete);
            }
            return true;
        };
    }

    private Callable<Boolean> doCancelSetupsNode(String uuid) {
        return () -> {
            ESScannerDataModel.nativeDeleteRemoteSetup(uuid);
            return true;
        };
    }
}
