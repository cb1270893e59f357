/*
 * Navigation-bar event with no data, named DisableBrowserButtonsEvent through NavigationBarEvent.
 */
package com.jallevik.cyclone.field360.events.navigationbar;

public class DisableBrowserButtonsEvent extends NavigationBarEvent {

    public DisableBrowserButtonsEvent() {
        super("DisableBrowserButtonsEvent");
    }

}
