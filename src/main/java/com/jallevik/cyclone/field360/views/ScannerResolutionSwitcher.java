/*
 * A resolution selector built on the view-mode switcher base that cycles through three resolution
 * icons. setCurrentViewMode stores a mode, shows its icon and reports the mode to the listener. A
 * tap advances nothing; it only asks the listener to open its chooser, and the chooser is expected
 * to call setCurrentViewMode with the chosen mode.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;

import com.jallevik.cyclone.field360.R;

public class ScannerResolutionSwitcher extends ViewModeSwitcher {

    /**
     * Stays null until set; both callbacks check for null before use.
     */
    private OnNextListener mOnClickListener;

    public ScannerResolutionSwitcher(Context context) {
        super(context);
    }

    public ScannerResolutionSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScannerResolutionSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScannerResolutionSwitcher(Context context,
                                     AttributeSet attrs,
                                     int defStyle,
                                     int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * An overload taking this class's own listener type, not a View.OnClickListener.
     */
    public void setOnClickListener(OnNextListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    protected void init() {
        // Mode indexes map one-to-one onto the three icons below, so valid modes are 0 to 2.
        mCurrentViewMode = 0;
        imageResourcesIds = new int[3];
        imageResourcesIds[0] = R.drawable.volluto_ic_resolution01;
        imageResourcesIds[1] = R.drawable.volluto_ic_resolution02;
        imageResourcesIds[2] = R.drawable.volluto_ic_resolution03;
    }

    @Override
    public void setCurrentViewMode(int mode) {
        mCurrentViewMode = mode;
        // Any mode above 2 falls back to 0; for example, 3 shows the first icon and reports 0.
        if (mCurrentViewMode > 2) {
            mCurrentViewMode = 0;
        }
        setImageResource(imageResourcesIds[mCurrentViewMode]);
        if (mOnClickListener != null) {
            // The listener receives the adjusted mode, not the raw argument.
            mOnClickListener.onSetCurrentViewMode(mCurrentViewMode);
        }
    }

    /**
     * Replaces the base behaviour of stepping to the next mode; the mode changes only through
     * setCurrentViewMode.
     */
    @Override
    public void nextViewMode() {
        if (mOnClickListener != null) {
            mOnClickListener.onOpen();
        }
    }

    public interface OnNextListener {
        void onOpen();

        void onSetCurrentViewMode(int mCurrentViewMode);
    }
}
