/*
 * Asks for the tagging overlay and can name a bundle, a setup and a tag by uuid. When the tag uuid
 * is valid, the overlay is meant to edit that existing tag.
 */
package com.jallevik.cyclone.field360.events.tag;

import com.jallevik.cyclone.field360.model.Tag;

public class StartTaggingOverlayEvent extends TagEvent {
    private String mBundleUuid;
    private String mSetupUuid;
    private String mTagUuid;

    /**
     * Leaves all three uuids null.
     */
    public StartTaggingOverlayEvent() {
        super("StartTaggingOverlayEvent");
    }

    public StartTaggingOverlayEvent(String bundleUuid, String setupUuid, String tagUuid) {
        // Chains to the no-arg constructor so the event name is set in one place.
        this();
        mBundleUuid = bundleUuid;
        mSetupUuid = setupUuid;
        mTagUuid = tagUuid;
    }

    public String getBundleUuid() {
        return mBundleUuid;
    }

    public String getSetupUuid() {
        return mSetupUuid;
    }

    public String getTagUuid() {
        return mTagUuid;
    }

    /**
     * Decided only by Tag.isUuidValid on the tag uuid; the bundle and setup uuids play no part.
     */
    public boolean isStartingForEditing() {
        return Tag.isUuidValid(mTagUuid);
    }

}
