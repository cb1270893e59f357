/*
 * Turns the native scanner data model's setup lists into observables: two of them read the native
 * setups to import or to delete and wrap each node as a RemoteSetup, and the third imports a
 * chosen list of setups into a job. Each public method only builds a Callable and hands it to the
 * inherited makeObservable, so no native call is made inside the public method itself.
 */
package com.jallevik.cyclone.field360.model.storage.load;

import android.text.TextUtils;

import com.mivivan.espresso.framework.ESScannerDataModel;
import com.mivivan.espresso.framework.events.remote.OnJobUpdatedEvent;
import com.jallevik.cyclone.field360.model.RemoteSetup;
import com.jallevik.cyclone.field360.model.storage.Observabler;
import com.jallevik.cyclone.field360.util.SetupNameGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class BLKSetupsLoader extends Observabler {

    public Observable<List<RemoteSetup>> getSetupsToImport() {
        return makeObservable(loadSetupsToImport());
    }

    public Observable<List<RemoteSetup>> getSetupsToDelete() {
        return makeObservable(loadSetupsToDelete());
    }

    public Observable<Boolean> importSetups(final String jobUuid, final List<RemoteSetup> setupList) {
        return makeObservable(loadSetups(jobUuid, setupList));
    }

    private Callable<List<RemoteSetup>> loadSetupsToImport() {
        return () -> {
            List<RemoteSetup> setups = new ArrayList<>();

            // Each node of the native array becomes one RemoteSetup, in array order; an empty
            // array gives an empty list.
            ESScannerDataModel.SetupNode[] list = ESScannerDataModel.nativeGetSetupsToImport();
            for (ESScannerDataModel.SetupNode setupNode : list) {
                setups.add(new RemoteSetup(setupNode));
            }
            return setups;
        };
    }

    private Callable<List<RemoteSetup>> loadSetupsToDelete() {
        return () -> {
            List<RemoteSetup> setups = new ArrayList<>();

            ESScannerDataModel.SetupNode[] list = ESScannerDataModel.nativeGetSetupsToDelete();
            for (ESScannerDataModel.SetupNode setupNode : list) {
                setups.add(new RemoteSetup(setupNode));
            }
            return setups;
        };
    }

    private Callable<Boolean> loadSetups(final String jobUuid, final List<RemoteSetup> setupList) {
        return () -> {
            // A null or empty list skips all imports but still posts the job event and returns
            // true.
            if(null != setupList && setupList.size() > 0) {
                // The comparator compares its first argument against its second, so this is
                // ascending by create time, oldest imported first, and it reorders the caller's
                // own list in place.
                Collections.sort(setupList, (rhs, lhs) -> rhs.getCreateTime().compareTo(lhs.getCreateTime()));
                for (RemoteSetup setup : setupList) {
                    String setupName = setup.getName();
                    // A null or empty name is replaced by the next generated name, so the native
                    // import always gets a non-empty name.
                    if(TextUtils.isEmpty(setupName)) {
                        setupName = SetupNameGenerator.nextFromTemplate();
                    }
                    ESScannerDataModel.nativeImportSetup(setup.getUuid(), jobUuid, setupName);
                }
            }
            // A sticky post keeps the event for subscribers that register after the import
            // finishes.
            EventBus.getDefault().postSticky(new OnJobUpdatedEvent(jobUuid));
            return true;
        };
    }
}
