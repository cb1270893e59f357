/*
 * Reports that one bundle was picked in the setup drilldown and carries that bundle's id, stored
 * exactly as given with no null or format check.
 */
package com.jallevik.cyclone.field360.events.browser.drilldown;

import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.BrowserEventEnum;

public class SetupDrilldownOneBundleSelectedEvent extends BrowserEvent {
    /**
     * This field is set only in the constructor and has no setter, so the id stays fixed for the
     * life of the event.
     */
    private String mBundleUuid;

    public SetupDrilldownOneBundleSelectedEvent(String bundleId) {
        super("SetupDrilldownOneBundleSelectedEvent");
        mBundleUuid = bundleId;
    }

    public String getBundleId() {
        return mBundleUuid;
    }

    @Override
    public BrowserEventEnum getEnumValue() {
        return BrowserEventEnum.EnmSetupDrilldownOneBundleSelectedEvent;
    }
}
