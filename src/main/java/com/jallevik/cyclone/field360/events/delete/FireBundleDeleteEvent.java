/*
 * FireDeleteEvent variant for bundles, carrying only its fixed message.
 */
package com.jallevik.cyclone.field360.events.delete;

public class FireBundleDeleteEvent extends FireDeleteEvent {
    public FireBundleDeleteEvent() {
        super("FireBundleDeleteEvent");
    }
}
