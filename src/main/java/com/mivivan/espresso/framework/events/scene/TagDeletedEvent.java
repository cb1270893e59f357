/*
 * Payload-free scene event signalling that a tag was deleted.
 */
package com.mivivan.espresso.framework.events.scene;

public class TagDeletedEvent extends SceneBaseEvent
{
	public TagDeletedEvent()
	{
		super("TagDeletedEvent");
	}
}
