package com.jallevik.cyclone.field360.events.jobbrowser;

import com.mivivan.espresso.framework.events.Event;

/**
 * Selection All Event for the Job Browser Selection Event.
 *
 */
public class JobBrowserSelectAllEvent extends Event {

    private boolean allSelected;

    /**
     * The flag is fixed at construction, and the class offers no way to change it.
     */
    public JobBrowserSelectAllEvent(boolean allSelected) {
        super("JobBrowserSelectAllEvent");
        this.allSelected = allSelected;
    }

    public boolean isAllSelected() {
        return this.allSelected;
    }
}
