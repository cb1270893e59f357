/*
 * Data-free dataviews event, named by a fixed string passed to DataViewsEvent.
 */
package com.jallevik.cyclone.field360.events.dataviews;

public class ShowPointCloudViewEvent extends DataViewsEvent {
    public ShowPointCloudViewEvent() {
        super("SHOW POINT CLOUD");
    }
}
