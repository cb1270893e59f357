/*
 * Puts an activity window into immersive full-screen mode by hiding the status and navigation bars
 * through system UI visibility flags.
 */
package com.jallevik.cyclone.field360.util;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

import android.app.Activity;
import android.content.Context;

public class SystemUtils {

  /**
   * Accepts any Context and does nothing unless it is an Activity, so callers that hold only a
   * context can request full screen without a cast.
   */
  public static void openFullScreen(Context context) {
    if (context instanceof Activity) {
      openFullscreen(((Activity) context));
    }
  }

  public static void openFullscreen(Activity activity) {
    // The LAYOUT_ flags lay the content out as if the bars were hidden, so it does not shift when
    // they appear. IMMERSIVE keeps the bars hidden until the user swipes from an edge.
    activity.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE
        | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
        | SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
        | SYSTEM_UI_FLAG_IMMERSIVE);
  }

}
