/*
 * Abstract base for tag events built on ActionSnackbarEvent; subclasses pass their name up to it.
 */
package com.jallevik.cyclone.field360.events.tag;

import com.mivivan.espresso.framework.events.actionsnackbars.ActionSnackbarEvent;

public abstract class TagEvent extends ActionSnackbarEvent {
    public TagEvent(String eventName) {
        super(eventName);
    }
}
