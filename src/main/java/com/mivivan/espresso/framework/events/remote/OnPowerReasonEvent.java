/*
 * Remote event that turns an integer index into one of five power reasons.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnPowerReasonEvent extends RemoteEvent {

    public enum Reason {
        PowerLow,
        AuthenticationProblem,
        Authenticated,
        BatterySupply,
        ExternalSupply
    }

    private Reason mReason;

    public OnPowerReasonEvent(int reasonIndex) {
        super("OnPowerReasonEvent");
        // Maps by ordinal, so index 0 gives PowerLow and 4 gives ExternalSupply. Any index outside
        // 0–4 throws ArrayIndexOutOfBoundsException, and reordering the enum changes which reason
        // each index yields.
        mReason = Reason.values()[reasonIndex];
    }

    public Reason getReason() {
        return mReason;
    }
}
