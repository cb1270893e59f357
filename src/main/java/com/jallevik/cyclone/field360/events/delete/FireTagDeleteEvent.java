/*
 * FireDeleteEvent variant for tags, carrying only its fixed message.
 */
package com.jallevik.cyclone.field360.events.delete;

public class FireTagDeleteEvent extends FireDeleteEvent {
    public FireTagDeleteEvent() {
        super("FireTagDeleteEvent");
    }
}
