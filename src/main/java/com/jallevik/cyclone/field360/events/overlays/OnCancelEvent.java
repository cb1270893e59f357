/*
 * Overlay event that may carry a follow-up Event, and hasAction reports whether one was given.
 */
package com.jallevik.cyclone.field360.events.overlays;

import com.mivivan.espresso.framework.events.Event;

public class OnCancelEvent extends OverlayEvent {

    /**
     * Stays null when the no-argument constructor is used.
     */
    private Event mAction;

    public OnCancelEvent() {
        super("OnCancelEvent");
    }

    public OnCancelEvent(Event action) {
        super("OnCancelEvent");
        mAction = action;
    }

    public boolean hasAction() {
        return mAction != null;
    }

    public Event getAction() {
        return mAction;
    }

}
