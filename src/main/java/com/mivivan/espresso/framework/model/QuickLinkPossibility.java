/*
 * Holds whether a quick link is possible, together with a measurement accuracy that comes from a
 * raw integer.
 */
package com.mivivan.espresso.framework.model;

public class QuickLinkPossibility {

    public enum MeasurementAccuracy {
        NOT_SET,
        INVALID,
        INACCURATE,
        ACCURATE,
    }

    private boolean mIsPossible;
    private MeasurementAccuracy mAccuracy;

    public QuickLinkPossibility(boolean isPossible, int accuracyValue) {
        mIsPossible = isPossible;
        // The value is an enum ordinal: 0 is NOT_SET and 3 is ACCURATE. A value outside 0–3 throws
        // ArrayIndexOutOfBoundsException. Changing the order of the enum changes what each number
        // means.
        mAccuracy = MeasurementAccuracy.values()[accuracyValue];
    }

    public boolean isPossible() {
        return mIsPossible;
    }

    /**
     * Package-private, so only code in the model package can read the accuracy.
     */
    MeasurementAccuracy getAccuracy() {
        return mAccuracy;
    }
}
