/*
 * Lists the sort fields and converts them to and from their ordinals. parseInt(1) gives
 * CREATION_TIME, and any value outside 0..1 throws IllegalArgumentException.
 */
package com.jallevik.cyclone.field360.model.sorting.common;

public enum SortBy {
    NAME,
    CREATION_TIME;

    public static SortBy parseInt(int value) {
        SortBy[] values = SortBy.values();
        if (value < 0 || value > values.length - 1) {
            throw new IllegalArgumentException("SortBy - can not parse int");
        }
        return SortBy.values()[value];
    }

    public int toInt() {
        return this.ordinal();
    }
}
