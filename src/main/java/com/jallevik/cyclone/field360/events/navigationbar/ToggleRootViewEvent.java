/*
 * Navigation-bar event with no data, named ToggleRootViewEvent through NavigationBarEvent.
 */
package com.jallevik.cyclone.field360.events.navigationbar;

public class ToggleRootViewEvent extends NavigationBarEvent {

    public ToggleRootViewEvent() {
        super("ToggleRootViewEvent");
    }

}
