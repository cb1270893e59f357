/*
 * A tag event with no payload; it carries nothing beyond its type.
 */
package com.jallevik.cyclone.field360.events.tag;

public class ImageTagWithCameraEvent extends TagEvent {
    public ImageTagWithCameraEvent() {
        super("ImageTagEvent");
    }
}
