/*
 * Payload-free scene event signalling that a measurement was deleted.
 */
package com.mivivan.espresso.framework.events.scene;

public class MeasurementDeletedEvent extends SceneBaseEvent
{
	public MeasurementDeletedEvent()
	{
		super("MeasurementDeletedEvent");
	}
}
