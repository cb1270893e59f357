/*
 * Turns integer notification codes from the scanner into an Android string resource id for the
 * message text and into a display style, popup or toast. Both lookups first convert the integer to
 * a NotificationCode through fromInteger. The message lookup then reads a map filled once in the
 * private constructor, and the style lookup uses a fixed switch. One shared instance is reached
 * through getInstance. Either lookup returns null when the code is unknown or has no message or
 * style, so callers must handle null results.
 */
package com.jallevik.cyclone.field360.model;

import com.jallevik.cyclone.field360.R;

import java.util.HashMap;
import java.util.Map;

public class ScannerNotificationsMessagesMap {

    //NotificationCode
    public enum NotificationCode {

        /**
         * Each constant's value equals its position in this list, from 0 to 50; fromInteger
         * depends on that, so a new constant must be appended with the next value.
         */
        NotificationCode_MountNotFound(0),
        NotificationCode_NotEnoughSpaceInDisk(1),
        NotificationCode_SetupAlreadyExists(2),
        NotificationCode_DeviceNotCalibrated(3),
        NotificationCode_SensorBoardInternalError(4),
        NotificationCode_InternalError(5),
        NotificationCode_LaserSafetyFailure(6),
        NotificationCode_MotorizationError(7),
        NotificationCode_EDMFailure(8),
        NotificationCode_IncorrectVisPose(9),
        NotificationCode_VisFailure(10),
        NotificationCode_VisTimeoutApproaching(11),
        NotificationCode_VisStandingStill(12),
        NotificationCode_VisMoving(13),
        NotificationCode_OperationCompleted(14),
        NotificationCode_OperationAborted(15),
        NotificationCode_TiltChanged(16),
        NotificationCode_ExternalForceEvent(17),
        NotificationCode_CriticalExternalForceEvent(18),
        NotificationCode_ShutdownRequested(19),
        NotificationCode_CancellationRequested(20),
        NotificationCode_LowTemperatureOnSensorBoard(21),
        NotificationCode_HighTemperatureOnSensorBoard(22),
        NotificationCode_TemperatureBackToNormalOnSensorBoard(23),
        NotificationCode_PowerLow(24),
        NotificationCode_BatteryAuthenticationProblem(25),
        NotificationCode_BatteryAuthenticated(26),
        NotificationCode_BatteryPowerSupplyActivated(27),
        NotificationCode_ExternalPowerSupplyActivated(28),
        NotificationCode_BatteryTemperatureNormal(29),
        NotificationCode_BatteryTemperatureLow(30),
        NotificationCode_BatteryTemperatureHigh(31),
        NotificationCode_StoreBusy(32),
        NotificationCode_StoreIdle(33),
        NotificationCode_ShutdownConfirmed(34),
        NotificationCode_FirmwareUpgradeFailedPowerLow(35),
        NotificationCode_HardwareStatusFailure(36),
        NotificationCode_VisNotAvailable(37),
        NotificationCode_ScannerLocked(38),
        NotificationCode_ScannerUnlocked(39),
        NotificationCode_ScannerHardLocked(40),
        NotificationCode_RebootRequired(41),
        NotificationCode_VisNotEnoughFeature(42),
        NotificationCode_MeasurementFailedPowerLow(43),
        NotificationCode_MeasurementFailedScannerLocked(44),
        NotificationCode_RadarDetected(45),
        NotificationCode_InvalidCalibrationEnvironment(46),
        NotificationCode_MeasurementFailedScannerInUse(47),
        NotificationCode_ResultConfidenceLow(48),
        NotificationCode_ResultConfidenceMedium(49),
        NotificationCode_VisResultAmbiguous(50);

        private final int mValue;

        private NotificationCode(int value) {
            this.mValue = value;
        }

        /**
         * Returns the declared numeric code, which is the inverse of fromInteger for 0 to 50.
         */
        public int getmValue() {
            return mValue;
        }

