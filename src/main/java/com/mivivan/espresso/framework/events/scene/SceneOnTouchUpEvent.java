/*
 * Payload-free scene event signalling that a touch was lifted from the scene.
 */
package com.mivivan.espresso.framework.events.scene;

public class SceneOnTouchUpEvent extends SceneBaseEvent
{

	public SceneOnTouchUpEvent()
	{
		super("SceneOnTouchUpEvent");
	}

}
