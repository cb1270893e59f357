/*
 * Data-free header event; its only state is the fixed name given to BrowserHeaderEvent.
 */
package com.jallevik.cyclone.field360.events.browserheader;

public class OpenListEvent extends BrowserHeaderEvent {
    public OpenListEvent() {
        super("OPEN LIST EVENT");
    }
}
