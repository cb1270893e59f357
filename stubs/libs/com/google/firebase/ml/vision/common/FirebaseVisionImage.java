// Stand-in for the Firebase ML Kit vision image (no registry serves it): only the members this app calls.
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImage {

    private final byte[] mBytes;
    private final FirebaseVisionImageMetadata mMetadata;

    private FirebaseVisionImage(byte[] bytes, FirebaseVisionImageMetadata metadata) {
        mBytes = bytes;
        mMetadata = metadata;
    }

    /** The bytes are NV21 as described by the metadata. */
    public static FirebaseVisionImage fromByteArray(byte[] bytes, FirebaseVisionImageMetadata metadata) {
        return new FirebaseVisionImage(bytes, metadata);
    }

    /** Read by the stand-in's detector. */
    public byte[] getBytes() {
        return mBytes;
    }

    /** Read by the stand-in's detector. */
    public FirebaseVisionImageMetadata getMetadata() {
        return mMetadata;
    }
}
