/*
 * Read-only view of one detected barcode, so callers use results from either detector
 * implementation the same way.
 */
package com.jallevik.cyclone.field360.barcodedetector;

import android.graphics.Rect;

public interface Barcode {
    enum Format {
        QR_CODE
    }

    enum Type {
        UNKNOWN,
        TEXT
    }

    Format getBarcodeFormat();

    Type getType();

    String getValue();
    String getDisplayValue();

    Rect getBoundingBox();
}
