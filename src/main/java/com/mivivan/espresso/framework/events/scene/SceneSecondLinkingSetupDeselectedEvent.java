/*
 * Scene event carrying the scene item deselected as the second linking setup, stored as the
 * reference passed in.
 */
package com.mivivan.espresso.framework.events.scene;

public class SceneSecondLinkingSetupDeselectedEvent extends SceneBaseEvent
{

	protected SceneSelectedItem mItem;

	public SceneSecondLinkingSetupDeselectedEvent(SceneSelectedItem item)
	{
		super("SceneSecondLinkingSetupDeselectedEvent");
		mItem = item;
	}

	public SceneSelectedItem getItem()
	{
		return mItem;
	}

}
