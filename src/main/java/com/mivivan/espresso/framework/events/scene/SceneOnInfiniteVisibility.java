/*
 * Payload-free scene event; unlike the others, its class name and type string have no Event
 * suffix.
 */
package com.mivivan.espresso.framework.events.scene;

public class SceneOnInfiniteVisibility extends SceneBaseEvent
{
	public SceneOnInfiniteVisibility()
	{
		super("SceneOnInfiniteVisibility");
	}
}
