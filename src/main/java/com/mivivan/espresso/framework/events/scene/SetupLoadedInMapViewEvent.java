/*
 * Payload-free scene event signalling that a setup was loaded in the map view.
 */
package com.mivivan.espresso.framework.events.scene;

public class SetupLoadedInMapViewEvent extends SceneBaseEvent
{
	public SetupLoadedInMapViewEvent()
	{
		super("SetupLoadedInMapViewEvent");
	}
}
