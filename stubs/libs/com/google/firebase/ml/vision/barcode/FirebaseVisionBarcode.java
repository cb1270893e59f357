// Stand-in for the Firebase ML Kit barcode result (no registry serves it): only the members this app calls.
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;

public class FirebaseVisionBarcode {

    public static final int FORMAT_QR_CODE = 256;

    private final String mRawValue;
    private final String mDisplayValue;
    private final Rect mBoundingBox;

    FirebaseVisionBarcode(String rawValue, String displayValue, Rect boundingBox) {
        mRawValue = rawValue;
        mDisplayValue = displayValue;
        mBoundingBox = boundingBox;
    }

    public String getRawValue() {
        return mRawValue;
    }

    public String getDisplayValue() {
        return mDisplayValue;
    }

    /** In the coordinates of the upright (rotated) image. */
    public Rect getBoundingBox() {
        return mBoundingBox;
    }
}
