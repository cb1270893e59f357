/*
 * Signals the bundle list step of the setup drilldown with no data attached, and identifies itself
 * by a fixed name string and its own BrowserEventEnum constant.
 */
package com.jallevik.cyclone.field360.events.browser.drilldown;

import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.BrowserEventEnum;

public class SetupDrilldownBundlesEvent extends BrowserEvent {
    public SetupDrilldownBundlesEvent() {
        super("SetupDrilldownBundlesEvent");
    }

    /**
     * Gives the constant for this event, so code can tell the kind of event without comparing name
     * strings.
     */
    @Override
    public BrowserEventEnum getEnumValue() {
        return BrowserEventEnum.EnmSetupDrilldownBundlesEvent;
    }
}
