// Stand-in for the Firebase ML Kit vision library (no registry serves it): only the members this app calls.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;

public class FirebaseVision {

    private static FirebaseVision sInstance;

    private FirebaseVision() {
    }

    public static synchronized FirebaseVision getInstance() {
        if (sInstance == null)
            sInstance = new FirebaseVision();
        return sInstance;
    }

    public FirebaseVisionBarcodeDetector getVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        return new FirebaseVisionBarcodeDetector(options);
    }
}
