/*
 * A sort event for tags that can be sent through a Parcel. The base class writes the sort field
 * and the order as ints, and CREATOR reads them back into a TagSortEvent.
 */
package com.jallevik.cyclone.field360.events.sort;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;

public class TagSortEvent extends SortEvent {
    public TagSortEvent(SortBy sortBy, SortOrder sortOrder) {
        super(sortBy, sortOrder);
    }

    /**
     * Reads the ints in the order writeToParcel writes them; the name comes from the base no-arg
     * constructor.
     */
    public TagSortEvent(Parcel in) {
        this.mSortBy = SortBy.parseInt(in.readInt());
        this.mSortOrder = SortOrder.parseInt(in.readInt());
    }

    public static final Parcelable.Creator<SortEvent> CREATOR = new Parcelable.Creator<SortEvent>() {
        public TagSortEvent createFromParcel(Parcel in) {
            return new TagSortEvent(in);
        }

        public SortEvent[] newArray(int size) {
            return new TagSortEvent[size];
        }
    };
}
