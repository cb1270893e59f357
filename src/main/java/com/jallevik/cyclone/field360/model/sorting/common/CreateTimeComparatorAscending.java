/*
 * Orders data objects by creation time, earliest first, using the natural ordering of the values
 * getCreateTime returns, through one shared instance.
 */
package com.jallevik.cyclone.field360.model.sorting.common;

import com.jallevik.cyclone.field360.model.DataObject;

import rx.functions.Func2;

class CreateTimeComparatorAscending implements Func2<DataObject, DataObject, Integer> {
    public static CreateTimeComparatorAscending getInstance() {
        return CreateTimeComparatorAscending.Holder.INSTANCE;
    }

    private CreateTimeComparatorAscending() {
    }

    @Override
    public Integer call(DataObject o1, DataObject o2) {
        // A null creation time on o1 throws NullPointerException here.
        return o1.getCreateTime().compareTo(o2.getCreateTime());
    }

    /**
     * Holder loads on the first getInstance call, so the instance is built then, once.
     */
    private static class Holder {
        private static final CreateTimeComparatorAscending INSTANCE = new CreateTimeComparatorAscending();
    }
}
