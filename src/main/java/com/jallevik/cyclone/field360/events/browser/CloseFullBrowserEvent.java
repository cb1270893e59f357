/*
 * Browser event with no data, tagged CLOSE FULL BROWSER, built by BrowserEventEnum.getEvent for
 * EnmCloseFullBrowserEvent.
 */
package com.jallevik.cyclone.field360.events.browser;

public class CloseFullBrowserEvent extends BrowserEvent {
    public CloseFullBrowserEvent() {
        super("CLOSE FULL BROWSER");
    }

    @Override
    public BrowserEventEnum getEnumValue() {
        return BrowserEventEnum.EnmCloseFullBrowserEvent;
    }
}
