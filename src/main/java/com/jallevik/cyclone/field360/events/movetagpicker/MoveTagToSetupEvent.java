/*
 * Event that carries one Setup, set once in the constructor and read back through getSetup, under
 * a fixed name.
 */
package com.jallevik.cyclone.field360.events.movetagpicker;

import com.mivivan.espresso.framework.events.Event;
import com.jallevik.cyclone.field360.model.Setup;

public class MoveTagToSetupEvent extends Event{
    private Setup mSetup;

    public MoveTagToSetupEvent(Setup setup){
        super("MoveTagToSetupEvent");
        mSetup = setup;
    }

    public Setup getSetup(){
        return mSetup;
    }
}
