/*
 * Orders data objects by size, largest first, through one shared instance built on first
 * getInstance.
 */
package com.jallevik.cyclone.field360.model.sorting.common;

import com.jallevik.cyclone.field360.model.DataObject;

import rx.functions.Func2;

class SizeComparatorDescending implements Func2<DataObject, DataObject, Integer> {
    public static SizeComparatorDescending getInstance() {
        return SizeComparatorDescending.Holder.INSTANCE;
    }

    private SizeComparatorDescending() {
    }

    @Override
    public Integer call(DataObject o1, DataObject o2) {
        // Sizes 10 and 200 give a negative comparison, negated to positive, so 200 sorts first.
        return Long.valueOf(o1.getSize()).compareTo(o2.getSize()) * -1;
    }

    private static class Holder {
        private static final SizeComparatorDescending INSTANCE = new SizeComparatorDescending();
    }
}
