/*
 * Dataviews event carrying a source setup id, stored as given and returned by the getter.
 */
package com.jallevik.cyclone.field360.events.dataviews;

public class ViewQuickLinkTiltCheckFailedResultsEvent extends DataViewsEvent
{
    /**
     * The constructor always overwrites this initial value, so the getter returns whatever was
     * passed in, null included.
     */
    private String mSourceSetupId = "";

    public ViewQuickLinkTiltCheckFailedResultsEvent(String sourceSetupId) {
        super("ViewQuickLinkTiltCheckFailedResultsEvent");
        mSourceSetupId = sourceSetupId;
    }

    public String getSourceSetupId() {
        return mSourceSetupId;
    }
}
