// Stand-in for the Firebase ML Kit vision image metadata (no registry serves it): only the members this app calls.
package com.google.firebase.ml.vision.common;

/**
 * Holds size, rotation and format; the stub detector reads width, height and rotation but never
 * the format, decoding every buffer's leading luminance plane as NV21.
 */
public class FirebaseVisionImageMetadata {

    public static final int IMAGE_FORMAT_NV21 = 17;

    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;

    private final int mWidth;
    private final int mHeight;
    private final int mRotation;
    private final int mFormat;

    private FirebaseVisionImageMetadata(int width, int height, int rotation, int format) {
        mWidth = width;
        mHeight = height;
        mRotation = rotation;
        mFormat = format;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /** One of the ROTATION_ constants: how far the image is turned clockwise to stand upright. */
    public int getRotation() {
        return mRotation;
    }

    public int getFormat() {
        return mFormat;
    }

    public static class Builder {

        private int mWidth;
        private int mHeight;
        private int mRotation = ROTATION_0;
        private int mFormat = IMAGE_FORMAT_NV21;

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            mRotation = rotation;
            return this;
        }

        public Builder setFormat(int format) {
            mFormat = format;
            return this;
        }

        public FirebaseVisionImageMetadata build() {
            return new FirebaseVisionImageMetadata(mWidth, mHeight, mRotation, mFormat);
        }
    }
}
