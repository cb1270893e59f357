/*
 * An event that reports upload progress as a count of done and total items, plus a size.
 * getProgress turns the two counts into a fraction.
 */
package com.mivivan.espresso.framework.events.truview;

public class TruViewUploadProgressEvent extends TruViewBaseEvent {

    private int mDone;
    private int mTotal;
    private long mSize;

    public TruViewUploadProgressEvent(int done, int total, long size) {
        super("TruViewUploadProgressEvent");
        mDone = done;
        mTotal = total;
        mSize = size;
    }

    /**
     * Gives a fraction, not a percent: done 3 of total 4 gives 0.75. The 1.0 factor makes the
     * division floating point, so a total of 0 gives Infinity or NaN instead of throwing.
     */
    public double getProgress() {
        return 1.0*mDone/mTotal;
    }

    public long getSize() {
        return mSize;
    }
}
