/*
 * Scene event carrying a link uuid and two selected scene items, all fixed at construction and
 * read back through getters.
 */
package com.mivivan.espresso.framework.events.scene;

public class EditOrDeleteLinkEvent extends SceneBaseEvent
{

	private String mLinkUuid;
	protected SceneSelectedItem mFirstItem;
	protected SceneSelectedItem mSecondItem;

	public EditOrDeleteLinkEvent(String linkUuid, SceneSelectedItem firstItem, SceneSelectedItem secondItem)
	{
		// This is the same type string as LinkDeletedEvent and IntetionToDeleteLinkEvent, so code
		// comparing only that string cannot tell these three apart.
		super("LinkDeletedEvent");
		mLinkUuid = linkUuid;
		mFirstItem = firstItem;
		mSecondItem = secondItem;
	}

	public String getLinkUuid()
	{
		return mLinkUuid;
	}


	public SceneSelectedItem getFirstSelectedItem() {
		return mFirstItem;
	}

	public SceneSelectedItem getSecondSelectedItem()
	{
		return mSecondItem;
	}
}
