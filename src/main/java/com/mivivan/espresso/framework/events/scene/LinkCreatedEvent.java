/*
 * Scene event naming the two setups of a newly created link.
 */
package com.mivivan.espresso.framework.events.scene;

public class LinkCreatedEvent extends SceneBaseEvent
{

	private String mFromSetupUuid;
	private String mToSetupUuid;

	/**
	 * The first argument, named bundleUuid, is stored and returned as the from setup uuid; the
	 * second becomes the to setup uuid.
	 */
	public LinkCreatedEvent(String bundleUuid, String setupUuid)
	{
		super("LinkCreatedEvent");
		mFromSetupUuid = bundleUuid;
		mToSetupUuid = setupUuid;
	}

	public String getFromSetupUuid()
	{
		return mFromSetupUuid;
	}

	public String getToSetupUuid()
	{
		return mToSetupUuid;
	}
}
