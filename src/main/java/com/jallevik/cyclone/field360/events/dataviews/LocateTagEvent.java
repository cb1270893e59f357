/*
 * Data-free dataviews event named by a fixed string, holding no other state.
 */
package com.jallevik.cyclone.field360.events.dataviews;

public class LocateTagEvent extends DataViewsEvent {
    public LocateTagEvent() {
        super("LocateTagEvent");
    }
}
