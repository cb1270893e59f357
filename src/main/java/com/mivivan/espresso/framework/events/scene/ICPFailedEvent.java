/*
 * Payload-free scene event signalling that an ICP run failed.
 */
package com.mivivan.espresso.framework.events.scene;

public class ICPFailedEvent extends SceneBaseEvent
{
	public ICPFailedEvent()
	{
		super("ICPFailedEvent");
	}
}
