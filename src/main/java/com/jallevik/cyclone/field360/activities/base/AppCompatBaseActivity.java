/*
 * Base activity for screen-size and orientation handling. It calls overridable portrait or
 * landscape hooks at creation and on configuration changes, reapplies fullscreen whenever the
 * window gains focus, and on each resume attaches the toolbar toggling handle on small screens.
 * Its lock and unlock helpers act only on small screens, using DeviceClass's big-screen test and a
 * rotation-to-orientation mapping.
 */
package com.jallevik.cyclone.field360.activities.base;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.util.DeviceClass;
import com.jallevik.cyclone.field360.util.SystemUtils;
import com.jallevik.cyclone.field360.views.toggleabletoolbar.ToggleableToolbar;

public abstract class AppCompatBaseActivity extends AppCompatActivity  {

  /**
   * Runtime simple name, so log lines show the concrete subclass rather than this base class.
   */
  private final String tag = getClass().getSimpleName();

  /**
   * Filled by the view binder; stays null when the layout has no app_bar, so callers must check
   * it.
   */
  @Nullable
  @Bind(R.id.app_bar)
  protected ToggleableToolbar mToolBar;
  /**
   * Defaults to false; a subclass sets it before onResume to get the toggling handle attached.
   */
  protected boolean toolbarCanDock;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The hooks run before super.onCreate, so they cannot rely on views the subclass binds later.
    int orientation = getResources().getConfiguration().orientation;
    handleOrientation(orientation);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();

    setupApplicationBarTogglingHandle();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // Reapplied on every focus gain, for example after a dialog closes and returns focus to the
      // window.
      openFullscreen();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The platform calls this only for changes the activity declares it handles; otherwise the
    // activity is recreated and onCreate calls the hooks instead.
    handleOrientation(newConfig.orientation);
  }

  public void doOnBigScreen(Runnable action) {
    if (DeviceClass.getInstance(getResources()).isBigScreen()) {
      action.run();
    }
  }

  public void doOnSmallScreen(Runnable action) {
    if (!DeviceClass.getInstance(getResources()).isBigScreen()) {
      action.run();
    }
  }

  public void openFullscreen() {
    SystemUtils.openFullscreen(this);
  }

  public boolean isSmartphone() {
    Resources resources = getResources();
    return !DeviceClass.getInstance(resources).isBigScreen();
  }

  public boolean isSmartphoneLandscape() {
    Resources resources = getResources();
    boolean isSmartPhone = !DeviceClass.getInstance(resources).isBigScreen();
    boolean isLandScape = Configuration.ORIENTATION_LANDSCAPE == resources.getConfiguration().orientation;
    return isSmartPhone && isLandScape;
  }

  public boolean isSmartphonePortrait() {
    Resources resources = getResources();
    boolean isSmartPhone = !DeviceClass.getInstance(resources).isBigScreen();
    boolean isPortrait = Configuration.ORIENTATION_PORTRAIT == resources.getConfiguration().orientation;
    return isSmartPhone && isPortrait;
  }

  protected void doOnPortraitOrientationChange() {
    Log.v(tag, "Orientation: changed to PORTRAIT");
  }

  protected void doOnLandscapeOrientationChange() {
    Log.v(tag, "Orientation: changed to LANDSCAPE");
  }

  @SuppressWarnings("ResourceType")
  protected void requestOrientation(boolean isPortrait) {
    Log.v(tag, "Orientation: request portrait orientation: " + isPortrait);
    if (isPortrait) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
  }

  protected void requestDefaultOrientation() {
    Log.v(tag, "Orientation: request default orientation.");
    // FULL_USER lets the user's own rotation setting apply again.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }

  /**
   * Big screens are left untouched; at most one branch runs, since portrait and landscape exclude
   * each other.
   */
  protected void lockOrientation() {
    if (isSmartphonePortrait()) {
      requestOrientation(true);
    }
    if (isSmartphoneLandscape()) {
      int rotation = getScreenOrientation();
      setRequestedOrientation(rotation);
    }
  }

  protected void unlockOrientation() {
    // Mirrors lockOrientation by acting only on small screens.
    doOnSmallScreen(this::requestDefaultOrientation);
  }

  @SuppressWarnings("deprecation")
  @SuppressLint("WrongConstant")
  protected int getScreenOrientation() {
    // Rotation plus pixel size reveal the natural orientation. A natural-portrait phone at
    // ROTATION_90 with 1920 by 1080 satisfies the first test and maps to landscape. A
    // natural-landscape tablet at ROTATION_0 with width greater than height falls to the else
    // branch and also maps to landscape; a square display falls there too.
    int rotation = getWindowManager().getDefaultDisplay().getRotation();
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int width = dm.widthPixels;
    int height = dm.heightPixels;
    int orientation;
    // if the device's natural orientation is portrait:
    if ((rotation == Surface.ROTATION_0
      || rotation == Surface.ROTATION_180) && height > width ||
      (rotation == Surface.ROTATION_90
        || rotation == Surface.ROTATION_270) && width > height) {
      switch (rotation) {
        case Surface.ROTATION_0: //portrait
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
          break;
        case Surface.ROTATION_90: //landscape
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
          break;
        case Surface.ROTATION_180: //portrait
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
          break;
        default: //landscape
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
          break;
      }
    }
    // if the device's natural orientation is landscape or if the device
    // is square:
    else {
      switch (rotation) {
        case Surface.ROTATION_0: //landscape
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
          break;
        case Surface.ROTATION_90: //portrait
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
          break;
        case Surface.ROTATION_180: //landscape
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
          break;
        default: //portrait
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
          break;
      }
    }
    return orientation;
  }

  protected int getParentWidth(View child) {
    // A parent that is not a View yields 0, and a child with no parent yields its own width; both
    // are 0 before layout.
    ViewParent parent = child.getParent();
    int width = 0;
    if (parent != null) {
      if (parent instanceof View) {
        View actualParent = (View) parent;
        width = actualParent.getWidth();
      }
    } else {
      width = child.getWidth();
    }
    return width;
  }

  protected void setupApplicationBarTogglingHandle() {
    // Requires a small screen, toolbarCanDock, a bound toolbar and a handle view in it; a rejected
    // handle is only logged, so the activity keeps running.
    doOnSmallScreen(() -> {
      if (toolbarCanDock && mToolBar != null) {
        View togglingHandle = mToolBar.findViewById(R.id.app_bar_toggling_handle);
        if (togglingHandle != null) {
          try {
            mToolBar.setPosition(ToggleableToolbar.POSITION.TOP);
            mToolBar.setTogglingHandle(togglingHandle);
          } catch (IllegalArgumentException ex) {
            Log.e(tag, "Error applying the view!", ex);
          }
        }
      }
    });
  }

  private void handleOrientation(int orientation) {
    switch (orientation) {
      case Configuration.ORIENTATION_PORTRAIT:
        doOnPortraitOrientationChange();
        break;
      case Configuration.ORIENTATION_LANDSCAPE:
        doOnLandscapeOrientationChange();
        break;
      default:
        // Any other value, such as ORIENTATION_UNDEFINED, calls no hook and is only logged.
        Log.w(tag, "Orientation change: Unknown orientation: " + orientation);
        break;
    }
  }

  public ToggleableToolbar getToolBar() {
    // May return null when the layout has no app bar.
    return mToolBar;
  }
}
