/*
 * Payload-free scene event signalling a request to enter alignment mode.
 */
package com.mivivan.espresso.framework.events.scene;

public class IntentionToEnterAlignementMode extends SceneBaseEvent
{
	public IntentionToEnterAlignementMode()
	{
		super("IntentionToEnterAlignementMode");
	}
}
