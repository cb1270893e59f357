/*
 * Navigation-bar event with no data, named with the spaced upper-case string shown.
 */
package com.jallevik.cyclone.field360.events.navigationbar;

public class OpenSetupsBrowserEvent extends NavigationBarEvent {

    public OpenSetupsBrowserEvent() {
        super("OPEN SETUPS MINI BROWSER");
    }

}
