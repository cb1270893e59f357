/*
 * Payload-free scene event signalling that a setup was loaded in the point cloud.
 */
package com.mivivan.espresso.framework.events.scene;

public class SetupLoadedInPointCloudEvent extends SceneBaseEvent
{
	public SetupLoadedInPointCloudEvent()
	{
		super("SetupLoadedInPointCloudEvent");
	}
}
