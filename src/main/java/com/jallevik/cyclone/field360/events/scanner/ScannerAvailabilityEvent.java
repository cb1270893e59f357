/*
 * Carries one availability flag, fixed at construction, which subscribers read through
 * canStartScan.
 */
package com.jallevik.cyclone.field360.events.scanner;

import com.mivivan.espresso.framework.events.Event;

public class ScannerAvailabilityEvent extends Event {

    boolean mAvailable;

    public ScannerAvailabilityEvent(boolean available) {
        super("ScannerAvailabilityEvent");
        mAvailable = available;
    }

    /**
     * Returns the flag exactly as it was passed in.
     */
    public boolean canStartScan() {
        return mAvailable;
    }
}
