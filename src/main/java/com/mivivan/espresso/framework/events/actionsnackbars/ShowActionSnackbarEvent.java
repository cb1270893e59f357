/*
 * Event naming one of four snackbar kinds. Its message is always the fixed text
 * "ShowActionSnackbarEvent", so only the chosen type tells instances apart.
 */
package com.mivivan.espresso.framework.events.actionsnackbars;

public class ShowActionSnackbarEvent extends ActionSnackbarEvent {

    public enum SnackbarType {
        LINKING,
        SCAN_PROGRESS,
        ATTACH_TAG,
        MEASURE
    }

    /**
     * Set once in the constructor and never changed; it is null if the caller passes null.
     */
    private SnackbarType mSnackbarType;

    public SnackbarType getSnackbarType() {
        return mSnackbarType;
    }

    public ShowActionSnackbarEvent(SnackbarType snackbarType) {
        super("ShowActionSnackbarEvent");
        mSnackbarType = snackbarType;
    }

}
