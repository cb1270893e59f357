package com.jallevik.cyclone.field360.measure;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.DataViewsActivity;
import com.jallevik.cyclone.field360.model.dao.impl.JobDaoImpl;
import com.jallevik.cyclone.field360.model.dao.impl.ScannerSettingsDaoImpl;
import com.jallevik.cyclone.field360.model.dao.impl.SetupDaoImpl;
import com.jallevik.cyclone.field360.testing.AppDriver;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A job opened in DataViewsActivity, and what a user does on its scene and browser. */
public class DataViewsScene {

    public final AppDriver app = new AppDriver();
    public final JobDaoImpl job = new JobDaoImpl("Job 1", "", true);

    /** A setup of the job; its tilt is known when it keeps its scanner-settings record. */
    public SetupDaoImpl setup(String name, boolean tiltKnown) {
        ScannerSettingsDaoImpl settings = new ScannerSettingsDaoImpl();
        if (!tiltKnown)
            settings.remove();
        SetupDaoImpl setup = new SetupDaoImpl(settings, name, "", true);
        job.addSetup(setup);
        return setup;
    }

    /** Opens the job; the scene's surface comes up as Android would bring it. */
    public DataViewsScene open() {
        app.start(DataViewsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), job.getUuid()));
        SurfaceView view = sceneView();
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
            callback.surfaceChanged(view.getHolder(), 0, 320, 414);
        }
        app.settle();
        return this;
    }

    public SurfaceView sceneView() {
        return app.top().findViewById(R.id.point_cloud_view);
    }

    /** Taps a row of the small browser's list by its text. */
    public DataViewsScene pick(String text) {
        View row = find(app.find("small_browser_content_list"), text);
        if (row == null)
            throw new IllegalArgumentException("no row '" + text + "'\n" + app.describe());
        while (!row.hasOnClickListeners())
            row = (View) row.getParent();
        row.performClick();
        app.settle();
        return this;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Picks setups in the setups browser, from its "Unlinked setups" list. */
    public DataViewsScene pickUnlinked(String... setups) {
        app.click("navigation_bar_setups_button");
        pick(app.top().getString(R.string.string_small_browser_list_unlinked_setups_group));
        for (String setup : setups)
            pick(setup);
        return this;
    }

    /** A finger on the scene from (x, y) to (toX, toY). */
    public DataViewsScene touch(float x, float y, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        View view = sceneView();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, toX, toY, 0));
        app.settle();
        return this;
    }

    public DataViewsScene tap(float x, float y) {
        return touch(x, y, x + 2, y);
    }

    /** Lets time pass on the main looper (a scan lasts minutes), then settles. */
    public DataViewsScene waitFor(Duration duration) {
        app.waitFor(duration);
        return this;
    }

    /** The action snackbar's message, or null when none shows. */
    public String message() {
        View message = app.find("snack_bar_message");
        return message == null ? null : ((TextView) message).getText().toString();
    }

    public String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public boolean shows(String name) {
        return app.find(name) != null;
    }
}
