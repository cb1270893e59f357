package com.jallevik.cyclone.field360.events.delete;

/**
 * Event sent when a setup is requested to reset it's choord.
 */
public class ResetSetupPositionEvent extends BaseDeleteEvent {
    private String mSetupId;

    /**
     * Identifies the setup only by id, stored without checks.
     */
    public ResetSetupPositionEvent(String setupId) {
        super("ResetSetupPositionEvent");
        this.mSetupId = setupId;
    }

    public String getSetupId(){return mSetupId;}
}
