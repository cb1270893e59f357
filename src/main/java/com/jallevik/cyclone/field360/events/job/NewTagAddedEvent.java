/*
 * Job event carrying no data, sent with message NewTagAddedEvent.
 */
package com.jallevik.cyclone.field360.events.job;

public class NewTagAddedEvent extends JobEvent {
    public NewTagAddedEvent(){
        super("NewTagAddedEvent");
    }
}
