/*
 * Overlay event that may carry a follow-up Event, and hasAction reports whether one was given.
 */
package com.jallevik.cyclone.field360.events.overlays;

import com.mivivan.espresso.framework.events.Event;

public class OnSaveEvent extends OverlayEvent {

    /**
     * Stays null when the no-argument constructor is used.
     */
    private Event mAction;

    public OnSaveEvent() {
        super("OnSaveEvent");
    }

    public OnSaveEvent(Event action) {
        super("OnSaveEvent");
        mAction = action;
    }

    public boolean hasAction() {
        return mAction != null;
    }

    public Event getAction() {
        return mAction;
    }

}
