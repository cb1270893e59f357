/*
 * Base for the app's fragments that sends the current orientation to two overridable hooks and
 * offers screen-class helpers. On each resume and each configuration change, handleOrientation
 * calls doOnLandscapeOrientationChange or doOnPortraitOrientationChange, which by default only
 * log. Every screen-size check goes through DeviceClass.getInstance(...).isBigScreen() on the
 * fragment's resources.
 */
package com.jallevik.cyclone.field360.fragments.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.jallevik.cyclone.field360.activities.base.AppCompatBaseActivity;
import com.jallevik.cyclone.field360.util.DeviceClass;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewCallback;

public abstract class BaseFragment extends Fragment {

    /**
     * Uses the runtime subclass's simple name, so log lines name the concrete fragment.
     */
    private final String tag = getClass().getSimpleName();

    /**
     * Opens fullscreen only on screens that are not big and only when the host activity is an
     * AppCompatBaseActivity; otherwise the callback does nothing.
     */
    protected final EditTextViewCallback editTextViewCallback = () -> doOnSmallScreen(() -> {
        Activity activity = getActivity();
        if (activity instanceof AppCompatBaseActivity) {
            ((AppCompatBaseActivity) activity).openFullscreen();
        }
    });

    @Override
    public void onResume() {
        super.onResume();

        // Checking on resume as well means the hooks also run each time the fragment resumes, not
        // only on configuration changes.
        Configuration config = getResources().getConfiguration();
        int orientation = config.orientation;
        handleOrientation(orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        handleOrientation(orientation);
    }

    public void doOnSmallScreen(Runnable r) {
        if (!DeviceClass.getInstance(getResources()).isBigScreen()) {
            r.run();
        }
    }

    public void doOnBigScreen(Runnable r) {
        if (DeviceClass.getInstance(getResources()).isBigScreen()) {
            r.run();
        }
    }

    protected void doOnPortraitOrientationChange() {
        Log.v(tag, "Orientation change: PORTRAIT");
    }

    protected void doOnLandscapeOrientationChange() {
        Log.v(tag, "Orientation change: LANDSCAPE");
    }

    private void handleOrientation(int orientation) {

        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                doOnLandscapeOrientationChange();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                doOnPortraitOrientationChange();
                break;
            // Any other value, such as ORIENTATION_UNDEFINED, reaches neither hook and is only
            // logged as a warning.
            default:
                Log.w(tag, "Orientation change: Unknown orientation: " + orientation);
                break;
        }
    }

    /**
     * Returns false while the fragment has no context, for example when it is detached.
     */
    protected boolean isSmartphonePortrait() {
        Context context = getContext();

        boolean isPortraitMode = false;
        if (context != null) {
            Resources resources = context.getResources();
            boolean isBigScreen = DeviceClass.getInstance(resources).isBigScreen();
            isPortraitMode = (Configuration.ORIENTATION_PORTRAIT == resources.getConfiguration().orientation);
            return (!isBigScreen && isPortraitMode);
        }

        return false;
    }

    protected boolean isSmartphoneLandscape() {
        Context context = getContext();

        boolean isPortraitMode = false;
        if (context != null) {
            Resources resources = context.getResources();
            boolean isBigScreen = DeviceClass.getInstance(resources).isBigScreen();
            // The local flag here holds the landscape test, so the result is true for a screen
            // that is not big and in landscape.
            isPortraitMode = (Configuration.ORIENTATION_LANDSCAPE == resources.getConfiguration().orientation);
            return (!isBigScreen && isPortraitMode);
        }

        return false;
    }

    protected boolean isSmartphone() {
        Context context = getContext();
        if (context != null) {
            Resources resources = context.getResources();
            // isSmallScreen holds the isBigScreen() result, so negating it returns true for any
            // device that is not big-screen.
            boolean isSmallScreen = DeviceClass.getInstance(resources).isBigScreen();
            return !isSmallScreen;
        }
        return false;
    }

    /**
     * Returns the parent's width when the parent is a View, 0 when the parent exists but is not a
     * View, and the view's own width when it has no parent. All of these are 0 before layout has
     * run.
     */
    protected int getParentWidth(View view) {
        int width = 0;
        ViewParent parent = view.getParent();
        if (parent != null) {
            if(parent instanceof View) {
                width = ((View) parent).getWidth();
            }
        } else {
            width = view.getWidth();
        }
        return width;
    }

}
