package com.mivivan.espresso.framework.opengl;

import android.opengl.GLU;

/**
 * Text for GL error codes.
 */
public class GLErrorWrapper {

    private GLErrorWrapper() {
    }

    /**
     * The GLU description of the error, or null when the code is not a known GL error.
     */
    public static String gluErrorString(int error) {
        return GLU.gluErrorString(error);
    }
}
