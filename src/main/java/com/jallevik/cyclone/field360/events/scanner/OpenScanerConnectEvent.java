/*
 * A scanner event with no payload, posted under its own class name.
 */
package com.jallevik.cyclone.field360.events.scanner;

public class OpenScanerConnectEvent extends ScannerEvent {

    public OpenScanerConnectEvent() {
        super("OpenScanerConnectEvent");
    }
}
