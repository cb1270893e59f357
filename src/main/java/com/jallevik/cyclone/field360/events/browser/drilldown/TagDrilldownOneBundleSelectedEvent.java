/*
 * Reports that one bundle was picked in the tag drilldown and carries that bundle's id unchanged;
 * its constant differs from the setup drilldown's matching event.
 */
package com.jallevik.cyclone.field360.events.browser.drilldown;

import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.BrowserEventEnum;

public class TagDrilldownOneBundleSelectedEvent extends BrowserEvent {
    /**
     * This field is assigned once in the constructor and only read afterwards, so the event can be
     * handed to several handlers without changing.
     */
    private String mBundleUuid;

    public TagDrilldownOneBundleSelectedEvent(String bundleId) {
        super("TagDrilldownOneBundleSelectedEvent");
        mBundleUuid = bundleId;
    }

    public String getBundleId() {
        return mBundleUuid;
    }

    @Override
    public BrowserEventEnum getEnumValue() {
        return BrowserEventEnum.EnmTagDrilldownOneBundleSelectedEvent;
    }
}
