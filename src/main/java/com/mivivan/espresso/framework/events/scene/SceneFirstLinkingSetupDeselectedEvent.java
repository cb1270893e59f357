/*
 * Scene event carrying the scene item deselected as the first linking setup, stored as the
 * reference passed in.
 */
package com.mivivan.espresso.framework.events.scene;

public class SceneFirstLinkingSetupDeselectedEvent extends SceneBaseEvent
{

	protected SceneSelectedItem mItem;

	public SceneFirstLinkingSetupDeselectedEvent(SceneSelectedItem item)
	{
		super("SceneFirstLinkingSetupDeselectedEvent");
		mItem = item;
	}

	public SceneSelectedItem getItem()
	{
		return mItem;
	}

}
