package com.jallevik.cyclone.field360.util;

import android.text.TextWatcher;

/**
 * A TextWatcher whose before/on text changed callbacks do nothing, so a subclass only writes
 * afterTextChanged.
 */
public abstract class AbsTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
