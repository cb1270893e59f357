/*
 * Shows a USB storage icon at one of three fill levels. It is dimmed when the scanner is
 * disconnected or no disk is mounted. The status and the last percentage live in static fields
 * shared by all instances, so each new view redraws from the latest values. Each public overload
 * fills in whichever of the two values it lacks from those fields before calling the private
 * updateImage.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jallevik.cyclone.field360.R;

public class UsbPenImageView extends ImageView {

	private static ScannerStatusView.SyncStatus mLastSyncStatus = ScannerStatusView.SyncStatus.DISCONNECTED;
	/**
	 * The starting value of 100 together with DISCONNECTED gives the full icon, dimmed.
	 */
	private static double mLastPercentage = 100;

	public UsbPenImageView(Context context) {
		super(context);
		updateImage(mLastSyncStatus, mLastPercentage);
	}

	public UsbPenImageView( Context context, @Nullable AttributeSet attrs ) {
		super(context, attrs);
		updateImage(mLastSyncStatus, mLastPercentage);
	}

	public UsbPenImageView( Context context, @Nullable AttributeSet attrs, int defStyleAttr ) {
		super(context, attrs, defStyleAttr);
		updateImage(mLastSyncStatus, mLastPercentage);
	}

	public UsbPenImageView( Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
		super(context, attrs, defStyleAttr, defStyleRes);
		updateImage(mLastSyncStatus, mLastPercentage);
	}

	/**
	 * Reuses the stored percentage; only the status changes.
	 */
	public void updateImage(ScannerStatusView.SyncStatus syncStatus) {
		updateImage(syncStatus, mLastPercentage);
	}

	public void updateImage(long freeSpace, long usedSpace, boolean diskMounted) {

		// -1 marks an unmounted disk; updateImage treats any negative value as that case.
		double percentage = -1;

		if(diskMounted) {
			long totalSpace = freeSpace + usedSpace;
			// Long arithmetic truncates before the result becomes a double. For example, used 300
			// and free 100 give 30000 / 400 = 75, which falls in the middle band. A zero total gives
			// 0.
			percentage = (totalSpace == 0) ? 0 : (usedSpace * (100L)) / (totalSpace);
		}

		// Reuses the stored status; only the fill level changes.
		updateImage(mLastSyncStatus, percentage);
	}

	private void updateImage(ScannerStatusView.SyncStatus syncStatus, double percentageUsed) {
		// Bands: negative or 0 to 25 gives capacity01, above 25 up to 75 gives capacity02, and
		// above 75 gives capacity03. Exactly 75 stays in the middle band.
		if (percentageUsed < 0) {
			setImageResource(R.drawable.volluto_ic_usb_capacity01);
		} else if (percentageUsed > 75) {
			setImageResource(R.drawable.volluto_ic_usb_capacity03);
		} else if (percentageUsed > 25) {
			setImageResource(R.drawable.volluto_ic_usb_capacity02);
		} else {
			setImageResource(R.drawable.volluto_ic_usb_capacity01);
		}

		// Dims when disconnected or when the disk is unmounted; in every other case any earlier
		// filter is cleared.
		if (syncStatus == ScannerStatusView.SyncStatus.DISCONNECTED) {
			getDrawable().setColorFilter(getResources().getColor(R.color.color_white_25_alpha), PorterDuff.Mode.MULTIPLY);
		} else if(percentageUsed < 0) {
			getDrawable().setColorFilter(getResources().getColor(R.color.color_white_25_alpha), PorterDuff.Mode.MULTIPLY);
		}else {
			getDrawable().clearColorFilter();
		}

		// Stored after drawing, so constructors and the single-value overloads replay this state.
		mLastPercentage = percentageUsed;
		mLastSyncStatus = syncStatus;
	}

	public void cleanColorFilter() {
		getDrawable().clearColorFilter();
	}
}
