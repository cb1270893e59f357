/*
 * Event carrying one validity flag for the attach point, set in the constructor and read by
 * isValid; it extends Event directly.
 */
package com.mivivan.espresso.framework.events.scene;

import com.mivivan.espresso.framework.events.Event;

public class AttachPointChangedEvent extends Event
{
	private boolean mValid = false;

	public AttachPointChangedEvent(boolean valid)
	{
		super("AttachPointChangedEvent");
		mValid = valid;
	}

	public boolean isValid()
	{
		return mValid;
	}
}
