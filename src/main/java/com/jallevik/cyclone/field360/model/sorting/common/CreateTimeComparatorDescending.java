/*
 * Orders data objects by creation time, latest first, by negating the ascending comparison,
 * through one shared instance.
 */
package com.jallevik.cyclone.field360.model.sorting.common;

import com.jallevik.cyclone.field360.model.DataObject;

import rx.functions.Func2;

class CreateTimeComparatorDescending implements Func2<DataObject, DataObject, Integer> {
    public static CreateTimeComparatorDescending getInstance() {
        return CreateTimeComparatorDescending.Holder.INSTANCE;
    }

    private CreateTimeComparatorDescending() {
    }

    @Override
    public Integer call(DataObject o1, DataObject o2) {
        // Negating flips the sign: if o1 is earlier, compareTo is negative and the result
        // positive, so o1 sorts after o2.
        return o1.getCreateTime().compareTo(o2.getCreateTime()) * -1;
    }

    private static class Holder {
        private static final CreateTimeComparatorDescending INSTANCE = new CreateTimeComparatorDescending();
    }
}
