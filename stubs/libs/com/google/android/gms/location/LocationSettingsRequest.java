// Stand-in for the Google Play services LocationSettingsRequest (no registry serves it): only the members this app calls.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores requests and the always-show flag; the stub SettingsClient reads neither, only whether
 * location is on.
 */
public final class LocationSettingsRequest {

    private final List<LocationRequest> mRequests;
    private final boolean mAlwaysShow;

    private LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow) {
        mRequests = Collections.unmodifiableList(requests);
        mAlwaysShow = alwaysShow;
    }

    public static final class Builder {

        private final List<LocationRequest> mRequests = new ArrayList<>();
        private boolean mAlwaysShow;

        public Builder addLocationRequest(LocationRequest request) {
            mRequests.add(request);
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            mAlwaysShow = show;
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(mRequests), mAlwaysShow);
        }
    }
}
