/*
 * Checks how the job browser follows the scanner connection, joining Wi-Fi networks and waiting
 * through the Scanners helper and reading the connection back through ESApplication's static
 * native calls. The tests cover connecting and disconnecting by network name, a hidden
 * manual-connect screen, declining a not-ready dialog during a sync, the app bar's status images,
 * the info view and notifications the scanner sends. One test holds back AsyncTask work until the
 * info view has closed, to check what it shows when opened again. Each test starts
 * JobBrowserActivity through its own AppDriver, which tearDown closes.
 */
package com.jallevik.cyclone.field360.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.jobbrowser.JobBrowserActivity;
import com.jallevik.cyclone.field360.activities.overlay.BlockingActivity;
import com.jallevik.cyclone.field360.activities.overlay.TransparentActivity;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.EsNotifier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScannerConnectionTest {

    /**
     * The Robolectric application, used to build intents and to resolve the expected strings.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final AppDriver mApp = new AppDriver();

    @After
    public void tearDown() {
        mApp.close();
    }

    @Test
    public void aScannerWifiConnectsAndAnotherWifiDisconnectsWithAWarning() {
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));

        // Joining a network named after a scanner connects to it, undims the sync image and brings
        // up no dialog.
        Scanners.joinWifi(mApp, "BLK360-1234");
        assertEquals("BLK360", ESApplication.nativeApplicationGetConnectedDeviceType());
        assertFalse(Scanners.dimmed(mApp, "app_bar_scanner_sync_image"));
        assertTrue(mApp.dialogs().isEmpty());

        // Joining any other network ends the connection, dims the sync image and shows the
        // connection warning; describe is passed as the assertion message so a failure prints the
        // screen.
        Scanners.joinWifi(mApp, "Office");
        assertFalse(ESApplication.nativeApplicationIsConnected());
        assertTrue(Scanners.dimmed(mApp, "app_bar_scanner_sync_image"));
        assertTrue(mApp.describe(), mApp.describe().contains(mContext.getString(R.string.string_connection_warning_message)));
    }

    @Test
    public void twelveTapsOnTheStatusOpenTheManualConnectWhichRefusesAnEmptyAddress() {
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
        // Twelve taps on the status area open the manual-connect screen as TransparentActivity.
        for (int i = 0; i < 12; i++)
            mApp.click("scanner_status_layout");
        assertEquals(TransparentActivity.class, mApp.top().getClass());

        // An empty address keeps that screen open, raises a toast starting with OnConnectionFailed
        // and leaves the app disconnected.
        mApp.type("edit_remote_ip", "").click("remote_connect_button");
        assertEquals(TransparentActivity.class, mApp.top().getClass());
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("OnConnectionFailed"));
        assertFalse(ESApplication.nativeApplicationIsConnected());

        // A valid address connects, returns to the browser and is saved under the ScannerIpAddress
        // setting.
        mApp.type("edit_remote_ip", "192.168.3.1").click("remote_connect_button");
        assertEquals(JobBrowserActivity.class, mApp.top().getClass());
        assertEquals("RTC360", ESApplication.nativeApplicationGetConnectedDeviceType());
        assertEquals("192.168.3.1", VollutoSettings.getInstance().getString("ScannerIpAddress", null));
        assertFalse(Scanners.dimmed(mApp, "app_bar_scanner_sync_image"));
    }

    @Test
    public void decliningTheNotReadyDialogDisconnectsAndBreaksOffTheSync() {
        // The decline button's text is resolved once, because the not-ready dialog is declined
        // twice.
        String decline = mContext.getString(R.string.string_pxx_scanner_not_ready_cancel_button);
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
        // Declining the first not-ready dialog and tapping the Facade job opens its data views;
        // joining again there leaves the scanner overlay button enabled.
        Scanners.joinWifi(mApp, "P40_77");
        Scanners.wait(mApp, 1000);
        mApp.click(decline).tap("Facade");
        Scanners.joinWifi(mApp, "P40_77");
        assertTrue(mApp.find("data_views_open_scanner_overlay").isEnabled());

        // Declining the second dialog disconnects, dims the sync image, disables the overlay
        // button and toasts the sync error followed by the disconnect reason.
        mApp.click(decline);
        assertFalse(ESApplication.nativeApplicationIsConnected());
        assertTrue(Scanners.dimmed(mApp, "app_bar_scanner_sync_image"));
        assertFalse(mApp.find("data_views_open_scanner_overlay").isEnabled());
        assertEquals(mContext.getString(R.string.string_sync_error) + " The scanner was disconnected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStatusTheInfoViewAndTheScannersNotificationsShow() {
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
        // With no scanner connected the battery image is dimmed.
        assertTrue(Scanners.dimmed(mApp, "app_bar_scanner_battery_image"));

        Scanners.joinWifi(mApp, "BLK360-1234");
        // After joining, the battery and storage images show the drawables the scanner's state
        // maps to, and neither is dimmed.
        assertEquals(R.drawable.volluto_ic_battery03, Scanners.image(mApp, "app_bar_scanner_battery_image"));
        assertFalse(Scanners.dimmed(mApp, "app_bar_scanner_battery_image"));
        assertEquals(R.drawable.volluto_ic_usb_capacity01, Scanners.image(mApp, "app_bar_scanner_pen_image"));
        assertFalse(Scanners.dimmed(mApp, "app_bar_scanner_pen_image"));

        // The info button both opens and closes the info view; the device name is formatted into
        // the overlay title string.
        mApp.click("app_bar_info_button");
        assertEquals(mContext.getString(R.string.string_blk_overlay_title, "BLK360-90"), text("info_view_device_name"));
        assertEquals("1.0.0-stand-in", text("info_view_firmware_version"));
        assertTrue(mApp.find("info_view_blk_data_management").isShown());
        mApp.click("app_bar_info_button");

        // What the scanner reports on its own, as the engine hands it over.
        EsNotifier.Notify(2, 1, 24);
        // Settle runs after each notification so its toast or dialog is shown before it is
        // checked.
        mApp.settle();
        assertEquals(mContext.getString(R.string.string_error_code_24), ShadowToast.getTextOfLatestToast());
        EsNotifier.Notify(2, 3, 6);
        mApp.settle();
        // The generic error message carries the third argument passed to Notify.
        assertTrue(mApp.describe(), mApp.describe().contains(mContext.getString(R.string.string_error_generic_message, 6)));
    }

    @Test
    public void theInfoViewClosedBeforeItsWorkEndsShowsTheStartedServerWhenOpenedAgain() {
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
        Scanners.joinWifi(mApp, "BLK360-1234");
        // A paused executor holds back the server checkbox's AsyncTask work while the info view
        // closes, and runAll then lets it finish afterwards.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        mApp.click("app_bar_info_button").click("info_view_server_checkbox").click("app_bar_info_button");
        background.runAll();
        // The override is reset to null so later AsyncTasks run normally, and settle delivers the
        // held results.
        ShadowPausedAsyncTask.overrideExecutor(null);
        mApp.settle();
        assertEquals(JobBrowserActivity.class, mApp.top().getClass());
        assertTrue(ESApplication.nativeApplicationIsRestServerRunning());

        // Opening the info view again shows BlockingActivity, since the server the closed view
        // started is still running.
        mApp.click("app_bar_info_button");
        assertEquals(BlockingActivity.class, mApp.top().getClass());
    }

    /**
     * Casts the named view to TextView, so it throws if the view is missing or is not a TextView.
     */
    private String text(String name) {
        return ((TextView) mApp.find(name)).getText().toString();
    }
}
