/*
 * Sorts a copy of a list of data objects by a chosen field and direction and hands the result to a
 * callback. Builder gathers the settings and build copies the item list. Each sort call fetches a
 * comparator from ComparatorFactory and runs an RxJava pipeline that delivers one new sorted list
 * to the action.
 */
package com.jallevik.cyclone.field360.model.sorting.common;

import com.jallevik.cyclone.field360.model.DataObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class Sorter<T extends DataObject> {
    protected List<T> mItems;
    protected SortBy mSortBy;
    protected SortOrder mSortOrder;
    protected Action1<List<T>> mActionUponSorting;

    private Sorter(Builder<T> builder) {
        // Copying means later edits to the caller's list do not change what is sorted. A null
        // items list throws NullPointerException here.
        mItems = new ArrayList<>(builder.items);
        mSortBy = builder.sortBy;
        mSortOrder = builder.sortOrder;
        mActionUponSorting = builder.actionUponSorting;
    }

    public void sort() {
        ComparatorFactory comparatorFactory = new ComparatorFactory();
        Func2<DataObject, DataObject, Integer> dataObjectFunc2 = comparatorFactory.getComparator(mSortBy, mSortOrder);
        // With no scheduler set this runs synchronously on the calling thread. An empty item list
        // delivers an empty list to the action.
        Observable.from(mItems).toSortedList(dataObjectFunc2).subscribe(mActionUponSorting);
    }

    public static class Builder<U extends DataObject> {
        private List<U> items;
        private SortBy sortBy;
        private SortOrder sortOrder;
        private Action1<List<U>> actionUponSorting;

        public Builder<U> items(List<U> items) {
            this.items = items;
            return this;
        }

        public Builder<U> sortBy(SortBy sortBy) {
            this.sortBy = sortBy;
            return this;
        }

        public Builder<U> sortOrder(SortOrder sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public Builder<U> actionUponSorting(Action1<List<U>> actionUponSorting) {
            this.actionUponSorting = actionUponSorting;
            return this;
        }

        public Sorter<U> build() {
            return new Sorter<>(this);
        }
    }
}
