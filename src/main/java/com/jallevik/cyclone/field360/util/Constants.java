/*
 * Holds shared string keys and templates used across the app: regex patterns that pick the number
 * out of default item names, format strings that build those names, bundle argument keys, device
 * type names and a few numeric settings. The patterns and name formats come in pairs, so a name
 * built from one template is matched by the pattern with the same word.
 */
package com.jallevik.cyclone.field360.util;

public class Constants {

    //Various tags argument names and values
    public final static String DEFAULT_TEMPLATE_SETUP = "Setup ";
    /**
     * Each pattern captures the trailing decimal number in group 1; for example "Image 12" matched
     * against PATTERN_IMAGE gives "12". The patterns are not anchored, so whether the whole name
     * must match depends on whether the caller uses matches() or find().
     */
    public final static String PATTERN_BUNDLE = "Bundle ([0-9]+)";
    public final static String PATTERN_JOB = "Job ([0-9]+)";
    public final static String PATTERN_TEXT = "Text ([0-9]+)";
    public final static String PATTERN_TARGET = "Target ([0-9]+)";
    public final static String PATTERN_IMAGE = "Image ([0-9]+)";
    public final static String PATTERN_FILE = "File ([0-9]+)";
    public final static String PATTERN_AUDIO = "Audio ([0-9]+)";
    public final static String PATTERN_VIDEO = "Video ([0-9]+)";
    /**
     * Uses the "3D Image" prefix, the same one EDIT_TAG_DEFAULT_NAME_CMI produces.
     */
    public final static String PATTERN_CMI = "3D Image ([0-9]+)";
    public final static String PATTERN_SETUP = "Setup ([0-9]+)";

    /**
     * Positional format strings; String.format(EDIT_TAG_DEFAULT_NAME_IMAGE, 3) yields "Image 3",
     * which PATTERN_IMAGE then matches with group 1 equal to "3".
     */
    public final static String EDIT_TAG_DEFAULT_NAME_TEXT = "Text %1$s";
    public final static String EDIT_TAG_DEFAULT_NAME_TARGET = "Target %1$s";
    public final static String EDIT_TAG_DEFAULT_NAME_IMAGE = "Image %1$s";
    public final static String EDIT_TAG_DEFAULT_NAME_AUDIO = "Audio %1$s";
    public final static String EDIT_TAG_DEFAULT_NAME_VIDEO = "Video %1$s";
    public final static String EDIT_TAG_DEFAULT_NAME_FILE = "File %1$s";
    public final static String EDIT_TAG_DEFAULT_NAME_CMI = "3D Image %1$s";

    //ARGUMENTS
    public final static String JOB_ID_ARGUMENT = "JobIdArgument";
    /**
     * Keys for values passed through intents and fragment arguments; the sender and the receiver
     * must use the same constant for a value to arrive.
     */
    public final static String TITLE_ARGUMENT = "TitleArgument";
    public final static String SETUP_ID_ARGUMENT = "SetupIdArgument";
    public final static String MEASUREMENT_ID_ARGUMENT = "MeasurementIdArgument";
    public final static String BUNDLE_ID_ARGUMENT = "BundleIdArgument";
    public final static String TAG_ID_ARGUMENT = "TagIdArgument";
    public final static String FRAGMENT_ID_ARGUMENT = "FragmentIdArgument";
    public final static String LINK_ID_ARGUMENT = "LinkIdArgument";
    public final static String HEADER_TITLE_ARGUMENT = "HeaderTitleArgument";
    public final static String FIXED_MENU_TYPE_ARGUMENT = "FixedMenuTypeArgument";
    public final static String POSITIVE_BUTTON_ID_ARGUMENT = "PositiveButtonIdArgument";
    public final static String NEGATIVE_BUTTON_ID_ARGUMENT = "NegativeButtonIdArgument";
    public final static String MESSAGE_ID_ARGUMENT = "MessageIdArgument";
    public final static String MESSAGE_STRING_ARGUMENT = "MessageStringArgument";
    public final static String TITLE_ID_ARGUMENT = "TitleIdArgument";
    public final static String SHOULD_CLOSE_ACTIVITY_ARGUMENT = "shouldCloseActivityArgument";
    public final static String DELETE_EVENT_ARGUMENT = "deleteEventArgument";

    public final static String FILE_URI_STRING = "FileUriString";
    public final static String LIST_DISPLAYED_ARGUMENT = "ListDisplayedArgument";
    public final static String PORT_ARGUMENT = "portArgument";
    public final static String IP_ADDRESS_ARGUMENT = "ipAddressArgument";
    /**
     * Device type and feature identifiers kept as plain strings for comparison.
     */
    public final static String DEVICE_TYPE_BLK360 = "BLK360";
    public final static String DEVICE_TYPE_PXX = "TLSPXX";
    public final static String DEVICE_TYPE_RTC360 = "RTC360";
    public final static String DEVICE_FEATURE_VIS = "VIS";
    public static final String ITEMS_ARGUMENT = "ItemsListArgument";
    public final static String SORT_BY_ARGUMENT = "TitleIdArgument";
    public final static String SORT_EVENT_ARGUMENT = "SortEventArgument";
    /**
     * Sentinel meaning that an int argument was not supplied.
     */
    public final static int DUMMY_INT_ARGUMENT_VALUE = -1;
    /**
     * Delay in milliseconds; 500 is half a second.
     */
    public final static int SCANNER_OVERALY_CLOSING_DELAY_MILISECONDS = 500;
    public static final String RTC_SCANNER_URL = "mx:192.168.3.1";
    public static final String PXX_SCANNER_URL = "pxx:192.168.173.1";
    public static final String BLK_SCANNER_URL = "blk:192.168.10.90";
}
