/*
 * Orders data objects by name in reverse of the name type's compareTo, through one shared instance
 * built on first use.
 */
package com.jallevik.cyclone.field360.model.sorting.common;

import com.jallevik.cyclone.field360.model.DataObject;

import rx.functions.Func2;

class NameComparatorDescending implements Func2<DataObject, DataObject, Integer> {
    public static NameComparatorDescending getInstance() {
        return NameComparatorDescending.Holder.INSTANCE;
    }

    private NameComparatorDescending() {
    }

    @Override
    public Integer call(DataObject o1, DataObject o2) {
        // Multiplying by -1 reverses the order, so a name that compares lower sorts later.
        return o1.getName().compareTo(o2.getName()) * -1;
    }

    private static class Holder {
        private static final NameComparatorDescending INSTANCE = new NameComparatorDescending();
    }
}
