/*
 * A tag event holding a Tag and its Setup. Unlike CmiMeasureTagEvent, it does not store the source
 * Uri but derives it from the tag.
 */
package com.jallevik.cyclone.field360.events.tag;

import android.net.Uri;

import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;

import java.io.File;

public class CmiPublishTagEvent extends TagEvent {
    private Tag mTag;
    private Setup mSetup;

    public CmiPublishTagEvent(Tag tag, Setup setup) {
        super("CmiPublishTagEvent");
        mTag = tag;
        mSetup = setup;
    }

    public Tag getTag() {
        return mTag;
    }

    public Setup getSetup() {
        return mSetup;
    }

    /**
     * Builds a new file Uri from the tag's data file path on each call, so mTag must be non-null.
     */
    public Uri getCmiSourceFilePath() {
        File file = new File(mTag.getDataFile());
        return Uri.fromFile(file);
    }
}
