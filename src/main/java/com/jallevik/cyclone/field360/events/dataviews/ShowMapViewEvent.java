/*
 * Dataviews event carrying one flag, stored from the constructor and read through
 * shouldNotifyNative.
 */
package com.jallevik.cyclone.field360.events.dataviews;

public class ShowMapViewEvent extends DataViewsEvent {
    private boolean mNotifyNative;

    /**
     * The parameter name differs from the field's, but the value is stored unchanged, so true
     * passed here means shouldNotifyNative returns true.
     */
    public ShowMapViewEvent(boolean gotoLastKnownState) {
        super("SHOW MAP VIEW");
        mNotifyNative = gotoLastKnownState;
    }

    public boolean shouldNotifyNative() {
        return mNotifyNative;
    }
}
