/*
 * Toggle button that cycles between two camera modes, showing the matching icon and passing the
 * new mode index to the native graphics view.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.R;

public class CameraModeSwitcher extends ViewModeSwitcher {

	public CameraModeSwitcher(Context context) {
		super(context);
	}
	
	public CameraModeSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CameraModeSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CameraModeSwitcher(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void init() {
        mCurrentViewMode = 0;
        imageResourcesIds = new int[2];
        imageResourcesIds[0] = R.drawable.volluto_ic_3dnav;
        imageResourcesIds[1] = R.drawable.volluto_ic_flythrough;
	}
	
	/**
	 * A value above 1 wraps to 0, which keeps the index inside the two-entry icon array; for
	 * example, mode 2 becomes 0.
	 */
	@Override
	public void setCurrentViewMode(int mode) {
		mCurrentViewMode = mode;
		if(mCurrentViewMode > 1) {
            mCurrentViewMode = 0;
        }
		setImageResource(imageResourcesIds[mCurrentViewMode]);
	}
	
	@Override
	public void nextViewMode() {
        // Incrementing and then calling setCurrentViewMode produces the wrap-around: from 1 the
        // index becomes 2, is reset to 0, and 0 is what the native call receives, because that
        // call comes after the wrap.
        mCurrentViewMode++;
        setCurrentViewMode(mCurrentViewMode);
        ESGraphicsView.nativeSetCameraMode(mCurrentViewMode);
	}
	
	@Override
	public int getCurrentViewMode() {
		return mCurrentViewMode;
	}
}
