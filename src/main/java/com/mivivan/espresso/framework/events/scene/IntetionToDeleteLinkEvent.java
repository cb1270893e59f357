/*
 * Scene event carrying only the uuid of the link to delete.
 */
package com.mivivan.espresso.framework.events.scene;

public class IntetionToDeleteLinkEvent extends SceneBaseEvent
{

	private String mLinkUuid;

	public IntetionToDeleteLinkEvent(String linkUuid)
	{
		// This type string is shared with LinkDeletedEvent and EditOrDeleteLinkEvent.
		super("LinkDeletedEvent");
		mLinkUuid = linkUuid;
	}

	public String getLinkUuid()
	{
		return mLinkUuid;
	}
}
