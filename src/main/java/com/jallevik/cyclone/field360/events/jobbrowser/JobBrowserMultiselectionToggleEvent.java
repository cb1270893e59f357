package com.jallevik.cyclone.field360.events.jobbrowser;

import com.mivivan.espresso.framework.events.Event;

/**
 * Multi Selection Event for the Job Browser
 *
 */
public class JobBrowserMultiselectionToggleEvent extends Event {
    /**
     * Carries no data; the event is identified only by its fixed name.
     */
    public JobBrowserMultiselectionToggleEvent() {
        super("JobBrowserMultiselectionToggleEvent");
    }
}
