/*
 * Job event carrying no data, sent with message NewSetupAddedEvent.
 */
package com.jallevik.cyclone.field360.events.job;

public class NewSetupAddedEvent extends JobEvent {
    public NewSetupAddedEvent(){
        super("NewSetupAddedEvent");
    }
}
