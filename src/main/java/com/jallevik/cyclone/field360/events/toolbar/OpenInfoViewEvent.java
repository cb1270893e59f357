/*
 * Toolbar event without a payload, whose name is its simple class name.
 */
package com.jallevik.cyclone.field360.events.toolbar;

public class OpenInfoViewEvent extends ToolbarEvent {

    public OpenInfoViewEvent() {
        super(OpenInfoViewEvent.class.getSimpleName());
    }
}
