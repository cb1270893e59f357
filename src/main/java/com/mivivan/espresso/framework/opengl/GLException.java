/*
 * An unchecked exception that carries a GL error code. It can take an explicit message or build
 * one from the code.
 */
package com.mivivan.espresso.framework.opengl;

public class GLException extends RuntimeException {

    private final int mError;

    public GLException(int error) {
        // The message has to be ready before super runs, so a static helper works it out.
        super(getErrorString(error));
        mError = error;
    }

    public GLException(int error, String message) {
        super(message);
        mError = error;
    }

    private static String getErrorString(int error) {
        String errorString = GLErrorWrapper.gluErrorString(error);

        if (errorString == null) {
            // A code with no known string gets a hex message: 1234 gives "Unknown error 0x4d2".
            return "Unknown error 0x" + Integer.toHexString(error);
        } else {
            return errorString;
        }
    }

    int getError() {
        return mError;
    }
}
