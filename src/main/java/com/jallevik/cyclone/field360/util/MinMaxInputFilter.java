/*
 * TextWatcher that clamps the integer in an EditText to [min, max] by replacing an out-of-range
 * value with the nearer bound and moving the cursor to the end. A number below min that has fewer
 * digits than min is left alone so typing can continue.
 */
package com.jallevik.cyclone.field360.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Clamps the integer typed into an EditText to the range [min, max].
 */
public class MinMaxInputFilter implements TextWatcher {
    private int mMin;
    private int mMax;
    private EditText mParentView;

    public MinMaxInputFilter(EditText parent, int min, int max){
        mMin = min;
        mMax = max;
        mParentView = parent;
    }

    private boolean isInRange(int current){
        return current >= mMin && current <= mMax ;
    }

    private boolean isBellowMin(int current){
        return current < mMin;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        int current;
        try {
            if (s.equals("-")){
                return;
            }

            String input = mParentView.getText().toString();
            current = Integer.parseInt(input);
            // Example with min 10 and max 99: "5" has 1 digit, fewer than 2, so it is left alone.
            // "05" parses to 5 with 2 digits, so it becomes "10". Text that is empty or not a
            // number is ignored.
            if (isInRange(current) || (isBellowMin(current) && input.length() < Integer.toString(mMin).length()))
                return;
        } catch (NumberFormatException nfe) {  return;           }

        if (isBellowMin(current))
            mParentView.setText(Integer.toString(mMin));
        else
            mParentView.setText(Integer.toString(mMax));


        mParentView.setSelection(mParentView.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
