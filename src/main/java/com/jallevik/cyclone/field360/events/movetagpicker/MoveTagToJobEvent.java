/*
 * Event with no data, passed to Event under the name MoveTagToJobEvent.
 */
package com.jallevik.cyclone.field360.events.movetagpicker;

import com.mivivan.espresso.framework.events.Event;

public class MoveTagToJobEvent extends Event {
    public MoveTagToJobEvent() {
        super("MoveTagToJobEvent");
    }
}
