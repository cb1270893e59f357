/*
 * Orders data objects by name, ascending under the name type's own compareTo, through one shared
 * instance built on first use.
 */
package com.jallevik.cyclone.field360.model.sorting.common;

import com.jallevik.cyclone.field360.model.DataObject;

import rx.functions.Func2;

class NameComparatorAscending implements Func2<DataObject, DataObject, Integer> {
    public static NameComparatorAscending getInstance() {
        return NameComparatorAscending.Holder.INSTANCE;
    }

    private NameComparatorAscending() {
    }

    @Override
    public Integer call(DataObject o1, DataObject o2) {
        // A null name on o1 throws NullPointerException here.
        return o1.getName().compareTo(o2.getName());
    }

    private static class Holder {
        private static final NameComparatorAscending INSTANCE = new NameComparatorAscending();
    }
}
