/*
 * Carries an int title and an int message for an info alert dialog.
 */
package com.jallevik.cyclone.field360.events.dialogs;

public class DisplayInfoOkAlertDialogEvent extends BaseDialogEvent {

    private int mTitle;
    private int mMessage;

    public DisplayInfoOkAlertDialogEvent(int title, int message){
        super("DisplayInfoOkAlertDialog");
        mTitle = title;
        mMessage = message;
    }

    /**
     * Title-only form; getMessage then returns -1.
     */
    public DisplayInfoOkAlertDialogEvent(int title){
        this(title, -1);
    }

    public int getTitle(){ return mTitle; }
    public int getMessage(){ return mMessage; }
}
