/*
 * Data-free header event named by a fixed string passed to BrowserHeaderEvent.
 */
package com.jallevik.cyclone.field360.events.browserheader;

public class CloseSearchEvent extends BrowserHeaderEvent {
    public CloseSearchEvent() {
        super("CLOSE SEARCH EVENT");
    }
}
