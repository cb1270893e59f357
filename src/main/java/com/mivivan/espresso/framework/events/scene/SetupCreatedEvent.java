/*
 * Scene event carrying the uuid of the newly created setup, read back through getSetupUuid.
 */
package com.mivivan.espresso.framework.events.scene;

public class SetupCreatedEvent extends SceneBaseEvent
{
	private String mSetupUuid;

	public SetupCreatedEvent(String setupUuid)
	{
		super("SetupCreatedEvent");
		mSetupUuid = setupUuid;
	}

	public String getSetupUuid()
	{
		return mSetupUuid;
	}
}
