/*
 * Asynchronous detector over raw frames that can be closed; create resolves an implementation by
 * name and yields null if none can be built.
 */
package com.jallevik.cyclone.field360.barcodedetector;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.util.List;

public interface BarcodeDetector extends Closeable {
    static BarcodeDetector create(String implName) {
        return BarcodeDetectorFactory.create(implName);
    }

    Task<List<Barcode>> detect(int width, int height, int rotation, byte[] image);
}
