/*
 * Maps the browser tabs to positions 0 to 3, with UNKNOWN (-1) as the fallback for any other
 * value.
 */
package com.jallevik.cyclone.field360.fragments.base;

public enum BrowserTabEnum {
    UNKNOWN(-1),
    SETUPS(0),
    BUNDLES(1),
    TAGS(2),
    SETTINGS(3);

    private int value;

    private BrowserTabEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Linear scan over values(); an unmatched value such as 7 returns UNKNOWN, and -1 does too.
     */
    public static BrowserTabEnum getByValue(int value) {
        for (BrowserTabEnum type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
