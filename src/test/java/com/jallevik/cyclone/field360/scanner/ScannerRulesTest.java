/*
 * Checks the rules that scanner work depends on. These are which device type a joined Wi-Fi name
 * selects, how the next setup name is derived, when the data view's scanner-overlay button is
 * enabled, and which message and display style each notification code maps to. Each test drives
 * the app through one AppDriver, with Scanners simulating Wi-Fi joins and losses and letting time
 * pass on the main looper. tearDown closes the driver after every test.
 */
package com.jallevik.cyclone.field360.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.DataViewsActivity;
import com.jallevik.cyclone.field360.activities.jobbrowser.JobBrowserActivity;
import com.jallevik.cyclone.field360.model.ScannerNotificationsMessagesMap;
import com.jallevik.cyclone.field360.model.ScannerNotificationsMessagesMap.NotificationType;
import com.jallevik.cyclone.field360.model.dao.impl.JobDaoImpl;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.jallevik.cyclone.field360.util.SetupNameGenerator;
import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.EsNotifier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the scanner jobs rest on: Wi-Fi names, setup names, scan availability, notification codes. */
@RunWith(RobolectricTestRunner.class)
public class ScannerRulesTest {

    /**
     * Application context, used only to build the activity launch intents.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final AppDriver mApp = new AppDriver();

    @After
    public void tearDown() {
        mApp.close();
    }

    @Test
    public void theWifiNameTellsWhichScannerToConnect() {
        // The Wi-Fi joins below are made while the job browser is running.
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
        // Each row is an SSID and the device type expected after joining it, or null when no
        // scanner connects. So "RTC360-1871" gives RTC360, and "P16_1044", "P55_" and "P40_7" all
        // give TLSPXX. A bare "BLK360", lower-case "blk360-2031", "P60_1", the hyphenated "P40-7"
        // and the trailing letter in "P40_7x" each give null.
        String[][] cases = {
                {"RTC360", "RTC360"}, {"RTC360-1871", "RTC360"}, {"BLK360-2031", "BLK360"},
                {"P16_1044", "TLSPXX"}, {"P55_", "TLSPXX"}, {"P40_7", "TLSPXX"},
                {"BLK360", null}, {"blk360-2031", null}, {"P60_1", null}, {"P40-7", null}, {"P40_7x", null},
        };
        // The rows are joined one after another without leaving in between, so a null row also
        // proves that joining a non-scanner network drops the scanner connected just before.
        for (String[] wifi : cases) {
            Scanners.joinWifi(mApp, wifi[0]);
            // The SSID is the assertion message, so a failure names its row.
            assertEquals(wifi[0], wifi[1], ESApplication.nativeApplicationGetConnectedDeviceType());
        }

        Scanners.joinWifi(mApp, "BLK360-2031");
        Scanners.loseWifi(mApp);
        assertFalse(ESApplication.nativeApplicationIsConnected());
    }

    @Test
    public void setupNamesFollowTheJobsTemplateElseTheLastNameUsed() {
        // A fresh tablet job made active, with no last setup name stored yet.
        String job = new JobDaoImpl("Job 1", "", true).getUuid();
        ESApplication.nativeApplicationSetActiveJob(job);
        // With nothing stored, numbering starts at "Setup 1".
        assertEquals("Setup 1", SetupNameGenerator.nextFromTemplate());

        // A stored last name takes over, and its trailing number is raised by one: "Room 7" gives
        // "Room 8".
        VollutoSettings.getInstance().edit().put("SettingsLastSetupName", "Room 7").commit();
        assertEquals("Room 8", SetupNameGenerator.nextFromTemplate());

        // Ten minutes on the looper let the scan named "Stair 1" finish, after which it counts as
        // the last name used and the next name is "Stair 2".
        ESApplication.nativeApplicationConnect("blk:192.168.10.90", false, false);
        ESApplication.nativeApplicationStartScan("Stair 1", true);
        Scanners.wait(mApp, 600_000);
        assertEquals("Stair 2", SetupNameGenerator.nextFromTemplate());
    }

    @Test
    public void scanningNeedsAFreeScannerThatMayWriteIntoTheJob() {
        String job = new JobDaoImpl("Job 1", "", true).getUuid();
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
        mApp.start(DataViewsActivity.getCallingIntent(mContext, job));
        // With no scanner connected, the overlay button is disabled.
        assertFalse(mApp.find("data_views_open_scanner_overlay").isEnabled());

        Scanners.joinWifi(mApp, "BLK360-2031");
        assertTrue(mApp.find("data_views_open_scanner_overlay").isEnabled());

        // A locked scanner disables the button, and the matching unlock report enables it again;
        // settle lets the notification reach the view before it is checked.
        EsNotifier.NotifyOnPinLockStatusChanged(true);
        mApp.settle();
        assertFalse(mApp.find("data_views_open_scanner_overlay").isEnabled());
        EsNotifier.NotifyOnPinLockStatusChanged(false);
        mApp.settle();
        assertTrue(mApp.find("data_views_open_scanner_overlay").isEnabled());

        // Pen-drive reports with the first two arguments 64 and 0 disable the button, and 0 and 64
        // enable it again.
        EsNotifier.NotifyOnPendriveStatusChanged(64, 0, true, true);
        mApp.settle();
        assertFalse(mApp.find("data_views_open_scanner_overlay").isEnabled());
        EsNotifier.NotifyOnPendriveStatusChanged(0, 64, true, true);
        mApp.settle();
        assertTrue(mApp.find("data_views_open_scanner_overlay").isEnabled());

        // An RTC360 connection leaves the button disabled for this job, which was created on the
        // tablet; ScanningTest scans with an RTC360 only into a job the scanner keeps.
        Scanners.joinWifi(mApp, "RTC360-1871");
        assertEquals("RTC360", ESApplication.nativeApplicationGetConnectedDeviceType());
        assertFalse(mApp.find("data_views_open_scanner_overlay").isEnabled());
    }

    @Test
    public void notificationCodesPickTheirMessageAndHowItShows() {
        ScannerNotificationsMessagesMap map = ScannerNotificationsMessagesMap.getInstance();
        // Code 6 shows a popup with the generic message, code 2 a popup with its own string, and
        // code 24 a toast with its own string. Code 50 is checked for its message only.
        assertEquals(NotificationType.POPUP, map.getNotificationType(6));
        assertEquals(Integer.valueOf(R.string.string_error_generic_message), map.getMessageResourceId(6));
        assertEquals(NotificationType.POPUP, map.getNotificationType(2));
        assertEquals(Integer.valueOf(R.string.string_error_code_2), map.getMessageResourceId(2));
        assertEquals(NotificationType.TOAST, map.getNotificationType(24));
        assertEquals(Integer.valueOf(R.string.string_error_code_24), map.getMessageResourceId(24));
        assertEquals(Integer.valueOf(R.string.string_error_code_50), map.getMessageResourceId(50));
        assertEquals(NotificationType.POPUP, map.getNotificationType(12));
        // Code 12 has a display type but no message.
        assertNull(map.getMessageResourceId(12));
        // Unmapped codes such as 38 and 51 return null for both lookups rather than throwing.
        assertNull(map.getNotificationType(38));
        assertNull(map.getMessageResourceId(38));
        assertNull(map.getNotificationType(51));
        assertNull(map.getMessageResourceId(51));
    }
}
