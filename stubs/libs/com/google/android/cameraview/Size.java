// Stand-in for the cameraview library's Size (no registry serves it): only the members this app calls.
package com.google.android.cameraview;

public class Size {

    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
