/*
 * Common parent of scene events; it only forwards the type string to Event.
 */
package com.mivivan.espresso.framework.events.scene;

import com.mivivan.espresso.framework.events.Event;

public class SceneBaseEvent extends Event
{

	public SceneBaseEvent(String type)
	{
		super(type);
	}

}
