/*
 * An image button that switches between HDR and LDR modes, where mode 0 shows the hdr drawable and
 * mode 1 the ldr drawable. nextViewMode steps the mode, wraps it and notifies the listener. setHdr
 * and setCurrentViewMode only change the mode and the image; they never notify.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;

import com.jallevik.cyclone.field360.R;

public class HdrLdrModeSwitcher extends ViewModeSwitcher {

    private OnViewChangedListener mOnViewChangedListener;

    public HdrLdrModeSwitcher(Context context) {
        super(context);
    }

    public HdrLdrModeSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HdrLdrModeSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HdrLdrModeSwitcher(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init() {
        mCurrentViewMode = 0;
        imageResourcesIds = new int[2];
        imageResourcesIds[0] = R.drawable.hdr;
        imageResourcesIds[1] = R.drawable.ldr;
    }

    @Override
    public void setCurrentViewMode(int mode) {
        mCurrentViewMode = mode;

        // Any mode above 1 wraps back to 0. From LDR, nextViewMode passes 2, which becomes 0, so
        // HDR is shown again.
        if(mCurrentViewMode > 1) mCurrentViewMode = 0;

        setImageResource(imageResourcesIds[mCurrentViewMode]);
    }

    @Override
    public void nextViewMode() {
        mCurrentViewMode++;

        setCurrentViewMode(mCurrentViewMode);

        // The listener gets the state after wrapping, so stepping on from mode 1 reports isHdr as
        // true.
        if(mOnViewChangedListener != null) mOnViewChangedListener.onHdrLdrViewChanged(isHdr());
    }

    public void setOnViewChangedListener(OnViewChangedListener listener) {
        mOnViewChangedListener = listener;
    }

    public boolean isHdr() {
        return mCurrentViewMode == 0;
    }

    public void setHdr(boolean isHdr) {
        if(isHdr) setCurrentViewMode(0);
        else setCurrentViewMode(1);
    }

    public interface OnViewChangedListener {
        void onHdrLdrViewChanged(boolean isHdr);
    }
}
