/*
 * Checks what the app does with data kept on a connected scanner: importing a kept setup into
 * another job, cancelling that import, deleting kept setups, saving push-button settings, showing
 * the timer, and the sync status. Jobs are made through JobDaoImpl and read back through
 * ESDataModel's static native calls. scanThenOpenAnotherJob sets up the import and delete tests:
 * it scans in one job so the scanner keeps a setup, then opens a second job that lacks it.
 * Scanners.wait advances time so that scans, downloads and syncs can finish.
 */
package com.jallevik.cyclone.field360.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.DataViewsActivity;
import com.jallevik.cyclone.field360.activities.jobbrowser.JobBrowserActivity;
import com.jallevik.cyclone.field360.activities.overlay.BLKTransparentActivity;
import com.jallevik.cyclone.field360.model.dao.impl.JobDaoImpl;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.mivivan.espresso.framework.ESDataModel;
import com.mivivan.espresso.framework.ESScannerDataModel;
import com.mivivan.espresso.framework.ESScannerSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the app does with what a scanner keeps (a BLK360's setups and push-button settings, an RTC360's jobs) and its sync status. */
@RunWith(RobolectricTestRunner.class)
public class ScannerDataTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final AppDriver mApp = new AppDriver();

    @After
    public void tearDown() {
        mApp.close();
    }

    /**
     * Building the DAO creates the job; only its UUID is kept, for intents and lookups.
     */
    private String job(String name) {
        return new JobDaoImpl(name, "", true).getUuid();
    }

    /** The BLK360 joined from the job browser keeps one scan, made in a first job; a second job is then opened. */
    private String scanThenOpenAnotherJob() {
        // Both jobs exist before the browser starts, and the scanner is joined from the browser
        // before any job opens.
        String first = job("Job A");
        String second = job("Job B");
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
        Scanners.joinWifi(mApp, "BLK360-77");
        mApp.start(DataViewsActivity.getCallingIntent(mContext, first));
        // The scan starts from the scanner overlay, and the two waits let time pass until it ends.
        mApp.click("data_views_open_scanner_overlay").click("start_scann_button");
        Scanners.wait(mApp, 600);
        Scanners.wait(mApp, 150_000);
        // Going back and confirming leaves the first job before the second one opens; the second
        // job's UUID is returned so tests can read its setups.
        mApp.back().click("Yes");
        mApp.start(DataViewsActivity.getCallingIntent(mContext, second));
        return second;
    }

    private void importTheScan() {
        // The scanner's setup browser lists the kept scan as Setup 1 before the import is started.
        mApp.click("data_views_open_scanner_overlay").click("blk_overlay_setup_browser");
        assertEquals("Setup 1", ((TextView) mApp.find("component_title")).getText().toString());
        mApp.click("root_layout").click("blk_overlay_import_button");
        Scanners.wait(mApp, 600);
    }

    /**
     * Replaces each setup UUID in the array with that setup's name in place, keeping the engine's
     * order for the array comparison.
     */
    private String[] setupNames(String job) {
        String[] setups = ESDataModel.nativeGetJobSetups(job);
        for (int i = 0; i < setups.length; i++)
            setups[i] = ESDataModel.nativeGetSetupName(setups[i]);
        return setups;
    }

    @Test
    public void aSetupKeptOnTheScannerIsImportedIntoAnotherJob() {
        String job = scanThenOpenAnotherJob();
        importTheScan();
        // The import leaves the data views open and lists Setup 1 as a queued download.
        assertEquals(DataViewsActivity.class, mApp.top().getClass());
        assertTrue(mApp.describe(), mApp.describe().contains("Setup 1 " + mContext.getString(R.string.string_remote_scan_status_download_queued)));

        // After a minute the job holds exactly Setup 1 and the import queue is empty.
        Scanners.wait(mApp, 60_000);
        assertArrayEquals(new String[] {"Setup 1"}, setupNames(job));
        assertEquals(0, ESScannerDataModel.nativeGetImportQueue(null).length);
    }

    @Test
    public void anImportIsCancelledFromTheSetupsBrowser() {
        String job = scanThenOpenAnotherJob();
        importTheScan();
        // Cancelling from the setups browser toasts the cancel message, and after the same minute
        // the job still has no setups.
        mApp.click("small_browser_cancel_remote");
        assertEquals(mContext.getString(R.string.string_scan_download_canceled), ShadowToast.getTextOfLatestToast());

        Scanners.wait(mApp, 60_000);
        assertEquals(0, setupNames(job).length);
    }

    @Test
    public void setupsKeptOnTheScannerAreDeletedFromTheInfoView() {
        scanThenOpenAnotherJob();
        // The second job is left too, so the info view is opened from the browser.
        mApp.back().click("Yes");
        mApp.click("app_bar_info_button").click("info_view_blk_data_management");
        assertEquals(BLKTransparentActivity.class, mApp.top().getClass());
        // Delete asks for confirmation; after yes and a wait the overlay closes and no setups are
        // left waiting for deletion.
        mApp.click("root_layout").click("blk_overlay_delete_button");
        assertTrue(mApp.describe().contains(mContext.getString(R.string.string_blk_remote_setup_delete_message)));
        mApp.click("Yes");
        Scanners.wait(mApp, 600);

        assertEquals(JobBrowserActivity.class, mApp.top().getClass());
        assertEquals(0, ESScannerDataModel.nativeGetSetupsToDelete().length);
    }

    @Test
    public void pushButtonSettingsAreSavedWhenTheOverlayCloses() {
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
        Scanners.joinWifi(mApp, "BLK360-77");
        mApp.click("app_bar_info_button").click("info_view_blk_push_button_config");
        // Imaging starts enabled, so toggling it below is expected to turn it off.
        assertTrue(ESScannerSettings.nativeGetStandaloneEnableImaging());
        mApp.click("image_on_of_button").click("set_scann_resolution_button").click("set_scann_resolution_button03");

        // Closing the overlay asks whether to save; yes writes imaging off, and the third
        // resolution button gives resolution 2.
        mApp.click("blk_overlay_close_button");
        assertTrue(mApp.describe().contains(mContext.getString(R.string.string_save_settings_message)));
        mApp.click("Yes");
        assertEquals(JobBrowserActivity.class, mApp.top().getClass());
        assertFalse(ESScannerSettings.nativeGetStandaloneEnableImaging());
        assertEquals(2, ESScannerSettings.nativeGetStandaloneScanResolution());
    }

    @Test
    public void pushButtonSettingsChangedAfterARotationAreSaved() {
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
        Scanners.joinWifi(mApp, "BLK360-77");
        mApp.click("app_bar_info_button").click("info_view_blk_push_button_config");
        // Recreating the activity simulates a rotation; the change made afterwards must still be
        // saved when the overlay closes.
        mApp.top().recreate();
        mApp.settle().click("image_on_of_button").click("blk_overlay_close_button").click("Yes");
        assertFalse(ESScannerSettings.nativeGetStandaloneEnableImaging());
    }

    @Test
    public void aTimerBetweenTheOfferedStepsShowsAsTheNextStep() {
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
        Scanners.joinWifi(mApp, "BLK360-77");
        // The timer is set to 20 before the overlay opens, and the overlay shows 30, the next
        // offered step, with spaces around the number.
        ESScannerSettings.nativeSetStandaloneTimer(20);
        mApp.click("app_bar_info_button").click("info_view_blk_push_button_config");

        assertEquals(BLKTransparentActivity.class, mApp.top().getClass());
        assertEquals(" 30 " + mContext.getString(R.string.string_seconds), ((TextView) mApp.find("scan_delay_value")).getText().toString());
    }

    @Test
    public void aSyncShowsItsStatusAndBringsTheScannersJobsToTheJobList() {
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
        // Right after joining, the sync image shows an up or down arrow and the browser lists no
        // jobs.
        Scanners.joinWifi(mApp, "RTC360-77");
        int arrow = Scanners.image(mApp, "app_bar_scanner_sync_image");
        assertTrue(arrow == R.drawable.volluto_ic_tabletsync_up || arrow == R.drawable.volluto_ic_tabletsync_down);
        assertEquals("0 Jobs", ((TextView) mApp.find("browser_header_title")).getText().toString());

        // After a second the sync has ended: the plain sync image shows undimmed, and the two jobs
        // from the scanner are listed, Hall among them, with the on-scanner badge.
        Scanners.wait(mApp, 1000);
        assertEquals(R.drawable.volluto_ic_tabletsync, Scanners.image(mApp, "app_bar_scanner_sync_image"));
        assertFalse(Scanners.dimmed(mApp, "app_bar_scanner_sync_image"));
        assertEquals("2 Jobs", ((TextView) mApp.find("browser_header_title")).getText().toString());
        assertNotNull(mApp.find("Hall"));
        assertNotNull("the on-scanner badge", mApp.find("job_browser_item_is_remote_image"));
    }
}
