/*
 * Scene event reporting that autoregistration failed for a source and reference setup pair; it
 * carries only the two setup ids and no result values.
 */
package com.mivivan.espresso.framework.events.scene;

public class AutoregistrationFailedEvent extends SceneBaseEvent
{
	String mSourceSetupId, mReferenceSetupId;

	public AutoregistrationFailedEvent(String sourceSetupId, String referenceSetupId)
	{
		super("AutoregistrationFailedEvent");
		mSourceSetupId = sourceSetupId;
		mReferenceSetupId = referenceSetupId;
	}

	public String getSourceSetupId()
	{
		return mSourceSetupId;
	}

	public String getReferenceSetupId()
	{
		return mReferenceSetupId;
	}
}
