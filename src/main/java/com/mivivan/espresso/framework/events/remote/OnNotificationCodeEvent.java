/*
 * Remote event that carries a category, a severity and a code as three plain integers.
 */
package com.mivivan.espresso.framework.events.remote;

public class OnNotificationCodeEvent extends RemoteEvent {

    private int mCategory;
    private int mSeverity;
    private int mCode;

    /**
     * The integers are stored raw; nothing here maps them to named values or checks their range.
     */
    public OnNotificationCodeEvent(int category, int severity, int code) {
        super("OnNotificationCodeEvent");
        mCategory = category;
        mSeverity = severity;
        mCode = code;
    }

    //region Fields
    public int getCategory() {
        return mCategory;
    }

    public int getSeverity() {
        return mSeverity;
    }

    public int getCode() {
        return mCode;
    }
    //endregion
}
