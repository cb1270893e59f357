/*
 * Scene event naming the measurement to delete by uuid; the getter is called getMeasurementId but
 * returns that uuid.
 */
package com.mivivan.espresso.framework.events.scene;

public class IntentionToDeleteMeasurementEvent extends SceneBaseEvent
{
	private String mMeasurementUuid;

	public IntentionToDeleteMeasurementEvent(String measurementUuid)
	{
		super("IntentionToDeleteMeasurementEvent");
		mMeasurementUuid = measurementUuid;
	}

	public String getMeasurementId()
	{
		return mMeasurementUuid;
	}
}
