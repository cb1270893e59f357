/*
 * Event with no data, passed to Event under the name OpenUnlinkedSetupsEvent.
 */
package com.jallevik.cyclone.field360.events.movetagpicker;

import com.mivivan.espresso.framework.events.Event;

public class OpenUnlinkedSetupsEvent extends Event{
    public OpenUnlinkedSetupsEvent(){
        super("OpenUnlinkedSetupsEvent");
    }
}
