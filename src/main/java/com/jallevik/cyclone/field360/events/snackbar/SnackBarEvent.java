/*
 * Base for snackbar events; subclasses pass their event name up to Event.
 */
package com.jallevik.cyclone.field360.events.snackbar;

import com.mivivan.espresso.framework.events.Event;

public class SnackBarEvent extends Event {

    public SnackBarEvent(String eventName) {
        super(eventName);
    }
}
