/*
 * Common parent for the snackbar events; it adds nothing and passes its message straight to Event.
 */
package com.mivivan.espresso.framework.events.actionsnackbars;

import com.mivivan.espresso.framework.events.Event;

public class ActionSnackbarEvent extends Event {
    public ActionSnackbarEvent(String eventMessage) {
        super(eventMessage);
    }
}
