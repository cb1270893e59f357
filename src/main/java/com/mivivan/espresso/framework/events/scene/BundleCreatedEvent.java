/*
 * Scene event with no payload, signalling that a bundle was created.
 */
package com.mivivan.espresso.framework.events.scene;

public class BundleCreatedEvent extends SceneBaseEvent
{
	public BundleCreatedEvent()
	{
		super("BundleCreatedEvent");
	}
}
