/*
 * A snackbar event with no payload, posted under its own class name.
 */
package com.jallevik.cyclone.field360.events.snackbar;

public class SwitchToBubbleViewEvent extends SnackBarEvent {

    public SwitchToBubbleViewEvent() {
        super("SwitchToBubbleViewEvent");
    }
}
