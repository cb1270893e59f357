/*
 * Signals that the unlinked setups entry was picked in the tag drilldown, with no data beyond its
 * name string and enum constant.
 */
package com.jallevik.cyclone.field360.events.browser.drilldown;

import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.BrowserEventEnum;

public class TagDrilldownUnlinkedSetupsSelectedEvent extends BrowserEvent {
    public TagDrilldownUnlinkedSetupsSelectedEvent() {
        super("TagDrilldownUnlinkedSetupsSelectedEvent");
    }

    @Override
    public BrowserEventEnum getEnumValue() {
        return BrowserEventEnum.EnmTagDrilldownUnlinkedSetupsSelectedEvent;
    }
}
