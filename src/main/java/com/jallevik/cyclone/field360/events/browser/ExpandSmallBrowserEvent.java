/*
 * Browser event asking to expand the small browser to a given tab; BrowserEventEnum.getEvent
 * returns null for its constant, so callers construct it directly with the tab.
 */
package com.jallevik.cyclone.field360.events.browser;

import com.jallevik.cyclone.field360.fragments.base.BrowserTabEnum;

public class ExpandSmallBrowserEvent extends BrowserEvent {
    private BrowserTabEnum mTab;

    public ExpandSmallBrowserEvent(BrowserTabEnum tab) {
        super("EXPAND SMALL BROWSER");
        mTab = tab;
    }

    public BrowserTabEnum getTab() {
        return mTab;
    }

    @Override
    public BrowserEventEnum getEnumValue() {
        return BrowserEventEnum.EnmExpandSmallBrowserEvent;
    }
}
