/*
 * Maps a sort field and direction to a shared comparator instance for Sorter. Any order other than
 * ASCENDING, including null, takes the descending branch.
 */
package com.jallevik.cyclone.field360.model.sorting.common;

import com.jallevik.cyclone.field360.model.DataObject;

import rx.functions.Func2;

public class ComparatorFactory {
    public Func2<DataObject, DataObject, Integer> getComparator(SortBy sortBy, SortOrder sortOrder) {
        if (sortOrder == SortOrder.ASCENDING)
            switch (sortBy) {
                case NAME:
                // default shares the NAME branch, so a SortBy constant without its own case sorts
                // by name. A null sortBy throws NullPointerException at the switch.
                default:
                    return NameComparatorAscending.getInstance();
                case CREATION_TIME:
                    return CreateTimeComparatorAscending.getInstance();
            }
        else {
            switch (sortBy) {
                case NAME:
                default:
                    return NameComparatorDescending.getInstance();
                case CREATION_TIME:
                    return CreateTimeComparatorDescending.getInstance();
            }
        }
    }
}
