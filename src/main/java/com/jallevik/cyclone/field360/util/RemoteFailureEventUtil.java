/*
 * Maps remote failure events and error origins to string resource ids and builds the user-facing
 * message, using -1 to mean there is nothing to show. Only the generic message is formatted with
 * the event's display string.
 */
package com.jallevik.cyclone.field360.util;

import android.content.Context;

import com.mivivan.espresso.framework.events.remote.RemoteFailureEvent;
import com.jallevik.cyclone.field360.R;

public class RemoteFailureEventUtil {

    public static int getRemoteErrorTitle(RemoteFailureEventUtil.ErrorOrigin errorOrigin) {
        // SCAN and any other origin fall to the scan title.
        switch (errorOrigin) {
            case CONNECTION:
                return R.string.string_connection_remote_error_title;
            case SCAN_DOWNLOAD:
                return R.string.string_scan_download_remote_error_title;
            default:
                return R.string.string_scan_remote_error_title;
        }
    }

    public static String getRemoteErrorMessage(Context context, RemoteFailureEvent event) {
        int resourceId = getRemoteErrorMessageResourceId(event);
        // null is returned for NONE and for any error without a mapped message.
        if(resourceId == -1) return null;

        String errorMessage = context.getString(resourceId);

        if(resourceId == R.string.string_error_generic_message) {
            // Only the generic message has a placeholder, which is filled with the event's display
            // string to tell the grouped errors apart.
            errorMessage = String.format(errorMessage, event.getDisplayString());
        }

        return errorMessage;
    }

    private static int getRemoteErrorMessageResourceId(RemoteFailureEvent event) {
        switch(event.getError())
        {
            case NONE:
                return -1;
            // These errors share one generic text.
            case UNKNOWN:
            case INVALID_CALL:
            case INVALID_OBJECT:
            case FATAL_DEVICE_ERROR_STATE:
            case UNSUPPORTED:
            case CONNECTION_UNKNOWN_DEVICE_TYPE:
            case CANNOT_START_SCAN:
            case DEVICE_ERROR_STATE:
                return R.string.string_error_generic_message;
            case CONNECTION_LOST:
                // Only device error code 0xFFF4 selects the forced-disconnect text; any other code
                // gets the general connection-lost text.
                if(event.getDeviceErrorCode() == 0xFFF4) {
                    return R.string.string_scann_remote_error_connection_lost_force_disconnected;
                }
                return R.string.string_scann_remote_error_connection_lost_general;
            case CONNECTION_FAILED:
                return R.string.string_connection_remote_error_failed;
            case CONNECTION_DEVICE_ALREADY_CONNECTED:
                return R.string.string_connection_remote_error_message_already_connected;
            case PROCESSING_FAILED:
                return R.string.string_scann_remote_error_processing_failed;
            case LOW_BATTERY:
                return R.string.string_scann_remote_error_low_battery;
            case STORAGE_FULL:
                return R.string.string_scann_remote_error_storage_full;
            case LOCAL_STORAGE_FULL:
                return R.string.string_scann_remote_error_local_storage_full;
            case SHUTTING_DOWN:
                return R.string.string_scann_remote_error_shutting_down;
            case DEVICE_MOVED:
                return R.string.string_error_code_18;
            case DEVICE_BUSY:
                return R.string.string_scan_remote_error_scanner_busy;
            case DEVICE_BLOCKED:
                return R.string.string_scan_remote_error_device_blocked;
            case DEVICE_LOCKED:
                return R.string.string_scan_remote_error_scanner_locked_error;
            case INSERT_MORE_BATTERY:
                return R.string.string_scan_remote_error_no_battery_error;
            case INVALID_JOB_TYPE:
                return R.string.string_scann_remote_error_invalid_job_type;
            case OPTICS_DIRTY:
                return R.string.string_scan_remote_error_optics_dirty;
            case COMPESATOR_OUT_OF_RANGE:
                return R.string.string_pxx_scanner_compesator_out_of_range_error;
            case PRISM_DETECTED:
                return R.string.string_pxx_scanner_prism_detected_error;
            default:
                // Enum values without a case here produce no message.
                return -1;
        }
    }

    /**
     * The origin of the error
     */
    public enum ErrorOrigin {
        /**
         * The error occurred when connecting to scanner
         */
        CONNECTION,
        /**
         * The error occurred when doing a scan
         */
        SCAN,
        /**
         * The error occurred during the data transfer step after a scan
         */
        SCAN_DOWNLOAD
    }
}
