/*
 * Numbered scan and download states, with a lookup from the stored number back to its constant.
 */
package com.jallevik.cyclone.field360.activities;

enum SCAN_STATE {
    NO_STATE(0),
    STARTED(1),
    PROGRESS(2),
    FINISHED(3),
    CREATED(4),
    FAILED(5),
    CANCELED(6),
    DOWNLOAD_STARTED(7),
    DOWNLOAD_CANCELED(8),
    DOWNLOAD_COMPLETED(9),
    DOWNLOAD_FAILED(10),
    DOWNLOAD_PROGRESS(11),
    PROCESSING_STARTED(12);

    private int state;

    SCAN_STATE(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Linear search over all constants, with NO_STATE for an unknown code; for example, 7 gives
     * DOWNLOAD_STARTED and 42 gives NO_STATE.
     */
    public static SCAN_STATE getState(int state) {
        SCAN_STATE result = NO_STATE;

        for (SCAN_STATE scanState : SCAN_STATE.values()) {
            if (scanState.state == state) {
                result = scanState;
                break;
            }
        }

        return result;
    }
}
