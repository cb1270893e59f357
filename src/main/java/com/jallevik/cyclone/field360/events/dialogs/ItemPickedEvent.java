/*
 * Carries the string value picked in a dialog, under the message ItemSelectedEvent.
 */
package com.jallevik.cyclone.field360.events.dialogs;

public class ItemPickedEvent extends BaseDialogEvent {

    private String mSelectedItemValue;

    public ItemPickedEvent(String itemValue){
        super("ItemSelectedEvent");
        mSelectedItemValue = itemValue;
    }

    public String getSelectedItemValue(){
        return mSelectedItemValue;
    }
}
