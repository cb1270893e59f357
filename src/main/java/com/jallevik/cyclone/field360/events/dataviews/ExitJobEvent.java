/*
 * Data-free dataviews event with a fixed name and no other state.
 */
package com.jallevik.cyclone.field360.events.dataviews;

public class ExitJobEvent extends DataViewsEvent
{
    public ExitJobEvent() {
        super("ExitJobEvent");
    }
}
