/*
 * Scene event carrying the scene item that was deselected; the constructor stores the given
 * reference without copying.
 */
package com.mivivan.espresso.framework.events.scene;

public class SceneItemDeselectedEvent extends SceneBaseEvent
{

	private SceneSelectedItem mItem;

	public SceneItemDeselectedEvent(SceneSelectedItem item)
	{
		super("SceneItemDeselectedEvent");
		mItem = item;
	}

	public SceneSelectedItem getItem()
	{
		return mItem;
	}
}
