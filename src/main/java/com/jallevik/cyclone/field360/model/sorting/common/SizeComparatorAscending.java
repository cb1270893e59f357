/*
 * Orders data objects by size, smallest first, through one shared instance built on first
 * getInstance.
 */
package com.jallevik.cyclone.field360.model.sorting.common;

import com.jallevik.cyclone.field360.model.DataObject;

import rx.functions.Func2;

class SizeComparatorAscending implements Func2<DataObject, DataObject, Integer> {
    public static SizeComparatorAscending getInstance() {
        return SizeComparatorAscending.Holder.INSTANCE;
    }

    private SizeComparatorAscending() {
    }

    @Override
    public Integer call(DataObject o1, DataObject o2) {
        // Long comparison avoids subtraction overflow: sizes 10 and 200 give a negative result, so
        // 10 sorts first.
        return Long.valueOf(o1.getSize()).compareTo(o2.getSize());
    }

    private static class Holder {
        private static final SizeComparatorAscending INSTANCE = new SizeComparatorAscending();
    }
}
