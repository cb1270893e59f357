/*
 * Browser event with no data, tagged CLOSE SMALL BROWSER, built by BrowserEventEnum.getEvent for
 * EnmCloseSmallBrowserEvent.
 */
package com.jallevik.cyclone.field360.events.browser;

public class CloseSmallBrowserEvent extends BrowserEvent {
    public CloseSmallBrowserEvent() {
        super("CLOSE SMALL BROWSER");
    }

    @Override
    public BrowserEventEnum getEnumValue() {
        return BrowserEventEnum.EnmCloseSmallBrowserEvent;
    }
}
