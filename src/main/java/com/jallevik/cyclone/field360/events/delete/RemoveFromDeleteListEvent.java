package com.jallevik.cyclone.field360.events.delete;

import com.jallevik.cyclone.field360.model.DataObject;

/**
 * Event sent when remove an application item from the delete list is requested.
 */
public class RemoveFromDeleteListEvent extends BaseDeleteEvent {
    private DataObject mDataObject;

    /**
     * Stores the given object without a null check; getDataObject returns that same reference.
     */
    public RemoveFromDeleteListEvent(DataObject dataObject) {
        super("RemoveFromDeleteListEvent");
        this.mDataObject = dataObject;
    }

    public DataObject getDataObject() {
        return mDataObject;
    }
}
