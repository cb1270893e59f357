/*
 * Orders data objects by modification time, earliest first, using the natural ordering of the
 * values getModifiedTime returns, through one lazily created shared instance.
 */
package com.jallevik.cyclone.field360.model.sorting.common;

import com.jallevik.cyclone.field360.model.DataObject;

import rx.functions.Func2;

class ModifiedTimeComparatorAscending implements Func2<DataObject, DataObject, Integer> {
    public static ModifiedTimeComparatorAscending getInstance() {
        return ModifiedTimeComparatorAscending.Holder.INSTANCE;
    }

    private ModifiedTimeComparatorAscending() {
    }

    @Override
    public Integer call(DataObject o1, DataObject o2) {
        // A null modification time on o1 throws NullPointerException here.
        return o1.getModifiedTime().compareTo(o2.getModifiedTime());
    }

    private static class Holder {
        private static final ModifiedTimeComparatorAscending INSTANCE = new ModifiedTimeComparatorAscending();
    }
}
