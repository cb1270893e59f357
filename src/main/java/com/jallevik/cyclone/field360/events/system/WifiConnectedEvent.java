/*
 * Reports a Wi-Fi connection together with a type tag and the Android Network it belongs to. Both
 * values are set once in the constructor and only read after that.
 */
package com.jallevik.cyclone.field360.events.system;

import android.net.Network;

import com.mivivan.espresso.framework.events.Event;

public class WifiConnectedEvent extends Event {
    public enum Type { RTC, BLK, PXX, UNKNOWN }

    private Type mType;
    private Network mNetwork;

    public WifiConnectedEvent(Type type, Network network) {
        super("WifiConnectedEvent");
        mType = type;
        mNetwork = network;
    }

    public Type getType() {
        return mType;
    }
    public Network getNetwork() { return mNetwork; }
}
