/*
 * Drives the app under Robolectric and checks which analytics event names are recorded, and in
 * what order. The user opens the job browser, opens and closes the info view, opens the add-job
 * overlay and cancels it. Names are read back from FirebaseAnalytics.getLoggedEvents, so the
 * expected list fixes both content and order. Each test gets its own AppDriver, closed after it.
 */
package com.jallevik.cyclone.field360.export;

import static org.junit.Assert.assertEquals;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jallevik.cyclone.field360.activities.jobbrowser.JobBrowserActivity;
import com.jallevik.cyclone.field360.activities.overlay.TransparentActivity;
import com.jallevik.cyclone.field360.testing.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventLoggingTest {

    private final AppDriver mApp = new AppDriver();

    @After
    public void tearDown() {
        mApp.close();
    }

    /**
     * Keeps only each recorded event's name, in the order getLoggedEvents returns them, so tests
     * compare plain string lists.
     */
    private static List<String> logged() {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getLoggedEvents())
            names.add(event.name);
        return names;
    }

    /**
     * Each event the screen in front receives is logged once under its message, spaces made
     * underscores; what a screen on top of it posts is not.
     */
    @Test
    public void theScreenInFrontLogsEveryEventItReceives() {
        mApp.start(JobBrowserActivity.getCallingIntent(RuntimeEnvironment.getApplication()));
        // Starting the browser alone must log exactly one event.
        assertEquals(List.of("JobsLoadedEvent"), logged());

        // The first info click opens the info view and the second closes it; the add button then
        // puts an overlay in front.
        mApp.click("app_bar_info_button").click("app_bar_info_button").click("job_browser_add_button");
        assertEquals(TransparentActivity.class, mApp.top().getClass());
        mApp.click("edit_header_cancel_button");
        assertEquals(JobBrowserActivity.class, mApp.top().getClass());

        // Five names in total. Coming back to the browser after cancel adds a second
        // JobsLoadedEvent, while the cancel inside the overlay adds none.
        assertEquals(List.of("JobsLoadedEvent", "OpenInfoViewEvent", "CloseInfoViewEvent", "ADD_NEW_JOB", "JobsLoadedEvent"),
                logged());
    }
}
