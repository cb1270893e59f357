/*
 * Payload-free event for leaving measure mode; it extends Event directly, not SceneBaseEvent.
 */
package com.mivivan.espresso.framework.events.scene;

import com.mivivan.espresso.framework.events.Event;

public class ExitMeasureModeEvent extends Event
{
	public ExitMeasureModeEvent()
	{
		super("ExitMeasureModeEvent");
	}
}
