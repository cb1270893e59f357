/*
 * An unchanging snapshot of battery state: whether a battery is present, whether it is
 * authenticated, and two side percentages. The constructor sets every field and the class offers
 * only getters, so a new reading needs a new object.
 */
package com.mivivan.espresso.framework.model;

public class BatteryStatus {

    private boolean mIsPresent;
    private boolean mIsAuthenticated;
    /**
     * Both percentages are kept exactly as given; nothing clamps them to 0–100 or checks that low
     * is below high.
     */
    private double mLowSidePercent;
    private double mHighSidePercent;

    public BatteryStatus(boolean isPresent, boolean isAuthenticated, double lowSidePercent, double highSidePercent) {
        mIsPresent = isPresent;
        mIsAuthenticated = isAuthenticated;
        mLowSidePercent = lowSidePercent;
        mHighSidePercent = highSidePercent;
    }

    public boolean isPresent() {
        return mIsPresent;
    }

    public boolean isAuthenticated() {
        return mIsAuthenticated;
    }

    public double getLowSidePercent() {
        return mLowSidePercent;
    }

    public double getHighSidePercent() {
        return mHighSidePercent;
    }

}
