/*
 * Payload-free scene event signalling movement while in alignment mode.
 */
package com.mivivan.espresso.framework.events.scene;

public class OnMovementInAlignementModeEvent extends SceneBaseEvent
{
	public OnMovementInAlignementModeEvent()
	{
		super("OnMovementInAlignementModeEvent");
	}
}
