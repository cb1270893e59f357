/*
 * Navigation-bar event with no data, named DisableBrowserButtonsForLinkingEvent through
 * NavigationBarEvent's constructor.
 */
package com.jallevik.cyclone.field360.events.navigationbar;

public class DisableBrowserButtonsForLinkingEvent extends NavigationBarEvent {

    public DisableBrowserButtonsForLinkingEvent() {
        super("DisableBrowserButtonsForLinkingEvent");
    }

}
