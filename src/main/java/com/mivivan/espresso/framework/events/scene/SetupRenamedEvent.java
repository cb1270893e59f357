/*
 * Payload-free scene event signalling that a setup was renamed.
 */
package com.mivivan.espresso.framework.events.scene;

public class SetupRenamedEvent extends SceneBaseEvent
{
	public SetupRenamedEvent()
	{
		super("SetupRenamedEvent");
	}
}
