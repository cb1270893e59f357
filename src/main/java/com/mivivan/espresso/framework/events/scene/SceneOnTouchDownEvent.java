/*
 * Payload-free scene event signalling that a touch went down on the scene.
 */
package com.mivivan.espresso.framework.events.scene;

public class SceneOnTouchDownEvent extends SceneBaseEvent
{

	public SceneOnTouchDownEvent()
	{
		super("SceneOnTouchDownEvent");
	}

}
