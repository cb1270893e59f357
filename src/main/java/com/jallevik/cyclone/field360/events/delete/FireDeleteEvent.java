package com.jallevik.cyclone.field360.events.delete;

/**
 * Event that occurs when the delete confirm button is pressed.
 * This event results in the execution of application items deleting which were previously added
 * to the delete list
 */

public class FireDeleteEvent extends BaseDeleteEvent {
    /**
     * Subclasses pass their own name; this class adds no data.
     */
    public FireDeleteEvent(String message) {
        super(message);
    }
}
