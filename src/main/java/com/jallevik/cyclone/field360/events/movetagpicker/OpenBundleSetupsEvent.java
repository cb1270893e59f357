/*
 * Event that carries one Bundle, set once in the constructor and read back through getBundle,
 * under a fixed name.
 */
package com.jallevik.cyclone.field360.events.movetagpicker;

import com.mivivan.espresso.framework.events.Event;
import com.jallevik.cyclone.field360.model.Bundle;

public class OpenBundleSetupsEvent extends Event{
    private Bundle mBundle;

    public OpenBundleSetupsEvent(Bundle bundle){
        super("OpenBundleSetupsEvent");
        mBundle = bundle;
    }

    public Bundle getBundle(){
        return mBundle;
    }
}
