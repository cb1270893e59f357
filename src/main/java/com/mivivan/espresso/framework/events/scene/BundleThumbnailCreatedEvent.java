/*
 * Payload-free scene event whose type string adds a Scene prefix to the class name.
 */
package com.mivivan.espresso.framework.events.scene;

public class BundleThumbnailCreatedEvent extends SceneBaseEvent
{
	public BundleThumbnailCreatedEvent()
	{
		super("SceneBundleThumbnailCreatedEvent");
	}
}
