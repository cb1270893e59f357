package com.mivivan.espresso.framework.events.actionsnackbars;

public class RemoveActionSnackbarEvent extends ActionSnackbarEvent {

    /**
     * Stays false when the event is built with the no-argument constructor.
     */
    private boolean mIsProgressBarFinished = false;

    public RemoveActionSnackbarEvent() {
        super("RemoveActionSnackbarEvent");
    }

    // Using this constructor always marks the progress bar as finished, whatever the argument
    public RemoveActionSnackbarEvent(boolean isProgressBarFinished) {
        super("RemoveActionSnackbarEvent");
        mIsProgressBarFinished = true;
    }

    /**
     * Returns the finished flag. It does not report whether a progress bar exists.
     */
    public boolean isProgressBar() {
        return mIsProgressBarFinished;
    }

}
