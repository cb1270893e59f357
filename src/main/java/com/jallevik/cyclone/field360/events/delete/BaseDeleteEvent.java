/*
 * Base Event for delete events, forwarding the message to Event.
 */
package com.jallevik.cyclone.field360.events.delete;

import com.mivivan.espresso.framework.events.Event;

public class BaseDeleteEvent extends Event {
    public BaseDeleteEvent(String message){
        super(message);
    }
}
