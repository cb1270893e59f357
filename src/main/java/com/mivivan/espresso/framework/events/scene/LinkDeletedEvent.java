/*
 * Payload-free scene event signalling that a link was deleted.
 */
package com.mivivan.espresso.framework.events.scene;

public class LinkDeletedEvent extends SceneBaseEvent
{
	public LinkDeletedEvent()
	{
		super("LinkDeletedEvent");
	}
}
