/*
 * Overlay event carrying a setup identifier and a title, both set once in the constructor and read
 * back through getters.
 */
package com.jallevik.cyclone.field360.events.overlays;

public class OpenRenameSetupOverlayEvent extends OverlayEvent {

    private String mSetupUuid;
    private String mTitle;

    /**
     * Neither argument is checked, so null reaches the getters unchanged.
     */
    public OpenRenameSetupOverlayEvent(String setupUuid, String title) {
        super("OpenRenameSetupOverlayEvent");

        mSetupUuid = setupUuid;
        mTitle = title;
    }

    public String getSetupUuid() {
        return mSetupUuid;
    }

    public String getTitle() {
        return mTitle;
    }
}
