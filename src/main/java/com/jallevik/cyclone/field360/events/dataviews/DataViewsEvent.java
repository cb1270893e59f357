/*
 * Common base for the dataviews events, passing the given name unchanged to Event.
 */
package com.jallevik.cyclone.field360.events.dataviews;

import com.mivivan.espresso.framework.events.Event;

public class DataViewsEvent extends Event {
    public DataViewsEvent(String eventName) {
        super(eventName);
    }
}
