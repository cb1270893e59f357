/*
 * Payload-free scene event signalling that the second measurement point was selected.
 */
package com.mivivan.espresso.framework.events.scene;

public class MeasurementSecondPointSelectedEvent extends SceneBaseEvent
{
	public MeasurementSecondPointSelectedEvent()
	{
		super("MeasurementSecondPointSelectedEvent");
	}
}
