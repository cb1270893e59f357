/*
 * Signals that the unlinked setups entry was picked in the setup drilldown, with no data attached
 * beyond its name string and enum constant.
 */
package com.jallevik.cyclone.field360.events.browser.drilldown;

import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.BrowserEventEnum;

public class SetupDrilldownUnlinkedSetupsSelectedEvent extends BrowserEvent {
    public SetupDrilldownUnlinkedSetupsSelectedEvent() {
        super("SetupDrilldownUnlinkedSetupsSelectedEvent");
    }

    @Override
    public BrowserEventEnum getEnumValue() {
        return BrowserEventEnum.EnmSetupDrilldownUnlinkedSetupsSelectedEvent;
    }
}
