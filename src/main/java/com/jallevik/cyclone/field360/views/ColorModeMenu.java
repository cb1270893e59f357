/*
 * Four-button menu that sets the native graphics view's color mode. The pressed button's index is
 * passed unchanged to nativeShowColorMode.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.R;

public class ColorModeMenu extends ViewModeMenu {

	public ColorModeMenu(Context context) {
		super(context);
	}

	public ColorModeMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorModeMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ColorModeMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}


	@Override
	protected void initResources() {
		// The icon order here (RGB, colored intensity, black-and-white intensity, black-and-white)
		// fixes which native color mode each button selects. The selected and deselected arrays
		// must stay parallel.
		mNumberOfButtons = 4;
		mImageSelectedResources = new int[mNumberOfButtons];
		mImageSelectedResources[0] = R.drawable.volluto_ic_rgb;
		mImageSelectedResources[1] = R.drawable.volluto_ic_intensitycol;
		mImageSelectedResources[2] = R.drawable.volluto_ic_intensitybw;
		mImageSelectedResources[3] = R.drawable.volluto_ic_bw;

		mImageDeselectedResources = new int[mNumberOfButtons];
		mImageDeselectedResources[0] = R.drawable.volluto_ic_rgb_black;
		mImageDeselectedResources[1] = R.drawable.volluto_ic_intensitycol_black;
		mImageDeselectedResources[2] = R.drawable.volluto_ic_intensitybw_black;
		mImageDeselectedResources[3] = R.drawable.volluto_ic_bw_black;
	}


	@Override
	protected void notifyNative(int buttonIndex) {
		// No translation table and no listener: indices 0 to 3 go straight to the native side as
		// color mode numbers.
		ESGraphicsView.nativeShowColorMode(buttonIndex);
	}
}
