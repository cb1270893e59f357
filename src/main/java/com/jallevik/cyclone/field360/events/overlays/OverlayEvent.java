/*
 * Base for overlay events, which by default report that the overlay should be dismissed.
 */
package com.jallevik.cyclone.field360.events.overlays;

import com.mivivan.espresso.framework.events.Event;

public class OverlayEvent extends Event {

    public OverlayEvent(String eventName) {
        super(eventName);
    }

    public boolean shouldDismissOverlay() {
        return true;
    }

}
