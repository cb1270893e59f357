/*
 * Payload-free scene event signalling that the first measurement point was selected.
 */
package com.mivivan.espresso.framework.events.scene;

public class MeasurementFirstPointSelectedEvent extends SceneBaseEvent
{
	public MeasurementFirstPointSelectedEvent()
	{
		super("MeasurementFirstPointSelectedEvent");
	}
}
