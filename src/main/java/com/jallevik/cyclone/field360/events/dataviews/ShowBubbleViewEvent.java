/*
 * Data-free dataviews event whose only state is its fixed name.
 */
package com.jallevik.cyclone.field360.events.dataviews;

public class ShowBubbleViewEvent extends DataViewsEvent {
    public ShowBubbleViewEvent() {
        super("SHOW BUBBLE VIEW");
    }
}
