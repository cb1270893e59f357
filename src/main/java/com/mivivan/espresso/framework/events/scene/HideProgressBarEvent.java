/*
 * Payload-free scene event signalling that the progress bar should be hidden.
 */
package com.mivivan.espresso.framework.events.scene;

public class HideProgressBarEvent extends SceneBaseEvent
{
	public HideProgressBarEvent()
	{
		super("HideProgressBarEvent");
	}
}
