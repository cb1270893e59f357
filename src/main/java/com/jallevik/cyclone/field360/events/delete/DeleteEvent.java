/*
 * Abstract holder for a list of item identifiers to delete, which subclasses fill and
 * writeToParcel writes out.
 */
package com.jallevik.cyclone.field360.events.delete;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Used to enclose elements necessary for an event that will result in a delete operation
 */
public abstract class DeleteEvent extends BaseDeleteEvent implements Parcelable {

    /**
     * Shared with subclasses, which assign it directly.
     */
    protected List<String> mItemsUuidsList;

    public DeleteEvent() {
        super("DeleteEvent");
    }

    public List<String> getItemsIdsList() {

        return mItemsUuidsList;
    }

    public void setItemsIdsList(List<String> mUuidsList){
        mItemsUuidsList = mUuidsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the count first, then each identifier in list order; the subclass Parcel constructors
     * read back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mItemsUuidsList.size());
        for(String uuid : mItemsUuidsList){
            dest.writeString(uuid);
        }
    }
}
