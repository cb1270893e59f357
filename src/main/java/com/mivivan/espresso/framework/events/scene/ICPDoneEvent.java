/*
 * Scene event reporting a finished ICP run, with its overlap and confidence floats stored as given
 * and read back through getters.
 */
package com.mivivan.espresso.framework.events.scene;

public class ICPDoneEvent extends SceneBaseEvent
{
	float mOverlap;
	float mConfidence;

	public ICPDoneEvent(float overlap, float confidence)
	{
		super("ICPDoneEvent");
		mOverlap = overlap;
		mConfidence = confidence;
	}

	public float getOverlap()
	{
		return mOverlap;
	}

	public float getConfidence()
	{
		return mConfidence;
	}
}
