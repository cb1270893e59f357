/*
 * Scene event carrying the scene item that was selected; the constructor stores the given
 * reference without copying.
 */
package com.mivivan.espresso.framework.events.scene;

public class SceneItemSelectedEvent extends SceneBaseEvent
{

	protected SceneSelectedItem mItem;

	public SceneItemSelectedEvent(SceneSelectedItem item)
	{
		super("SceneItemSelectedEvent");
		mItem = item;
	}

	public SceneSelectedItem getItem()
	{
		return mItem;
	}

}
