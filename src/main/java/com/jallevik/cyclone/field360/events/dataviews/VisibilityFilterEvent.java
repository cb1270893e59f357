/*
 * Dataviews event carrying one int count, stored unchanged with no range check, so zero or
 * negative values pass through as given.
 */
package com.jallevik.cyclone.field360.events.dataviews;

public class VisibilityFilterEvent extends DataViewsEvent {
    private int mVisibilityCount;

    public VisibilityFilterEvent(int visibilityCount) {
        super("VisibilityFilterEvent");
        mVisibilityCount = visibilityCount;
    }

    public int getVisibilityCount() {
        return mVisibilityCount;

    }
}
