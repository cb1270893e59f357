/*
 * Scene event carrying the scene item selected as the first linking setup, stored as the reference
 * passed in.
 */
package com.mivivan.espresso.framework.events.scene;

public class SceneFirstLinkingSetupSelectedEvent extends SceneBaseEvent
{

	protected SceneSelectedItem mItem;

	public SceneFirstLinkingSetupSelectedEvent(SceneSelectedItem item)
	{
		super("SceneFirstLinkingSetupSelectedEvent");
		mItem = item;
	}

	public SceneSelectedItem getItem()
	{
		return mItem;
	}

}
