/*
 * Payload-free scene event signalling that the progress bar should be shown.
 */
package com.mivivan.espresso.framework.events.scene;

public class ShowProgressBarEvent extends SceneBaseEvent
{
	public ShowProgressBarEvent()
	{
		super("ShowProgressBarEvent");
	}
}
