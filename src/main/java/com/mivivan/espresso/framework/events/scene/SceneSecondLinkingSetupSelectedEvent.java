/*
 * Scene event carrying the scene item selected as the second linking setup, stored as the
 * reference passed in.
 */
package com.mivivan.espresso.framework.events.scene;

public class SceneSecondLinkingSetupSelectedEvent extends SceneBaseEvent
{

	protected SceneSelectedItem mItem;

	public SceneSecondLinkingSetupSelectedEvent(SceneSelectedItem item)
	{
		super("SceneSecondLinkingSetupSelectedEvent");
		mItem = item;
	}

	public SceneSelectedItem getItem()
	{
		return mItem;
	}

}
