/*
 * Data-free components event, named by a fixed string passed to ComponentsEvent.
 */
package com.jallevik.cyclone.field360.events.components;

public class ComponentViewClickEvent extends ComponentsEvent {
    public ComponentViewClickEvent() {
        super("COMPONENT VIEW EVENT");
    }
}
