/*
 * Remote event that reports a device by type and address and combines the two into a single URI
 * string.
 */
package com.mivivan.espresso.framework.events.remote;

import androidx.annotation.NonNull;

public class OnDeviceFound extends RemoteEvent {

    private String mType;
    private String mAddress;

    @NonNull
    public String getType() {
        return mType;
    }

    @NonNull
    public String getAddress() {
        return mAddress;
    }

    @NonNull
    public String getUri() {
        // Joins type and address with a colon, e.g. type "x" and address "12" give "x:12". The
        // constructor does not check for null, so a null part appears as the text "null".
        return getType() + ":" + getAddress();
    }

    public OnDeviceFound(@NonNull String type, @NonNull String address) {
        super("OnDeviceFound");
        mType = type;
        mAddress = address;
    }
}
