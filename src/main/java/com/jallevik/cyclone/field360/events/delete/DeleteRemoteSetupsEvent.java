/*
 * Delete event for remote setups, carrying nothing beyond its message.
 */
package com.jallevik.cyclone.field360.events.delete;

public class DeleteRemoteSetupsEvent extends BaseDeleteEvent {
    public DeleteRemoteSetupsEvent() {
        super("DeleteRemoteSetupsEvent");
    }
}
