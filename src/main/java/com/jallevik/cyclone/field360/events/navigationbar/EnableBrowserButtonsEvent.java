/*
 * Navigation-bar event with no data, named EnableBrowserButtonsEvent through NavigationBarEvent.
 */
package com.jallevik.cyclone.field360.events.navigationbar;

public class EnableBrowserButtonsEvent extends NavigationBarEvent {

    public EnableBrowserButtonsEvent() {
        super("EnableBrowserButtonsEvent");
    }

}
