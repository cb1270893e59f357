package com.jallevik.cyclone.field360.events.delete;

import com.jallevik.cyclone.field360.model.DataObject;

/**
 * Event sent when add an application item to the delete list is requested.
 */
public class AddToDeleteListEvent extends BaseDeleteEvent {
    private DataObject mDataObject;

    /**
     * Stores the given object without a null check; getDataObject returns that same reference.
     */
    public AddToDeleteListEvent(DataObject dataObject) {
        super("AddToDeleteListEvent");
        this.mDataObject = dataObject;
    }

    public DataObject getDataObject() {
        return mDataObject;
    }
}
