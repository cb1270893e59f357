/*
 * Four-button camera position menu. The pressed button's index is passed unchanged to the native
 * graphics view as the view mode, and an optional listener is told of each change.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.R;

public class CameraPositionMenu extends ViewModeMenu {

    /**
     * Optional; while it is null, changes reach only the native side.
     */
    private CameraPositionChangedListener mCameraPositionChangedListener;

	public CameraPositionMenu(Context context) {
		super(context);
	}

	public CameraPositionMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraPositionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CameraPositionMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

    /**
     * Receives the same index that was just sent to the native view mode.
     */
    public interface CameraPositionChangedListener {
	    void onCameraPositionChanged(int position);
    }
    
	public void setCameraPositionChangedListener(CameraPositionChangedListener cameraPositionChangedListener) {
        mCameraPositionChangedListener = cameraPositionChangedListener;
    }

	@Override
	protected void initResources() {
		// The index is forwarded unchanged, so this order fixes which native mode each icon
		// selects. Reordering the entries changes that mapping, and both arrays must stay
		// parallel.
		mNumberOfButtons = 4;
		mImageSelectedResources = new int[mNumberOfButtons];
		mImageSelectedResources[0] = R.drawable.volluto_ic_iso;
		mImageSelectedResources[1] = R.drawable.volluto_ic_axo;
		mImageSelectedResources[2] = R.drawable.volluto_ic_top_ortho;
		mImageSelectedResources[3] = R.drawable.volluto_ic_elevation_view;

		mImageDeselectedResources = new int[mNumberOfButtons];
		mImageDeselectedResources[0] = R.drawable.volluto_ic_iso_black;
		mImageDeselectedResources[1] = R.drawable.volluto_ic_axo_black;
		mImageDeselectedResources[2] = R.drawable.volluto_ic_top_ortho_black;
		mImageDeselectedResources[3] = R.drawable.volluto_ic_elevation_view_black;
	}

	@Override
	protected void notifyNative(int buttonIndex) {
		ESGraphicsView.nativeSetViewMode(buttonIndex);
		// Called after the native mode is set, so the listener is notified once the native state
		// has changed.
		if (mCameraPositionChangedListener != null) {
            mCameraPositionChangedListener.onCameraPositionChanged(buttonIndex);
        }
	}

	@Override
	protected int getDefaultSelectedButtonIndex() {
		// Index 1 is the axo icon pair in initResources.
		return 1;
	}

}
