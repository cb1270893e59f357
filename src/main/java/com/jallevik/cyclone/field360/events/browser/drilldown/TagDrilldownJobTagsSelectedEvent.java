/*
 * Signals that the job tags entry was picked in the tag drilldown; it carries no data, only its
 * name string and BrowserEventEnum constant.
 */
package com.jallevik.cyclone.field360.events.browser.drilldown;

import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.BrowserEventEnum;

public class TagDrilldownJobTagsSelectedEvent extends BrowserEvent {
    public TagDrilldownJobTagsSelectedEvent() {
        super("TagDrilldownJobTagsSelectedEvent");
    }

    @Override
    public BrowserEventEnum getEnumValue() {
        return BrowserEventEnum.EnmTagDrilldownJobTagsSelectedEvent;
    }
}
