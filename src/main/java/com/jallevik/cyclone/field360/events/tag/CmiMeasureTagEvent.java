/*
 * A tag event carrying the Uri of a source file.
 */
package com.jallevik.cyclone.field360.events.tag;

import android.net.Uri;

public class CmiMeasureTagEvent extends TagEvent {
    private Uri mCmiSource;

    public CmiMeasureTagEvent(Uri source) {
        super("CmiMeasureTagEvent");
        mCmiSource = source;
    }

    /**
     * Returns the Uri exactly as it was given to the constructor.
     */
    public Uri getCmiSourceFilePath() {
        return mCmiSource;
    }
}
