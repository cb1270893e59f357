// Stand-in for the Google Play services LocationRequest (no registry serves it): only the members this app calls.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int mPriority;

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }
}
