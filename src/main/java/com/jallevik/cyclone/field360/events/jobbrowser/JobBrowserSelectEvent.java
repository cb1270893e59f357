package com.jallevik.cyclone.field360.events.jobbrowser;

import com.mivivan.espresso.framework.events.Event;

/**
 * Selection Event for the Job Browser
 *
 */
public class JobBrowserSelectEvent extends Event {
    /**
     * Carries no payload; handlers can only tell it apart by its type or name.
     */
    public JobBrowserSelectEvent() {
        super("JobBrowserSelectEvent");
    }
}
