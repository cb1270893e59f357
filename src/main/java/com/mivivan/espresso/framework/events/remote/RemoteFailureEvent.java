package com.mivivan.espresso.framework.events.remote;

import androidx.annotation.NonNull;

/**
 * Base for remote failures that keeps the raw 32-bit error code and decodes it. Bits 28–31 give
 * the error type, bit 24 marks a client error, bits 8–23 hold a device code and bits 0–7 a sub
 * code. The constructor maps the raw value to an ErrorCode entry, and the getters read the same
 * raw value to extract the device code, the client flag and a display string.
 */
public abstract class RemoteFailureEvent extends RemoteEvent {
    /**
     * Each entry holds its base native value. Every entry except NONE sets the top bit and leaves
     * the device and flag bits zero, so a code with those bits stripped can be matched exactly.
     */
    public enum ErrorCode {
        NONE(0x00000000),
        UNKNOWN(0x80000001),
        CONNECTION_LOST(0x80000002),
        UNSUPPORTED(0x80000003),
        INVALID_JOB_TYPE(0x80000004),
        PROCESSING_FAILED(0x80000005),
        CONNECTION_UNKNOWN_DEVICE_TYPE(0x80000006),
        CONNECTION_DEVICE_ALREADY_CONNECTED(0x80000007),
        LOW_BATTERY(0x80000008),
        FATAL_DEVICE_ERROR_STATE(0x80000009),
        SHUTTING_DOWN(0x8000000A),
        STORAGE_FULL(0x8000000B),
        DEVICE_ERROR_STATE(0x8000000C),
        LOCAL_STORAGE_FULL(0x8000000D),
        DEVICE_BUSY(0x8000000E),
        DEVICE_MOVED(0x8000000F),
        INVALID_CALL(0x80000010),
        INVALID_OBJECT(0x80000011),
        INSERT_MORE_BATTERY(0x80000012),
        DEVICE_LOCKED(0x80000013),
        CANNOT_START_SCAN(0x80000014),
        CONNECTION_FAILED(0x80000015),
        OUT_OF_MEMORY(0x80000016),
        DEVICE_BLOCKED(0x80000017),
        OPTICS_DIRTY(0x80000018),
        COMPESATOR_OUT_OF_RANGE(0x80000019),
        PRISM_DETECTED(0x8000001A);

        private ErrorCode(int nativeErrorCode) {
            mNativeErrorCode = nativeErrorCode;
        }

        private int mNativeErrorCode;

        /**
         * Clears bits 8–24 and returns the first entry whose value equals the result, or UNKNOWN
         * if none does. For example, 0x81001205 becomes 0x80000005, which is PROCESSING_FAILED.
         * Bits 25–27 are not cleared, so a code that uses them maps to UNKNOWN.
         */
        private static ErrorCode fromNativeErrorCode(int nativeErrorCode) {
            // Strip the device code and the client error flag before matching
            nativeErrorCode = nativeErrorCode & ~0x00FFFF00;
            nativeErrorCode = nativeErrorCode & ~0x01000000;
            for (ErrorCode errorCode : ErrorCode.values()) {
                if (errorCode.mNativeErrorCode == nativeErrorCode) {
                    return errorCode;
                }
            }
            return ErrorCode.UNKNOWN;
        }
    }

    private ErrorCode mError;
    /**
     * Field layout used by the getters. These positions match the literal masks in
     * fromNativeErrorCode, so changing one without the other breaks decoding.
     */
    private static final int DEVICE_CODE_SHIFT = 8;
    private static final int DEVICE_CODE_MASK = 0xFFFF;
    private static final int CLIENT_ERROR_FLAG = 0x01000000;

    public RemoteFailureEvent(@NonNull String eventName, int errorCode) {
        super(eventName);
        // Keeps both the decoded kind and the raw int, because the device code, the client flag
        // and the display string are all read from the raw value.
        mError = ErrorCode.fromNativeErrorCode(errorCode);
        mErrorCode = errorCode;
    }

    @NonNull
    public ErrorCode getError() {
        return mError;
    }

    private int mErrorCode;

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getDeviceErrorCode() {
        // A client error reports 0 even when device bits are set; otherwise the result is bits
        // 8–23, e.g. 0x80123405 gives 0x1234. The mask drops the sign bits that the arithmetic
        // shift copies in from a negative code.
        return isClientError() ? 0 : (mErrorCode >> DEVICE_CODE_SHIFT) & DEVICE_CODE_MASK;
    }

    public boolean isClientError() {
        // Compares the masked bit with the flag itself, so only bit 24 decides the result.
        return CLIENT_ERROR_FLAG == (mErrorCode & CLIENT_ERROR_FLAG);
    }

    public String getDisplayString() {
        String result;

        // The low byte is the sub code and the top nibble is the error type; the device code comes
        // from the getter, so client errors get 0 here.
        int subCode = mErrorCode & 0xFF;
        int deviceCode = getDeviceErrorCode();
        int errorTypeMask = mErrorCode & 0xF0000000;

        // Codes of type 0x8xxxxxxx are shown as sub code, followed by the device code if present
        if (errorTypeMask == 0x80000000) {
            if (deviceCode != 0) {
                // For example, 0x80123405 gives "05-1234", while 0x81000005 gives "05" because as
                // a client error its device code reads as 0.
                result = String.format("%02X-%04X", subCode, deviceCode);
            } else {
                result = String.format("%02X", subCode);
            }
        } else {
            // Codes of any other type print as unpadded lowercase hex, e.g. 0 gives "0" and
            // 0x40000001 gives "40000001".
            result = Integer.toHexString(mErrorCode);
        }
        return result;
    }
}
