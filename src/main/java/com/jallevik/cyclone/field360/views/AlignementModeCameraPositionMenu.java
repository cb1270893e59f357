/*
 * Three-button view-mode menu whose button order differs from the native view-mode numbering, so
 * notifyNative and nativeToButtonIndex translate between the two. Button 0 maps to native mode 2,
 * button 1 to 3, and button 2 to 1. The two switch statements must remain exact inverses of each
 * other.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.R;

public class AlignementModeCameraPositionMenu extends ViewModeMenu {

	public AlignementModeCameraPositionMenu(Context context) {
		super(context);
	}

	public AlignementModeCameraPositionMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlignementModeCameraPositionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AlignementModeCameraPositionMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}


	@Override
	protected void initResources() {
		// The selected and deselected arrays are indexed by button, so both need mNumberOfButtons
		// entries in the same order.
		mNumberOfButtons = 3;
		mImageSelectedResources = new int[mNumberOfButtons];
		mImageSelectedResources[0] = R.drawable.volluto_ic_top_ortho;
		mImageSelectedResources[1] = R.drawable.volluto_ic_elevation_view;
		mImageSelectedResources[2] = R.drawable.volluto_ic_axo;

		mImageDeselectedResources = new int[mNumberOfButtons];
		mImageDeselectedResources[0] = R.drawable.volluto_ic_top_ortho_black;
		mImageDeselectedResources[1] = R.drawable.volluto_ic_elevation_view_black;
		mImageDeselectedResources[2] = R.drawable.volluto_ic_axo_black;
	}


	@Override
	protected void notifyNative(int buttonIndex) {
		// An index outside 0 to 2 sends nothing to the native side.
		switch (buttonIndex) {
		case 0:
			ESGraphicsView.nativeSetViewMode(2);
			break;
		case 1:
			ESGraphicsView.nativeSetViewMode(3);
			break;
		case 2:
			ESGraphicsView.nativeSetViewMode(1);
			break;
		}
	}

	@Override
	protected int nativeToButtonIndex() {
		// Inverse of notifyNative; for example, native mode 3 returns button 1. Any native mode
		// without a button returns -1.
		int viewMode = ESGraphicsView.nativeGetViewMode();
	    switch (viewMode) {
		    case 1:
			    return 2;
		    case 2:
			    return 0;
		    case 3:
			    return 1;
	    }
	    return -1;
	}

}
