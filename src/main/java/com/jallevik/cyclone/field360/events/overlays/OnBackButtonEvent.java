/*
 * Overlay event with no data, registered under the name OnBackButtonClickEvent.
 */
package com.jallevik.cyclone.field360.events.overlays;

public class OnBackButtonEvent extends OverlayEvent {

    public OnBackButtonEvent() {
        super("OnBackButtonClickEvent");
    }

}
