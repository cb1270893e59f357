/*
 * Data-free dataviews event, the counterpart of EnterLinkingMapViewEvent.
 */
package com.jallevik.cyclone.field360.events.dataviews;

public class ExitLinkingMapViewEvent extends DataViewsEvent
{
    public ExitLinkingMapViewEvent() {
        super("ExitLinkingMapViewEvent");
    }
}
