/*
 * Carries the identifiers of tags to delete and is restored from a Parcel through CREATOR.
 */
package com.jallevik.cyclone.field360.events.delete;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Event that occurs when a user requests to perform a delete operation on tags
 */

public class TagsDeleteEvent extends DeleteEvent implements Parcelable {

    public TagsDeleteEvent(List<String> mUuidsList) {
        super();
        mItemsUuidsList = mUuidsList;
    }

    /**
     * Mirrors DeleteEvent.writeToParcel: read an int count, then that many strings, so 1, "t"
     * yields [t].
     */
    public TagsDeleteEvent(Parcel in){
        super();
        int count = in.readInt();
        if(count > 0){
            mItemsUuidsList = new ArrayList<>();
            for(int i = 0; i < count; i++){
                mItemsUuidsList.add(in.readString());
            }
        }
    }

    /**
     * Typed as a DeleteEvent creator, but builds TagsDeleteEvent instances and arrays.
     */
    public static final Parcelable.Creator<DeleteEvent> CREATOR = new Parcelable.Creator<DeleteEvent>() {
        @Override
        public DeleteEvent createFromParcel(Parcel source) {
            return new TagsDeleteEvent(source);
        }

        @Override
        public DeleteEvent[] newArray(int size) {
            return new TagsDeleteEvent[size];
        }
    };
}
