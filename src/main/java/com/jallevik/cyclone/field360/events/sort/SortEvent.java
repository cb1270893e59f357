/*
 * Abstract base for sort requests that holds a SortBy and a SortOrder and exposes both through
 * getters and setters. For a Parcel it flattens both values to ints. Both constructors name the
 * event "SortEvent", so subclasses differ only by type.
 */
package com.jallevik.cyclone.field360.events.sort;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivivan.espresso.framework.events.Event;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;

public abstract class SortEvent extends Event implements Parcelable {
    protected SortBy mSortBy;
    protected SortOrder mSortOrder;

    /**
     * Leaves both fields null; set them before writeToParcel, which calls toInt on each.
     */
    public SortEvent() {
        super("SortEvent");
    }

    public SortEvent(SortBy sortBy, SortOrder sortOrder) {
        super("SortEvent");
        mSortBy = sortBy;
        mSortOrder = sortOrder;
    }

    public SortBy getSortBy() {
        return mSortBy;
    }

    public void setSortBy(SortBy sortBy) {
        this.mSortBy = sortBy;
    }

    public SortOrder getSortOrder() {
        return mSortOrder;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.mSortOrder = sortOrder;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the sort field first and the order second; every subclass Parcel constructor
        // reads them back in this order.
        dest.writeInt(mSortBy.toInt());
        dest.writeInt(mSortOrder.toInt());
    }

}
