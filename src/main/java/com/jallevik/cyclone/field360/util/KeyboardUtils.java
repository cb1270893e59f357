package com.jallevik.cyclone.field360.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view. The context may be null (a fragment that is no
 * longer attached); the view's own context is used then.
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = getInputMethodManager(context, view);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = getInputMethodManager(context, view);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager getInputMethodManager(Context context, View view) {
        Context c = context != null ? context : view.getContext();
        return (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
