/*
 * Runs whole scan workflows for three scanner families, chosen by the joined Wi-Fi name. Each
 * workflow opens the scanner overlay, changes settings that alter the estimated duration, starts
 * the scan, follows its progress and checks the setup it adds to the job. Preparing lookup tables
 * for a Pxx scanner, cancelling that preparation and cancelling a running scan are covered too.
 * The helpers join Wi-Fi on the job browser, open either a tablet job or one the scanner keeps,
 * and read setup names and view texts back. Scanners.wait advances the main looper so timed work
 * completes.
 */
package com.jallevik.cyclone.field360.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.DataViewsActivity;
import com.jallevik.cyclone.field360.activities.jobbrowser.JobBrowserActivity;
import com.jallevik.cyclone.field360.activities.overlay.BLKTransparentActivity;
import com.jallevik.cyclone.field360.activities.overlay.BlockingActivity;
import com.jallevik.cyclone.field360.activities.overlay.TransparentActivity;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.dao.impl.JobDaoImpl;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESDataModel;
import com.mivivan.espresso.framework.ESSystem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanningTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final AppDriver mApp = new AppDriver();

    @After
    public void tearDown() {
        mApp.close();
    }

    /** The job browser while that Wi-Fi is joined. */
    private void browse(String ssid) {
        // The browser is started before the join, so the connection happens with it on screen.
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
        Scanners.joinWifi(mApp, ssid);
    }

    /** A job of the tablet's own, opened over the job browser. */
    private String openJob() {
        // Opens the job in the data views, on top of the browser that browse started.
        String job = new JobDaoImpl("Job 1", "", true).getUuid();
        mApp.start(DataViewsActivity.getCallingIntent(mContext, job));
        return job;
    }

    /** A job the connected scanner keeps, opened from the job browser once the sync has brought it. */
    private String openScannersJob(String name) {
        // One second lets the job list brought from the scanner appear; tapping the name opens the
        // job, and the cache's current job then gives its id.
        Scanners.wait(mApp, 1000);
        mApp.tap(name);
        return Cache.getInstance().getCurrentJob().getUuid();
    }

    private String[] setupNames(String job) {
        // Names come back in the order the data model lists the setups; a job with no setups gives
        // an empty array.
        String[] setups = ESDataModel.nativeGetJobSetups(job);
        String[] names = new String[setups.length];
        for (int i = 0; i < setups.length; i++)
            names[i] = ESDataModel.nativeGetSetupName(setups[i]);
        return names;
    }

    private String text(String name) {
        return ((TextView) mApp.find(name)).getText().toString();
    }

    @Test
    public void anRtc360ScanRunsFromItsOverlayToANewSetup() {
        browse("RTC360-77");
        String job = openScannersJob("Hall");
        mApp.click("data_views_open_scanner_overlay");
        // The RTC360 overlay opens with the default name "Setup 1" and an estimate of 01:30.
        assertEquals(TransparentActivity.class, mApp.top().getClass());
        assertEquals("Setup 1", text("setup_name_text"));
        assertEquals("01:30", text("progress_text"));

        // Double scan doubles the estimate to 03:00 and is stored as a setting.
        mApp.click("double_scann_on_of_button");
        assertEquals("03:00", text("progress_text"));
        assertTrue(VollutoSettings.getInstance().getBoolean("ScannerEnableDoubleScann", false));

        mApp.click("start_scann_button");
        // 600 ms after start the overlay has closed, and the button stays disabled while the scan
        // runs.
        Scanners.wait(mApp, 600);
        assertEquals(DataViewsActivity.class, mApp.top().getClass());
        assertFalse(mApp.find("data_views_open_scanner_overlay").isEnabled());
        // Halfway through the 03:00 scan, 90 s in, the snackbar reports 50 percent.
        Scanners.wait(mApp, 90_000);
        assertEquals(mContext.getString(R.string.scan_progress_message), text("snack_bar_message"));
        assertEquals(50, ((ProgressBar) mApp.find("snack_bar_progress_bar")).getProgress());

        // The other 90 s finish the scan: one setup, a done message and the button enabled again.
        Scanners.wait(mApp, 90_000);
        assertArrayEquals(new String[] {"Setup 1"}, setupNames(job));
        assertEquals(mContext.getString(R.string.scan_progress_message_done_no_action), text("snack_bar_message"));
        assertTrue(mApp.find("data_views_open_scanner_overlay").isEnabled());
    }

    @Test
    public void aPxxScanUsesItsOwnControls() {
        browse("P50_77");
        // A Pxx scanner is prepared first: sixty seconds complete the preparation and OK dismisses
        // the result.
        mApp.click("Prepare scanner");
        Scanners.wait(mApp, 60_000);
        mApp.click("OK");
        String job = openScannersJob("Facade");

        // The more button reveals the range choices. The base estimate is 02:00; high sensitivity
        // doubles it to 04:00 and stores sensitivity 1.
        mApp.click("data_views_open_scanner_overlay").click("more_button_layout");
        assertNotNull(mApp.find("range_1000_button"));
        assertEquals("02:00", text("progress_text"));
        mApp.click("high_sensitivity_button");
        assertEquals("04:00", text("progress_text"));
        assertEquals(1, VollutoSettings.getInstance().getInt("ScannerSensitivity", 0));

        // The typed name becomes the setup's name. The waits that follow, 600 ms and then 240 s,
        // cover the 04:00 estimate.
        mApp.type("setup_name_text", "Stair 1").click("start_scann_button");
        Scanners.wait(mApp, 600);
        Scanners.wait(mApp, 240_000);
        assertEquals(DataViewsActivity.class, mApp.top().getClass());
        assertArrayEquals(new String[] {"Stair 1"}, setupNames(job));
    }

    @Test
    public void lookupTablesArePreparedAndTheirPreparationCanBeCancelled() {
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
        Scanners.joinWifi(mApp, "P40_77");
        mApp.click("Prepare scanner");
        // Preparation runs behind a blocking activity. Cancelling it and confirming returns to the
        // browser, stops generation and also disconnects the scanner.
        assertEquals(BlockingActivity.class, mApp.top().getClass());
        assertTrue(ESSystem.nativeIsLookupTablesGenerateInProgress());
        mApp.click("lut_creation_cancel_button").click("Yes");
        assertEquals(JobBrowserActivity.class, mApp.top().getClass());
        assertFalse(ESSystem.nativeIsLookupTablesGenerateInProgress());
        assertFalse(ESApplication.nativeApplicationIsConnected());

        // The Wi-Fi is joined again because the cancel above disconnected the scanner.
        Scanners.joinWifi(mApp, "P40_77");
        mApp.click("Prepare scanner");
        Scanners.wait(mApp, 60_000);
        // describe is searched for the done message, which is not read from a single view.
        assertTrue(mApp.describe().contains(mContext.getString(R.string.string_pxx_scanner_preparation_done_message)));
        mApp.click("OK");
        assertEquals(JobBrowserActivity.class, mApp.top().getClass());
        assertTrue(ESSystem.nativeIsLookupTablesAvailable());
    }

    @Test
    public void aBlk360ScanTakesItsSettingsFromItsOverlay() {
        browse("BLK360-77");
        String job = openJob();
        mApp.click("data_views_open_scanner_overlay");
        // The BLK360 has its own overlay. Imaging is on by default with an estimate of 02:30;
        // turning it off gives 01:00.
        assertEquals(BLKTransparentActivity.class, mApp.top().getClass());
        assertEquals("02:30", text("progress_text"));
        mApp.click("image_on_of_button");
        assertEquals("01:00", text("progress_text"));
        // The default passed here is true, so reading false proves the setting was written.
        assertFalse(VollutoSettings.getInstance().getBoolean("ScannerEnableImaging", true));

        mApp.click("start_scann_button");
        // 600 ms plus 60 s cover the 01:00 estimate.
        Scanners.wait(mApp, 600);
        Scanners.wait(mApp, 60_000);
        assertEquals(DataViewsActivity.class, mApp.top().getClass());
        assertArrayEquals(new String[] {"Setup 1"}, setupNames(job));
        // On completion the snackbar shows the setup name followed by the completed status.
        assertEquals("Setup 1 " + mContext.getString(R.string.string_remote_scan_status_complete), text("snack_bar_message"));
    }

    @Test
    public void aScanIsCancelledFromItsProgressSnackbar() {
        browse("BLK360-77");
        String job = openJob();
        mApp.click("data_views_open_scanner_overlay").click("start_scann_button");
        Scanners.wait(mApp, 600);
        // Cancelling 600 ms into the scan shows a toast.
        mApp.click("action_snackbar_cancel_button");
        assertEquals(mContext.getString(R.string.string_scan_canceled), ShadowToast.getTextOfLatestToast());

        // Even ten minutes later no setup is added, and the button is enabled again.
        Scanners.wait(mApp, 600_000);
        assertEquals(0, setupNames(job).length);
        assertTrue(mApp.find("data_views_open_scanner_overlay").isEnabled());
    }
}
