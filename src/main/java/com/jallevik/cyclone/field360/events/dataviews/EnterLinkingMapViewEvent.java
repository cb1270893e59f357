/*
 * Data-free dataviews event, named by a fixed string passed to DataViewsEvent.
 */
package com.jallevik.cyclone.field360.events.dataviews;

public class EnterLinkingMapViewEvent extends DataViewsEvent {
    public EnterLinkingMapViewEvent() {
        super("EnterLinkingMapViewEvent");
    }
}