        public static NotificationCode fromInteger(int integerEnumValue) {
            // Indexes values() by position rather than searching by mValue, which works only while
            // positions and values match; e.g. 45 gives NotificationCode_RadarDetected, and 51 or
            // higher gives null.
            if(integerEnumValue < NotificationCode.values().length)
                return NotificationCode.values()[integerEnumValue];

            return null;
        }
    };

    //NotificationType
    public enum NotificationType {
        /**
         * POPUP and TOAST are the only two styles getNotificationType returns; null means the code
         * has neither.
         */
        POPUP,
        TOAST
    };

    //Instance
    public static ScannerNotificationsMessagesMap getInstance() {
        // Every call returns the same instance, so the map is filled only once.
        return Holder.INSTANCE;
    }

    /**
     * Keeps construction lazy: the JVM initialises INSTANCE only when Holder is first used, which
     * happens on the first getInstance call.
     */
    private static class Holder {
        private static final ScannerNotificationsMessagesMap INSTANCE = new ScannerNotificationsMessagesMap();
    }

    //Construct Map
    private ScannerNotificationsMessagesMap() {
        // The map field's initializer runs before this body, so the map already exists here. Codes
        // 32 to 41 and 43 to 49 get no entry, and several others are stored with a null value;
        // both give null from getMessageResourceId. Many different failures share the generic
        // message rather than a specific text.
        mNotificationsMap.put(NotificationCode.NotificationCode_MountNotFound, R.string.string_error_generic_message);
        mNotificationsMap.put(NotificationCode.NotificationCode_NotEnoughSpaceInDisk, R.string.string_error_code_1);
        mNotificationsMap.put(NotificationCode.NotificationCode_SetupAlreadyExists, R.string.string_error_code_2);
        mNotificationsMap.put(NotificationCode.NotificationCode_DeviceNotCalibrated, R.string.string_error_generic_message);
        mNotificationsMap.put(NotificationCode.NotificationCode_SensorBoardInternalError, R.string.string_error_generic_message);
        mNotificationsMap.put(NotificationCode.NotificationCode_InternalError, R.string.string_error_generic_message);
        mNotificationsMap.put(NotificationCode.NotificationCode_LaserSafetyFailure, R.string.string_error_generic_message);
        mNotificationsMap.put(NotificationCode.NotificationCode_MotorizationError, R.string.string_error_generic_message);
        mNotificationsMap.put(NotificationCode.NotificationCode_EDMFailure, R.string.string_error_generic_message);
        mNotificationsMap.put(NotificationCode.NotificationCode_IncorrectVisPose, R.string.string_error_code_9);
        mNotificationsMap.put(NotificationCode.NotificationCode_VisFailure, R.string.string_error_generic_message);
        mNotificationsMap.put(NotificationCode.NotificationCode_VisTimeoutApproaching, R.string.string_error_code_11);
        // Null values mark codes that have no message resource of their own.
        mNotificationsMap.put(NotificationCode.NotificationCode_VisStandingStill, null);
        mNotificationsMap.put(NotificationCode.NotificationCode_VisMoving, null);
        mNotificationsMap.put(NotificationCode.NotificationCode_OperationCompleted, null);
        mNotificationsMap.put(NotificationCode.NotificationCode_OperationAborted, null);
        mNotificationsMap.put(NotificationCode.NotificationCode_TiltChanged, R.string.string_error_code_16);
        mNotificationsMap.put(NotificationCode.NotificationCode_ExternalForceEvent, R.string.string_error_code_17);
        mNotificationsMap.put(NotificationCode.NotificationCode_CriticalExternalForceEvent, R.string.string_error_code_18);
        mNotificationsMap.put(NotificationCode.NotificationCode_ShutdownRequested, null);
        mNotificationsMap.put(NotificationCode.NotificationCode_CancellationRequested, null);
        mNotificationsMap.put(NotificationCode.NotificationCode_LowTemperatureOnSensorBoard, R.string.string_error_code_21);
        mNotificationsMap.put(NotificationCode.NotificationCode_HighTemperatureOnSensorBoard, R.string.string_error_code_22);
        mNotificationsMap.put(NotificationCode.NotificationCode_TemperatureBackToNormalOnSensorBoard, R.string.string_error_code_23);
        mNotificationsMap.put(NotificationCode.NotificationCode_PowerLow, R.string.string_error_code_24);
        mNotificationsMap.put(NotificationCode.NotificationCode_BatteryAuthenticationProblem, R.string.string_error_code_25);
        mNotificationsMap.put(NotificationCode.NotificationCode_BatteryAuthenticated, null);
        mNotificationsMap.put(NotificationCode.NotificationCode_BatteryPowerSupplyActivated, null);
        mNotificationsMap.put(NotificationCode.NotificationCode_ExternalPowerSupplyActivated, null);
        mNotificationsMap.put(NotificationCode.NotificationCode_BatteryTemperatureNormal, null);
        mNotificationsMap.put(NotificationCode.NotificationCode_BatteryTemperatureLow, R.string.string_error_code_30);
        mNotificationsMap.put(NotificationCode.NotificationCode_BatteryTemperatureHigh, R.string.string_error_code_31);
        mNotificationsMap.put(NotificationCode.NotificationCode_VisNotEnoughFeature, R.string.string_error_code_42);
        mNotificationsMap.put(NotificationCode.NotificationCode_VisResultAmbiguous, R.string.string_error_code_50);
    }

