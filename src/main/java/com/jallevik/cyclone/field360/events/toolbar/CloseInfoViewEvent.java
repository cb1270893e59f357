/*
 * Toolbar event without a payload, named after its own class.
 */
package com.jallevik.cyclone.field360.events.toolbar;

public class CloseInfoViewEvent extends ToolbarEvent {
    public CloseInfoViewEvent() {
        super(CloseInfoViewEvent.class.getSimpleName());
    }
}
