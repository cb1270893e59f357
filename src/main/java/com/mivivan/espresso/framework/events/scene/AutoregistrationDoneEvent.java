/*
 * Scene event reporting a finished autoregistration between a source setup and a reference setup.
 * It carries three float results, overlap, overlap6mm and a mean average, which are stored
 * unchanged from the constructor and read back through getters.
 */
package com.mivivan.espresso.framework.events.scene;

public class AutoregistrationDoneEvent extends SceneBaseEvent
{
	String mSourceSetupId, mReferenceSetupId;
	private float mOverlap, mOverlap6mm, mMeanAverage;

	public AutoregistrationDoneEvent(String sourceSetupId, String referenceSetupId, float overlap, float overlap6mm, float meanAverage)
	{
		super("AutoregistrationDoneEvent");
		mSourceSetupId = sourceSetupId;
		mReferenceSetupId = referenceSetupId;
		mOverlap = overlap;
		mOverlap6mm = overlap6mm;
		mMeanAverage = meanAverage;
	}

	public String getSourceSetupId()
	{
		return mSourceSetupId;
	}

	public String getReferenceSetupId()
	{
		return mReferenceSetupId;
	}

	public float getOverlap()
	{
		return mOverlap;
	}

	public float getOverlap6mm()
	{
		return mOverlap6mm;
	}

	public float getMeanAverage()
	{
		return mMeanAverage;
	}
}
