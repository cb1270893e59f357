/*
 * Adds a displayed flag and show/hide methods that switch the fragment's root view between VISIBLE
 * and GONE immediately.
 */
package com.jallevik.cyclone.field360.fragments.base;

import android.view.View;

public abstract class ShowAbleFragment extends FlingAbleFragment {

    public static final int AIMATION_DURATION = 300;
    protected boolean mIsDisplayed = false;

    public boolean isDisplayed() {
        return mIsDisplayed;
    }

    public void hide(int duration, int startOffset) {
        // GONE also removes the view from layout, unlike INVISIBLE; getView() must be non-null
        // here.
        getView().setVisibility(View.GONE);
    }

    public void show(int duration, int startOffset) {
        getView().setVisibility(View.VISIBLE);
    }

}
