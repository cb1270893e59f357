/*
 * Signals the bundle list step of the tag drilldown with no data attached, and names itself with a
 * fixed string and its own enum constant.
 */
package com.jallevik.cyclone.field360.events.browser.drilldown;

import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.BrowserEventEnum;

public class TagDrilldownBundlesEvent extends BrowserEvent {
    public TagDrilldownBundlesEvent() {
        super("TagDrilldownBundlesEvent");
    }

    @Override
    public BrowserEventEnum getEnumValue() {
        return BrowserEventEnum.EnmTagDrilldownBundlesEvent;
    }
}
