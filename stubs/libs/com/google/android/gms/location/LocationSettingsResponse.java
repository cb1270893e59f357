// Stand-in for the Google Play services LocationSettingsResponse (no registry serves it): only the members this app calls.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
