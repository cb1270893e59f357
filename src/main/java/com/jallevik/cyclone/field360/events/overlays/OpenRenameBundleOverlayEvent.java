/*
 * Overlay event carrying a bundle identifier and a title, both set once in the constructor and
 * read back through getters.
 */
package com.jallevik.cyclone.field360.events.overlays;

public class OpenRenameBundleOverlayEvent extends OverlayEvent {

    private String mBundleUuid;
    private String mTitle;

    /**
     * Neither argument is checked, so null reaches the getters unchanged.
     */
    public OpenRenameBundleOverlayEvent(String bundleUuid, String title) {
        super("OpenRenameBundleOverlayEvent");

        mBundleUuid = bundleUuid;
        mTitle = title;
    }

    public String getBundleUuid() {
        return mBundleUuid;
    }

    public String getTitle() {
        return mTitle;
    }
}
