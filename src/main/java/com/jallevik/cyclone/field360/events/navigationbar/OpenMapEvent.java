/*
 * Navigation-bar event with no data, named with the upper-case string OPEN MAP.
 */
package com.jallevik.cyclone.field360.events.navigationbar;

public class OpenMapEvent extends NavigationBarEvent {

    public OpenMapEvent() {
        super("OPEN MAP");
    }

}
