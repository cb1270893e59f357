/*
 * Payload-free scene event signalling a reset back to the map view.
 */
package com.mivivan.espresso.framework.events.scene;

public class ResetToMapViewEvent extends SceneBaseEvent
{
	public ResetToMapViewEvent()
	{
		super("ResetToMapViewEvent");
	}
}
