/*
 * Remote event that reports whether parsing succeeded and how many lines were counted. Both values
 * are stored as given, with no check between them.
 */
package com.mivivan.espresso.framework.events.remote;

public class TargetsReferenceFileParsingEvent extends RemoteEvent {
    public TargetsReferenceFileParsingEvent(boolean succeed, int numberOfLines) {
        super("TargetsReferenceFileParsingEvent");
        mSucceed = succeed;
        mNumberOfLines = numberOfLines;
    }

    private int mNumberOfLines;
    private boolean mSucceed;

    public int getNumberOfLines() {
        return mNumberOfLines;
    }
    public boolean hasSucceed() {
        return mSucceed;
    }
}
