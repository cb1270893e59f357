/*
 * Remote event that carries a source setup id and an integer error code. The code is kept raw,
 * because this class does not extend RemoteFailureEvent and gets none of its decoding.
 */
package com.mivivan.espresso.framework.events.remote;

public class QuickLinkErrorEvent extends RemoteEvent {
    public QuickLinkErrorEvent(String sourceSetupId, int errorCode) {
        super("QuickLinkErrorEvent");
        mErrorCode = errorCode;
        mSourceSetupId = sourceSetupId;
    }

    private int mErrorCode;
    private String mSourceSetupId;

    public int getErrorCode() {
        return mErrorCode;
    }
    public String getSourceSetupId() {
        return mSourceSetupId;
    }
}
