/*
 * Navigation-bar event with no data, named CloseBrowserEvent through NavigationBarEvent.
 */
package com.jallevik.cyclone.field360.events.navigationbar;

public class CloseBrowserEvent extends NavigationBarEvent {

    public CloseBrowserEvent() {
        super("CloseBrowserEvent");
    }

}
