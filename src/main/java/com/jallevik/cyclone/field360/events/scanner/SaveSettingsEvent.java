/*
 * An event with no payload that extends Event directly rather than ScannerEvent.
 */
package com.jallevik.cyclone.field360.events.scanner;

import com.mivivan.espresso.framework.events.Event;

public class SaveSettingsEvent extends Event {

    public SaveSettingsEvent() {
        super("SaveSettingsEvent");
    }
}
