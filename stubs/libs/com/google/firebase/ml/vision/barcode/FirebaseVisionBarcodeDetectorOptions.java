// Stand-in for the Firebase ML Kit barcode detector options (no registry serves it): only the members this app calls.
package com.google.firebase.ml.vision.barcode;

public class FirebaseVisionBarcodeDetectorOptions {

    private final int mFormats;

    private FirebaseVisionBarcodeDetectorOptions(int formats) {
        mFormats = formats;
    }

    /** The FORMAT_ flags or'ed together. */
    int getBarcodeFormats() {
        return mFormats;
    }

    public static class Builder {

        private int mFormats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            mFormats = format;
            for (int more : moreFormats)
                mFormats |= more;
            return this;
        }

        public FirebaseVisionBarcodeDetectorOptions build() {
            return new FirebaseVisionBarcodeDetectorOptions(mFormats);
        }
    }
}
