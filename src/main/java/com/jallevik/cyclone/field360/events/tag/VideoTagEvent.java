/*
 * A tag event with no payload, posted under its own class name.
 */
package com.jallevik.cyclone.field360.events.tag;

public class VideoTagEvent extends TagEvent {
    public VideoTagEvent() {
        super("VideoTagEvent");
    }
}
