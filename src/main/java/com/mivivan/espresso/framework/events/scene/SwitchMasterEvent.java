/*
 * Payload-free scene event signalling a switch of the master.
 */
package com.mivivan.espresso.framework.events.scene;

public class SwitchMasterEvent extends SceneBaseEvent
{
	public SwitchMasterEvent()
	{
		super("SwitchMasterEvent");
	}
}
