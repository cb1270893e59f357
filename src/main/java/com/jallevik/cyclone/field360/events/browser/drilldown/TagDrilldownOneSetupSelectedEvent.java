/*
 * Reports that one setup was picked in the tag drilldown and carries two ids, a bundle id and a
 * setup id, each stored as given and read through its own getter.
 */
package com.jallevik.cyclone.field360.events.browser.drilldown;

import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.BrowserEventEnum;

public class TagDrilldownOneSetupSelectedEvent extends BrowserEvent {
    private String mBundleUuid;
    private String mSetupUuid;

    /**
     * The bundle id comes first and the setup id second; both are Strings, so swapped arguments
     * still compile.
     */
    public TagDrilldownOneSetupSelectedEvent(String bundleId, String setupId) {
        super("TagDrilldownOneSetupSelectedEvent");
        mBundleUuid = bundleId;
        mSetupUuid = setupId;
    }

    public String getBundleId() {
        return mBundleUuid;
    }

    public String getSetupId() {
        return mSetupUuid;
    }

    @Override
    public BrowserEventEnum getEnumValue() {
        return BrowserEventEnum.EnmTagDrilldownOneSetupSelectedEvent;
    }
}
