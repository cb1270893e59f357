package com.jallevik.cyclone.field360.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * Whether the device's location services are on (scanner discovery over Wi-Fi needs them).
 */
public class LocationProviderUtils {

    private LocationProviderUtils() {
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // LocationManager.isLocationEnabled is only available from API 28 onwards
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
