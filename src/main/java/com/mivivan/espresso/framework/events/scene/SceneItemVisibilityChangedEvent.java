/*
 * Scene event carrying a scene item and its new visibility flag, both stored as passed and read
 * through getItem and isVisible.
 */
package com.mivivan.espresso.framework.events.scene;

public class SceneItemVisibilityChangedEvent extends SceneBaseEvent
{

	protected SceneSelectedItem mItem;
	protected boolean mVisible;

	public SceneItemVisibilityChangedEvent(SceneSelectedItem item, boolean visible)
	{
		super("SceneItemVisibilityChangedEvent");
		mItem = item;
		mVisible = visible;
	}

	public SceneSelectedItem getItem()
	{
		return mItem;
	}

	public boolean isVisible()
	{
		return mVisible;
	}

}
