/*
 * Scene event carrying the uuid of the setup whose thumbnail was created, read through
 * getSetupUuid.
 */
package com.mivivan.espresso.framework.events.scene;

public class SetupThumbnailCreatedEvent extends SceneBaseEvent
{
	private String mSetupUuid;

	public SetupThumbnailCreatedEvent(String setupUuid)
	{
		super("SetupThumbnailCreatedEvent");
		mSetupUuid = setupUuid;
	}

	public String getSetupUuid()
	{
		return mSetupUuid;
	}
}
