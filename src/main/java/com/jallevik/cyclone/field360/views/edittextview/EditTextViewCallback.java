package com.jallevik.cyclone.field360.views.edittextview;

/**
 * Called by an EditTextViewWithCallbacks when editing ends: the soft keyboard is closed with the
 * back key or an editor action (done, next...) is performed.
 */
public interface EditTextViewCallback {
    void onCallback();
}
