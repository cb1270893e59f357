/*
 * Base Event for dialog-related events, passing the given message to Event.
 */
package com.jallevik.cyclone.field360.events.dialogs;

import com.mivivan.espresso.framework.events.Event;

public class BaseDialogEvent extends Event {
    public BaseDialogEvent(String eventMessage) {
        super(eventMessage);
    }
}
