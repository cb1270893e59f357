/*
 * Shows a sync-state icon. The last status is kept in a static field, so every instance, including
 * a newly inflated one, starts from the status most recently set on any instance. setStatus picks
 * the drawable and its tint. For SYNCING it also starts animateSync, which reposts itself to swap
 * the up and down arrows every 400 ms until the shared status is no longer SYNCING.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jallevik.cyclone.field360.R;

public class ScannerSyncImageView extends ImageView {

	/**
	 * Static, so all instances share it. NONE matches no case in setStatus, so a view built before
	 * any status was set gets no image from its constructor.
	 */
	private static ScannerStatusView.SyncStatus mLastSyncStatus = ScannerStatusView.SyncStatus.NONE;
	/**
	 * Also static: the arrow frame shown last, which each animation tick flips.
	 */
	private static int mLastSyncImageAnimateResource;
	/**
	 * Per-instance guard that stops a repeated SYNCING call from queuing a second callback while
	 * one is still waiting.
	 */
	private boolean mPending = false;

	public ScannerSyncImageView(Context context) {
		super(context);
		setStatus(mLastSyncStatus);
	}

	public ScannerSyncImageView( Context context, @Nullable AttributeSet attrs ) {
		super(context, attrs);
		setStatus(mLastSyncStatus);
	}

	public ScannerSyncImageView( Context context, @Nullable AttributeSet attrs, int defStyleAttr ) {
		super(context, attrs, defStyleAttr);
		setStatus(mLastSyncStatus);
	}

	public ScannerSyncImageView( Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setStatus(mLastSyncStatus);
	}

	public void setStatus(ScannerStatusView.SyncStatus status) {
		mLastSyncStatus = status;
		switch (status) {
			case SUCCESS:
			case CONNECTED:
				// Sync icon with color of the background image (100%)
				setImageResource(R.drawable.volluto_ic_tabletsync);
				// Leaves the icon without the multiply dimming that the DISCONNECTED branch uses.
				getDrawable().clearColorFilter();
				break;
			case FAILED:
				// Sync icon with color of the background image (100%)
				setImageResource(R.drawable.volluto_ic_out_of_sync);
				getDrawable().clearColorFilter();
				break;
			case DISCONNECTED:
				// Sync icon dimmed with a translucent white filter
				setImageResource(R.drawable.volluto_ic_tabletsync);
				getDrawable().setColorFilter(getResources().getColor(R.color.color_white_25_alpha), PorterDuff.Mode.MULTIPLY);
				break;
			case SYNCING:
				mLastSyncImageAnimateResource = R.drawable.volluto_ic_tabletsync_up;
				setImageResource(mLastSyncImageAnimateResource);
				getDrawable().clearColorFilter();
				// The first swap comes 100 ms after the up arrow appears; each later swap comes
				// 400 ms after the previous one.
				animateSync(100);
				break;
			default:
				break;
		}
	}

	private void animateSync(long delay) {
		// Posts only while SYNCING and with no callback pending. Once the status changes, the next
		// tick does nothing and the loop stops.
		if (!mPending && mLastSyncStatus == ScannerStatusView.SyncStatus.SYNCING) {
			mPending = true;
			postDelayed(new Runnable() {
				@Override public void run() {
					// Cleared before the status check, so a later SYNCING call can start a fresh
					// loop.
					mPending = false;
					if (mLastSyncStatus == ScannerStatusView.SyncStatus.SYNCING) {
						// alternate between the up and down arrows while syncing
						if (mLastSyncImageAnimateResource == R.drawable.volluto_ic_tabletsync_up) {
							mLastSyncImageAnimateResource = R.drawable.volluto_ic_tabletsync_down;
						} else {
							mLastSyncImageAnimateResource = R.drawable.volluto_ic_tabletsync_up;
						}
						setImageResource(mLastSyncImageAnimateResource);
						animateSync(400);
					}
				}
			}, delay);
		}

	}

	public void cleanColorFilter() {
		getDrawable().clearColorFilter();
	}
}