    //Get message resource Id for a given notification
    public Integer getMessageResourceId(int value) {
        // Stays null unless the code is known and the map holds a non-null id. For example, 1
        // gives string_error_code_1, while 12, 32 and 99 all give null, so callers cannot tell
        // these cases apart.
        Integer resourceId = null;

        NotificationCode notificationCode = NotificationCode.fromInteger(value);
        if(notificationCode != null)
            resourceId = mNotificationsMap.get(notificationCode);

        return resourceId;
    }

    //Get NotificationCode
    public NotificationCode getNotificationCode(int value) {
        // Null for values 51 and above.
        return NotificationCode.fromInteger(value);
    }

    //Get notification type
    public  NotificationType getNotificationType(int value) {
        NotificationCode notificationCode = NotificationCode.fromInteger(value);
        if(notificationCode == null)
            return null;

        // Every code that has a message id is listed here, plus two without one: VisStandingStill
        // and VisMoving come back as POPUP even though getMessageResourceId gives null for them.
        switch (notificationCode) {
            case NotificationCode_MountNotFound:
            case NotificationCode_SetupAlreadyExists:
            case NotificationCode_DeviceNotCalibrated:
            case NotificationCode_SensorBoardInternalError:
            case NotificationCode_InternalError:
            case NotificationCode_LaserSafetyFailure:
            case NotificationCode_MotorizationError:
            case NotificationCode_EDMFailure:
            case NotificationCode_VisFailure:
            case NotificationCode_VisStandingStill:
            case NotificationCode_VisMoving:
                return NotificationType.POPUP;
            case NotificationCode_NotEnoughSpaceInDisk:
            case NotificationCode_IncorrectVisPose:
            case NotificationCode_VisTimeoutApproaching:
            case NotificationCode_TiltChanged:
            case NotificationCode_ExternalForceEvent:
            case NotificationCode_CriticalExternalForceEvent:
            case NotificationCode_LowTemperatureOnSensorBoard:
            case NotificationCode_HighTemperatureOnSensorBoard:
            case NotificationCode_TemperatureBackToNormalOnSensorBoard:
            case NotificationCode_PowerLow:
            case NotificationCode_BatteryAuthenticationProblem:
            case NotificationCode_BatteryTemperatureLow:
            case NotificationCode_BatteryTemperatureHigh:
            case NotificationCode_VisNotEnoughFeature:
            case NotificationCode_VisResultAmbiguous:
                return NotificationType.TOAST;
            // Codes not listed, e.g. 14 OperationCompleted or 32 StoreBusy, fall through to null.
            default:
                break;
        }
        return null;
    }

    //Private members
    private Map<NotificationCode, Integer> mNotificationsMap = new HashMap<>();

}
