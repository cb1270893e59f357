/*
 * A tag event with no payload, posted under its own class name.
 */
package com.jallevik.cyclone.field360.events.tag;

public class ImageFromGalleryTagEvent extends TagEvent {
    public ImageFromGalleryTagEvent() {
        super("ImageFromGalleryTagEvent");
    }
}
