/*
 * Barcode whose format, value and box are fixed at construction; the type is always TEXT and the
 * display value is the same string as the raw value.
 */
package com.jallevik.cyclone.field360.barcodedetector;

import android.graphics.Rect;

public class SimpleBarcode implements Barcode {
    private String mValue;
    private Format mFormat;
    private Rect mBoundingBox;

    /**
     * No argument is checked, so nulls reach the getters unchanged.
     */
    public SimpleBarcode(Format format, String value, Rect boundingBox) {
        mFormat = format;
        mValue = value;
        mBoundingBox = boundingBox;
    }

    @Override
    public Format getBarcodeFormat() {
        return mFormat;
    }

    @Override
    public Type getType() {
        return Type.TEXT;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public String getDisplayValue() {
        return mValue;
    }

    @Override
    public Rect getBoundingBox() {
        return mBoundingBox;
    }
}
