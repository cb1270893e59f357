/*
 * Event carrying the alignment mode state: a master setup uuid, a left and a right setup uuid, and
 * whether the fixed option is selected. All four are set only in the constructor and read back
 * through getters. It extends Event directly rather than SceneBaseEvent, so an instanceof
 * SceneBaseEvent check does not match it.
 */
package com.mivivan.espresso.framework.events.scene;

import com.mivivan.espresso.framework.events.Event;

public class AlignementModeStateUpdatedEvent extends Event
{
    private String mMasterSetupUuid;
    private String mLeftSetupUuid;
    private String mRightSetupUuid;
    private boolean mIsFixedSelected;

	public String getMasterSetupUuid()
	{
		return mMasterSetupUuid;
	}

    public String getLeftSetupUuid()
    {
        return mLeftSetupUuid;
    }

    public String getRightSetupUuid()
    {
        return mRightSetupUuid;
    }

    public boolean isFixedSelected()
    {
        return mIsFixedSelected;
    }

    public AlignementModeStateUpdatedEvent(String masterSetupUuid, String leftSetupUuid, String rightSetupUuid, boolean isFixedSelected)
	{
		super("AlignementModeStateUpdatedEvent");
		mMasterSetupUuid = masterSetupUuid;
		mLeftSetupUuid = leftSetupUuid;
		mRightSetupUuid = rightSetupUuid;
		mIsFixedSelected = isFixedSelected;
	}
}
