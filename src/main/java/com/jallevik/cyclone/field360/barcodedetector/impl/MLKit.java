/*
 * Adapts the Firebase ML Kit barcode detector to the BarcodeDetector interface. The constructor
 * builds one detector limited to QR codes. detect wraps each NV21 frame with its size and
 * rotation, runs detection, and converts the resulting list into Barcode wrappers in a
 * continuation task. close releases the underlying detector.
 */
package com.jallevik.cyclone.field360.barcodedetector.impl;

import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.jallevik.cyclone.field360.barcodedetector.Barcode;
import com.jallevik.cyclone.field360.barcodedetector.BarcodeDetector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MLKit implements BarcodeDetector {
    private final static String TAG = "Detector:MLKit";
    /**
     * Created once in the constructor and reused by every detect call until close.
     */
    private FirebaseVisionBarcodeDetector mDetector;

    public MLKit() {
        FirebaseVisionBarcodeDetectorOptions options = new FirebaseVisionBarcodeDetectorOptions.Builder()
                .setBarcodeFormats(FirebaseVisionBarcode.FORMAT_QR_CODE)
                .build();
        mDetector = FirebaseVision.getInstance().getVisionBarcodeDetector(options);
    }

    @Override
    public Task<List<Barcode>> detect(int width, int height, int rotation, byte[] image) {
        // The byte array is read as NV21, so width and height must match the frame the bytes came
        // from.
        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                .setWidth(width)
                .setHeight(height)
                .setRotation(getRotationCode(rotation)).build();
        FirebaseVisionImage image2 = FirebaseVisionImage.fromByteArray(image, metadata);
        // Detection runs asynchronously; the continuation only converts types, so the returned
        // task completes when detection does.
        return mDetector.detectInImage(image2).continueWith(new Continuation<List<FirebaseVisionBarcode>, List<Barcode>>() {
            @Override
            public List<Barcode> then(@NonNull Task<List<FirebaseVisionBarcode>> task) throws Exception {
                // If detection failed, getResult throws and the returned task fails with that
                // exception instead of yielding a list.
                List<FirebaseVisionBarcode> result = task.getResult();
                // A null result and an empty result both map to an immutable empty list.
                if (result == null || result.isEmpty()) {
                    return Collections.emptyList();
                } else {
                    List<Barcode> list2 = new ArrayList<>(result.size());
                    for (FirebaseVisionBarcode barcode : result) {
                        list2.add(new BarcodeImpl(barcode));
                    }
                    return list2;
                }
            }
        });
    }

    @Override
    public void close() throws IOException {
        mDetector.close();
    }

    /**
     * Maps degrees to ML Kit rotation constants; any other angle, such as 45 or -90, is logged and
     * treated as 0.
     */
    private int getRotationCode(int degree) {
        switch (degree) {
            case 0:   return FirebaseVisionImageMetadata.ROTATION_0;
            case 90:  return FirebaseVisionImageMetadata.ROTATION_90;
            case 180: return FirebaseVisionImageMetadata.ROTATION_180;
            case 270: return FirebaseVisionImageMetadata.ROTATION_270;
            default:
                Log.e(TAG, "Bad rotation value: " + degree);
                return FirebaseVisionImageMetadata.ROTATION_0;
        }
    }

    /**
     * Thin view over one ML Kit result; format and type are fixed values because the detector is
     * configured for QR codes only.
     */
    private static class BarcodeImpl implements Barcode {
        FirebaseVisionBarcode mBarcode;

        BarcodeImpl(FirebaseVisionBarcode barcode) {
            mBarcode = barcode;
        }

        @Override
        public Format getBarcodeFormat() {
            return Format.QR_CODE;
        }

        @Override
        public Type getType() {
            return Type.TEXT;
        }

        @Override
        public String getValue() {
            // The raw decoded content; getDisplayValue below returns ML Kit's display form, which
            // can differ from it.
            return mBarcode.getRawValue();
        }

        @Override
        public String getDisplayValue() {
            return mBarcode.getDisplayValue();
        }

        @Override
        public Rect getBoundingBox() {
            return mBarcode.getBoundingBox();
        }
    }
}
