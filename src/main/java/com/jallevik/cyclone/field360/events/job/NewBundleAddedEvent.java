/*
 * Job event carrying no data, sent with message NewBundleAddedEvent.
 */
package com.jallevik.cyclone.field360.events.job;

public class NewBundleAddedEvent extends JobEvent {
    public NewBundleAddedEvent(){
        super("NewBundleAddedEvent");
    }
}
