/*
 * Data-free event with a fixed name; it extends Event directly, not ComponentsEvent.
 */
package com.jallevik.cyclone.field360.events.components;

import com.mivivan.espresso.framework.events.Event;

public class NewSetupCreatedEvent extends Event {
    public NewSetupCreatedEvent() {
        super("NewSetupCreatedEvent");
    }
}
