/*
 * Payload-free event for starting tag attaching; it extends Event directly, not SceneBaseEvent.
 */
package com.mivivan.espresso.framework.events.scene;

import com.mivivan.espresso.framework.events.Event;

public class StartAttachingTagEvent extends Event
{
	public StartAttachingTagEvent()
	{
		super("StartAttachingTagEvent");
	}
}
