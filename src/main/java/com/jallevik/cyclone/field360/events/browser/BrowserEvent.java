/*
 * Abstract event given a tag for its base class; each subclass reports its matching
 * BrowserEventEnum constant.
 */
package com.jallevik.cyclone.field360.events.browser;

import com.mivivan.espresso.framework.events.Event;

public abstract class BrowserEvent extends Event {
    public BrowserEvent(String tag) {
        super(tag);
    }

    public abstract BrowserEventEnum getEnumValue();
}
