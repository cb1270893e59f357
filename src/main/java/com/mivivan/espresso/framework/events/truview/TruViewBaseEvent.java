/*
 * Common parent of the TruView events; it only passes a fixed event name up to Event.
 */
package com.mivivan.espresso.framework.events.truview;

import com.mivivan.espresso.framework.events.Event;

public class TruViewBaseEvent extends Event {

    public TruViewBaseEvent(String name) {
        super(name);
    }
}
