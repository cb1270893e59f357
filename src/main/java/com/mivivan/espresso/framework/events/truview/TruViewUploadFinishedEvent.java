/*
 * An event with no data, marked only by its class and the fixed name it passes up.
 */
package com.mivivan.espresso.framework.events.truview;

public class TruViewUploadFinishedEvent extends TruViewBaseEvent {
    public TruViewUploadFinishedEvent() {
        super("TruViewUploadFinishedEvent");
    }
}
