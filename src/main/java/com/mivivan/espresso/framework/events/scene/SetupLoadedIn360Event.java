/*
 * Scene event for a setup loaded in the 360 view, carrying HDR and IR flags fixed at construction.
 */
package com.mivivan.espresso.framework.events.scene;

public class SetupLoadedIn360Event extends SceneBaseEvent
{
	private boolean mIsHdr;
	private boolean mIsIr;

	public SetupLoadedIn360Event(boolean isHdr, boolean isIr)
	{
		super("SetupLoadedIn360Event");
		mIsHdr = isHdr;
		mIsIr = isIr;
	}

	public boolean isHdr()
	{
		return mIsHdr;
	}

	public boolean isIr()
	{
		return mIsIr;
	}
}
