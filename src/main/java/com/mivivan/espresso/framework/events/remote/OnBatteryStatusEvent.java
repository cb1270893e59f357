/*
 * Remote event that carries two battery percentages, one for the low side and one for the high
 * side.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnBatteryStatusEvent extends RemoteEvent {

    private double mLowSidePercent;
    private double mHighSidePercent;

    /**
     * Both values are stored as given, with no range check, so numbers outside 0–100 pass through
     * unchanged.
     */
    public OnBatteryStatusEvent(double lowSidePercent, double highSidePercent) {
        super("OnBatteryStatusEvent");
        mLowSidePercent = lowSidePercent;
        mHighSidePercent = highSidePercent;
    }

    //region Fields
    public double getLowSidePercent() {
        return mLowSidePercent;
    }

    public double getHighSidePercent() {
        return mHighSidePercent;
    }
    //endregion
}
