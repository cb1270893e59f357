/*
 * Payload-free scene event signalling that a measurement was restarted.
 */
package com.mivivan.espresso.framework.events.scene;

public class MeasurementRestartEvent extends SceneBaseEvent
{
	public MeasurementRestartEvent()
	{
		super("MeasurementRestartEvent");
	}
}
