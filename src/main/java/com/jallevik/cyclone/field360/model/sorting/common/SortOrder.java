/*
 * Lists the sort directions and converts them to and from ordinals. Reordering the constants would
 * change what a stored int means.
 */
package com.jallevik.cyclone.field360.model.sorting.common;

public enum SortOrder {
    ASCENDING,
    DESCENDING;

    public static SortOrder parseInt(int value) {
        SortOrder[] values = SortOrder.values();
        if (value < 0 || value > values.length - 1) {
            throw new IllegalArgumentException("SortOrder - can not parse int");
        }
        return SortOrder.values()[value];
    }

    public int toInt() {
        return this.ordinal();
    }
}
