package com.jallevik.cyclone.field360.events.delete;

/**
 * Event that occurs when a user requests to exit delete mode
 */

public class CancelDeleteEvent extends BaseDeleteEvent {
    /**
     * Carries no data; the event type alone asks to leave delete mode.
     */
    public CancelDeleteEvent() {
        super("CancelDeleteEvent");
    }
}
