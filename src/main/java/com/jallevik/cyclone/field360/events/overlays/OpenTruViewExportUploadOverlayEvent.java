/*
 * Overlay event carrying a bundle id and a setup id; the setup id keeps its initial field value
 * unless the two-argument constructor replaces it.
 */
package com.jallevik.cyclone.field360.events.overlays;

public class OpenTruViewExportUploadOverlayEvent extends OverlayEvent {

    private String mBundleId;
    private String mSetupId = "00000000-0000-0000-0000-000000000000";

    public OpenTruViewExportUploadOverlayEvent(String bundleId) {
        super("OpenTruViewExportUploadOverlayEvent");

        mBundleId = bundleId;
    }

    /**
     * Chains first, so the name and bundle id are set before the setup id is overwritten.
     */
    public OpenTruViewExportUploadOverlayEvent(String bundleId, String setupId) {
        this(bundleId);
        mSetupId = setupId;
    }

    public String getBundleId() {
        return mBundleId;
    }

    public String getSetupId() {
        return mSetupId;
    }
}
