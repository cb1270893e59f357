/*
 * Signals entering delete mode; carries only its fixed message string.
 */
package com.jallevik.cyclone.field360.events.delete;

public class EnterDeleteMode extends BaseDeleteEvent {
    public EnterDeleteMode() {
        super("EnterDeleteMode");
    }
}
