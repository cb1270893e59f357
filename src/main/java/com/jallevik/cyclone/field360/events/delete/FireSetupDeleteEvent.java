/*
 * FireDeleteEvent variant for setups, carrying only its fixed message.
 */
package com.jallevik.cyclone.field360.events.delete;

public class FireSetupDeleteEvent extends FireDeleteEvent {
    public FireSetupDeleteEvent() {
        super("FireSetupDeleteEvent");
    }
}
