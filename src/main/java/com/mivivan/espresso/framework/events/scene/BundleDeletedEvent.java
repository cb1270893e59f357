/*
 * Scene event with no payload, signalling that a bundle was deleted.
 */
package com.mivivan.espresso.framework.events.scene;

public class BundleDeletedEvent extends SceneBaseEvent
{
	public BundleDeletedEvent()
	{
		super("BundleDeletedEvent");
	}
}
