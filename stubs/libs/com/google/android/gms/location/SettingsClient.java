// Stand-in for the Google Play services SettingsClient (no registry serves it): only the members this app calls.
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The check answers from the device's location setting through its task, whose listeners run later
 * on the main thread: success when location is on, otherwise a ResolvableApiException
 * (RESOLUTION_REQUIRED) whose resolution opens the location settings screen.
 */
public class SettingsClient {

    private final Activity mActivity;

    SettingsClient(Activity activity) {
        mActivity = activity;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager location = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        return Tasks.call(Runnable::run, () -> {
            if (LocationManagerCompat.isLocationEnabled(location))
                return new LocationSettingsResponse();
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            throw new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                    PendingIntent.getActivity(mActivity, 0, settings, PendingIntent.FLAG_IMMUTABLE));
        });
    }
}
