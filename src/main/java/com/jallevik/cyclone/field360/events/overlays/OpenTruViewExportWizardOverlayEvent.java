/*
 * Overlay event carrying a bundle id and a setup id; the setup id keeps its initial field value
 * unless the two-argument constructor replaces it.
 */
package com.jallevik.cyclone.field360.events.overlays;

public class OpenTruViewExportWizardOverlayEvent extends OverlayEvent {

    private String mBundleId;
    private String mSetupId = "00000000-0000-0000-0000-000000000000";

    public OpenTruViewExportWizardOverlayEvent(String bundleId) {
        super("OpenTruViewExportWizardOverlayEvent");

        mBundleId = bundleId;
    }

    /**
     * Chains first, so the name and bundle id are set before the setup id is overwritten.
     */
    public OpenTruViewExportWizardOverlayEvent(String bundleId, String setupId) {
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
