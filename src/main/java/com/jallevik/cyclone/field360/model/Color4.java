/*
 * Holds a red, green, blue and alpha colour as four ints, which can be packed into an array or
 * compared by value.
 */
package com.jallevik.cyclone.field360.model;

public class Color4 {

    private int mRed;
    private int mGreen;
    private int mBlue;
    private int mAlpha;

    public Color4(int red, int green, int blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
        mAlpha = 0;
    }

    public Color4(int red, int green, int blue, int alpha) {
        this(red, green, blue);
        mAlpha = alpha;
    }

    public int getRed() {
        return mRed;
    }

    public int getGreen() {
        return mGreen;
    }

    public int getBlue() {
        return mBlue;
    }

    public int getAlpha() {
        return mAlpha;
    }

    /**
     * The order is red, green, blue, alpha. For example, new Color4(1, 2, 3) gives {1, 2, 3, 0}.
     */
    public int[] toArray() {
        return new int[]{mRed, mGreen, mBlue, mAlpha};
    }

    /**
     * Compares all four channels. A null argument throws NullPointerException.
     */
    public boolean equal(Color4 color) {
        return mRed == color.mRed && mGreen == color.mGreen && mBlue == color.mBlue && mAlpha == color.mAlpha;
    }

}
