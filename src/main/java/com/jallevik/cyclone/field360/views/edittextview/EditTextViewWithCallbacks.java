package com.jallevik.cyclone.field360.views.edittextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An EditText that tells registered listeners when editing ends (the keyboard is closed with the
 * back key, or an editor action is performed), and tells its EditTextViewCallback listeners
 * whenever its text is set.
 */
public class EditTextViewWithCallbacks extends EditText {

    /**
     * Called with the new text after each setText.
     */
    public interface EditTextViewCallback {
        void onSetText(CharSequence text);
    }

    // Created on first use: TextView's constructor calls setText before these fields are set.
    private List<com.jallevik.cyclone.field360.views.edittextview.EditTextViewCallback> mEditingEndedCallbacks;
    private List<EditTextViewCallback> mSetTextCallbacks;

    public EditTextViewWithCallbacks(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void register(com.jallevik.cyclone.field360.views.edittextview.EditTextViewCallback callback) {
        if (mEditingEndedCallbacks == null) {
            mEditingEndedCallbacks = new ArrayList<>();
        }
        if (!mEditingEndedCallbacks.contains(callback)) {
            mEditingEndedCallbacks.add(callback);
        }
    }

    public void unregister(com.jallevik.cyclone.field360.views.edittextview.EditTextViewCallback callback) {
        if (mEditingEndedCallbacks != null) {
            mEditingEndedCallbacks.remove(callback);
        }
    }

    public void register(EditTextViewCallback callback) {
        if (mSetTextCallbacks == null) {
            mSetTextCallbacks = new ArrayList<>();
        }
        if (!mSetTextCallbacks.contains(callback)) {
            mSetTextCallbacks.add(callback);
        }
    }

    public void unregister(EditTextViewCallback callback) {
        if (mSetTextCallbacks != null) {
            mSetTextCallbacks.remove(callback);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (mSetTextCallbacks != null) {
            for (EditTextViewCallback callback : new ArrayList<>(mSetTextCallbacks)) {
                callback.onSetText(text);
            }
        }
    }

    /**
     * The back key closes the soft keyboard before the activity sees it.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            notifyEditingEnded();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        notifyEditingEnded();
    }

    private void notifyEditingEnded() {
        if (mEditingEndedCallbacks != null) {
            for (com.jallevik.cyclone.field360.views.edittextview.EditTextViewCallback callback : new ArrayList<>(mEditingEndedCallbacks)) {
                callback.onCallback();
            }
        }
    }
}
