/*
 * A snackbar event with no payload, posted under its own class name.
 */
package com.jallevik.cyclone.field360.events.snackbar;

public class StartAlignmentButtonClickEvent extends SnackBarEvent {

    public StartAlignmentButtonClickEvent() {
        super("StartAlignmentButtonClickEvent");
    }
}
