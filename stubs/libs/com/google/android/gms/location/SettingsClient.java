// Stand-in for the Google Play services SettingsClient (no registry serves it): only the members this app calls.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Location settings are taken as satisfied: the check answers success through its task, whose
 * listeners run later on the main thread.
 */
public class SettingsClient {

    SettingsClient() {
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return Tasks.call(Runnable::run, LocationSettingsResponse::new);
    }
}
