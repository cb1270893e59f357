/*
 * Carries the choice made after a failed tilt check, whether to create anyway, plus the source
 * setup id.
 */
package com.jallevik.cyclone.field360.events.dialogs;

public class TiltCheckFailedDialogDecisionEvent extends BaseDialogEvent {

    private boolean mCreateAnyway;
    private String mSourceSetupId;
    private int mMessage;

    /**
     * Both values are fixed at construction; the event exposes no setters.
     */
    public TiltCheckFailedDialogDecisionEvent(boolean createAnyway, String sourceSetupId){
        super("TiltCheckFailedDialogDecisionEvent");
        mCreateAnyway = createAnyway;
        mSourceSetupId = sourceSetupId;
    }

    public boolean getCreateAnyway(){ return mCreateAnyway; }

    public String getSourceSetupId(){ return  mSourceSetupId; }


}
