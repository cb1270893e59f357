/*
 * A sort event for bundles that can be sent through a Parcel. The base class writes the sort field
 * and then the order as two ints, and CREATOR rebuilds the event through the Parcel constructor.
 */
package com.jallevik.cyclone.field360.events.sort;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;

public class BundleSortEvent extends SortEvent {
    public BundleSortEvent(SortBy sortBy, SortOrder sortOrder) {
        super(sortBy, sortOrder);
    }

    /**
     * Reads the two ints in the order writeToParcel wrote them, sort field first; the implicit
     * base constructor still sets the name "SortEvent".
     */
    public BundleSortEvent(Parcel in) {
        this.mSortBy = SortBy.parseInt(in.readInt());
        this.mSortOrder = SortOrder.parseInt(in.readInt());
    }

    public static final Parcelable.Creator<SortEvent> CREATOR = new Parcelable.Creator<SortEvent>() {
        public BundleSortEvent createFromParcel(Parcel in) {
            return new BundleSortEvent(in);
        }

        public SortEvent[] newArray(int size) {
            return new BundleSortEvent[size];
        }
    };
}
