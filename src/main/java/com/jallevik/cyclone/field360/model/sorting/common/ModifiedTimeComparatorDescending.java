/*
 * Orders data objects by modification time, latest first, through one lazily created shared
 * instance.
 */
package com.jallevik.cyclone.field360.model.sorting.common;

import com.jallevik.cyclone.field360.model.DataObject;

import rx.functions.Func2;

class ModifiedTimeComparatorDescending implements Func2<DataObject, DataObject, Integer> {
    public static ModifiedTimeComparatorDescending getInstance() {
        return ModifiedTimeComparatorDescending.Holder.INSTANCE;
    }

    private ModifiedTimeComparatorDescending() {
    }

    @Override
    public Integer call(DataObject o1, DataObject o2) {
        // The ascending result is multiplied by -1, so an earlier o1 gets a positive result and
        // sorts after o2.
        return o1.getModifiedTime().compareTo(o2.getModifiedTime()) * -1;
    }

    private static class Holder {
        private static final ModifiedTimeComparatorDescending INSTANCE = new ModifiedTimeComparatorDescending();
    }
}
