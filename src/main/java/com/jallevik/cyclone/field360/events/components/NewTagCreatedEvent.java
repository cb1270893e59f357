/*
 * Data-free event with a fixed name; like NewSetupCreatedEvent it extends Event directly.
 */
package com.jallevik.cyclone.field360.events.components;

import com.mivivan.espresso.framework.events.Event;

public class NewTagCreatedEvent extends Event {
    public NewTagCreatedEvent() {
        super("NewTagCreatedEvent");
    }
}
