/*
 * A scanner event with no payload, named by a readable phrase instead of its class name.
 */
package com.jallevik.cyclone.field360.events.scanner;

public class OpenScanerRemoteEvent extends ScannerEvent {
    public OpenScanerRemoteEvent() {
        super("Open Scanner Remote Overlay");
    }
}
