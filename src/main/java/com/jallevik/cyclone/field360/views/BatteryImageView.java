/*
 * Battery icon whose fill level and dimming follow the last reported battery percentage and
 * scanner sync status. Both values are kept in static fields shared by all instances, and every
 * constructor replays them. A newly inflated view therefore starts with the most recent state
 * rather than a fixed default.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jallevik.cyclone.field360.R;

public class BatteryImageView extends ImageView {

  /**
   * Static, so an update through any instance sets the starting state of every view created later.
   * The defaults give a full, dimmed icon until the first update.
   */
  private static ScannerStatusView.SyncStatus mLastSyncStatus = ScannerStatusView.SyncStatus.DISCONNECTED;
  private static double mLastPercentage = 100;

  public BatteryImageView(Context context) {
    super(context);
    updateImage(mLastSyncStatus, mLastPercentage);
  }

  public BatteryImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    updateImage(mLastSyncStatus, mLastPercentage);
  }

  public BatteryImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    updateImage(mLastSyncStatus, mLastPercentage);
  }

  public BatteryImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    updateImage(mLastSyncStatus, mLastPercentage);
  }

  public void updateImage(ScannerStatusView.SyncStatus syncStatus, double percentage) {
    // Three bands: 75 and above, 25 and below, and everything between. For example, 50.0 picks the
    // middle icon, while exactly 25.0 picks the lowest.
    if (percentage >= 75.0)
      setImageResource(R.drawable.volluto_ic_battery03);
    else if (percentage <= 25.0)
      setImageResource(R.drawable.volluto_ic_battery01);
    else
      setImageResource(R.drawable.volluto_ic_battery02);

      // The filter acts on the drawable just set, so it must follow setImageResource. A
      // disconnected status multiplies the icon by a translucent white color; any other status
      // removes the filter.
      if (syncStatus == ScannerStatusView.SyncStatus.DISCONNECTED)
        getDrawable().setColorFilter(getResources().getColor(R.color.color_white_25_alpha), PorterDuff.Mode.MULTIPLY);
      else
        getDrawable().clearColorFilter();

    // Saved last, so the single-argument overloads can change one value and keep the other.
    mLastPercentage = percentage;
    mLastSyncStatus = syncStatus;
  }

  public void updateImage(ScannerStatusView.SyncStatus syncStatus) {
    updateImage(syncStatus, mLastPercentage);
  }

  public void updateImage(double percentage) {
    updateImage(mLastSyncStatus, percentage);
  }

  public void cleanColorFilter() {
    getDrawable().clearColorFilter();
  }
}
