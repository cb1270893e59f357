/*
 * Payload-free scene event about alignment mode, carrying nothing but its type string.
 */
package com.mivivan.espresso.framework.events.scene;

public class SceneAlignementModeEvent extends SceneBaseEvent
{
	public SceneAlignementModeEvent()
	{
		super("SceneAlignementModeEvent");
	}
}
