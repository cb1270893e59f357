/*
 * Payload-free scene event signalling that a setup was deleted.
 */
package com.mivivan.espresso.framework.events.scene;

public class SetupDeletedEvent extends SceneBaseEvent
{
	public SetupDeletedEvent()
	{
		super("SetupDeletedEvent");
	}
}
