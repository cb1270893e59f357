/*
 * Scene event with no payload, signalling that a bundle was renamed.
 */
package com.mivivan.espresso.framework.events.scene;

public class BundleRenamedEvent extends SceneBaseEvent
{
	public BundleRenamedEvent()
	{
		super("BundleRenamedEvent");
	}
}
