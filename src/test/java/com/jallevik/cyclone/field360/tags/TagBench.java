package com.jallevik.cyclone.field360.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.DataViewsActivity;
import com.jallevik.cyclone.field360.activities.jobbrowser.JobBrowserActivity;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.mivivan.espresso.framework.ESDataModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A job with one setup, opened in DataViewsActivity, and the user's gestures on it that AppDriver
 * has no word for: a tap on a list row, a tap on the 3D scene, a pick in a popup menu, another
 * app installed or answering.
 */
final class TagBench {

    final AppDriver app;
    final String job;
    final String setup;

    TagBench(AppDriver app) {
        this.app = app;
        job = ESDataModel.nativeCreateJob("Site", "", true);
        setup = ESDataModel.nativeCreateSetup(ESDataModel.nativeCreateScannerSettigns(), "Setup 1", "", true);
        ESDataModel.nativeAddJobSetup(job, setup);
    }

    /** Opens the job from the job browser, as the user does. */
    TagBench open() {
        app.start(JobBrowserActivity.getCallingIntent(RuntimeEnvironment.getApplication()));
        tap("Site");
        assertEquals(app.describe(), DataViewsActivity.class, app.top().getClass());
        return this;
    }

    /** Selects the setup in the setups browser, then opens the tag editor on it. */
    TagBench openEditorOnSetup() {
        app.click("navigation_bar_setups_button");
        tap("Unlinked setups");
        tap("Setup 1");
        return openEditor();
    }

    TagBench openEditor() {
        app.click("data_views_tag");
        return this;
    }

    /** A finger on a row (AppDriver.tap). */
    TagBench tap(String name) {
        app.tap(name);
        return this;
    }

    /** A finger tapping the middle of the 3D scene. */
    TagBench tapScene() {
        View scene = app.top().findViewById(R.id.point_cloud_view);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0);
        scene.dispatchTouchEvent(down);
        scene.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        app.settle();
        return this;
    }

    /** Opens the item menu of the browser row showing the title and picks an entry. */
    TagBench menu(String rowTitle, int itemId) {
        View row = app.find(rowTitle);
        assertNotNull(app.describe(), row);
        View button = null;
        while (button == null) {
            row = (View) row.getParent();
            button = row.findViewById(R.id.small_browser_item_menu);
        }
        button.performClick();
        return pick(itemId);
    }

    /** Picks an entry of the popup menu that shows. */
    TagBench pick(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        app.settle();
        return this;
    }

    /** Whether the entry shows in the last popup menu. */
    static boolean menuShows(int itemId) {
        return ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(itemId).isVisible();
    }

    /** An app with an activity handling the action (for content data, with that scheme) is installed. */
    static void install(String packageName, String action, String scheme) {
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null)
            filter.addDataScheme(scheme);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, filter);
    }

    /**
     * The request another app got last from the top activity, which then answers it; first it
     * writes the content given for each named extra (a URI of this app's external files folder,
     * "external_files/<path>") into that file, as the other app does.
     */
    Intent answer(int resultCode, Intent data, String... extraAndContent) {
        Activity activity = app.top();
        Intent asked = lastAsked(activity);
        for (int i = 0; i < extraAndContent.length; i += 2) {
            Uri output = asked.getParcelableExtra(extraAndContent[i]);
            assertEquals("external_files", output.getPathSegments().get(0));
            File file = new File(activity.getExternalFilesDir(null), output.getPath().substring("/external_files/".length()));
            try {
                Files.write(file.toPath(), extraAndContent[i + 1].getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(activity).receiveResult(asked, resultCode, data);
        app.settle();
        return asked;
    }

    /** The most recent request to an app outside this one (the started list is newest first). */
    private static Intent lastAsked(Activity activity) {
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
            if (started.getComponent() == null)
                return started;
        throw new AssertionError("no other app was asked");
    }

    String text(String name) {
        return ((TextView) app.find(name)).getText().toString();
    }

    static String content(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    String[] setupTags() {
        return ESDataModel.nativeGetSetupTags(setup);
    }

    String[] jobTags() {
        return ESDataModel.nativeGetJobTags(job);
    }

    /** The guid of the stored tag of that name. */
    String tag(String name) {
        for (String[] tags : Arrays.asList(setupTags(), jobTags()))
            for (String tag : tags)
                if (name.equals(ESDataModel.nativeGetTagName(tag)))
                    return tag;
        throw new AssertionError("no tag named " + name);
    }
}
