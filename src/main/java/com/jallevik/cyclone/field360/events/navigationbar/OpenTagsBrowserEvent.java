/*
 * Navigation-bar event with no data, named with the spaced upper-case string shown.
 */
package com.jallevik.cyclone.field360.events.navigationbar;

public class OpenTagsBrowserEvent extends NavigationBarEvent {

    public OpenTagsBrowserEvent() {
        super("OPEN TAGS MINI BROWSER");
    }

}
