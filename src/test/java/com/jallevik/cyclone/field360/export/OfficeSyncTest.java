/*
 * Follows the office sync from the job browser's info view. Ticking the server box starts the
 * native REST server and puts a blocking screen in front, showing port and IP address while a wake
 * lock and one Wi-Fi lock are held. Back does not leave that screen, and only a confirmed stop
 * ends the server, returns to the browser and releases both locks. Server state comes from
 * ESApplication, and lock state from Robolectric's power and Wi-Fi shadows.
 */
package com.jallevik.cyclone.field360.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.jobbrowser.JobBrowserActivity;
import com.jallevik.cyclone.field360.activities.overlay.BlockingActivity;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.mivivan.espresso.framework.ESApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfficeSyncTest {

    private final AppDriver mApp = new AppDriver();

    @After
    public void tearDown() {
        mApp.close();
    }

    /**
     * Resolves a string resource, so the assertions follow the app's own text.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Number of Wi-Fi locks held, as counted by Robolectric's WifiManager shadow.
     */
    private static int wifiLocks() {
        return shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .getActiveLockCount();
    }

    /** The IPv4 addresses this machine has on the interfaces the office sync offers (eth0, wlan0). */
    private static List<String> ownAddresses() throws Exception {
        List<String> addresses = new ArrayList<>();
        // Only eth0 and wlan0 are read; loopback and non-IPv4 addresses are dropped, so a host
        // without either interface yields an empty list.
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces()))
            if (nif.getName().equals("eth0") || nif.getName().equals("wlan0"))
                for (InetAddress address : Collections.list(nif.getInetAddresses()))
                    if (address instanceof Inet4Address && !address.isLoopbackAddress())
                        addresses.add(address.getHostAddress());
        return addresses;
    }

    @Test
    public void theServerRunsWhileTheOfficeSyncScreenShowsAndStopsFromIt() throws Exception {
        mApp.start(JobBrowserActivity.getCallingIntent(RuntimeEnvironment.getApplication()));
        mApp.click("app_bar_info_button");
        // Until the box is ticked, the address field shows the not-started text.
        assertEquals(text(R.string.string_sync_server_not_started), ((TextView) mApp.find("info_view_server_address")).getText().toString());

        mApp.click("info_view_server_checkbox");
        assertEquals(BlockingActivity.class, mApp.top().getClass());
        assertTrue(ESApplication.nativeApplicationIsRestServerRunning());
        assertEquals("Port: 8080", ((TextView) mApp.find("port")).getText().toString());
        String address = ((TextView) mApp.find("ip_address")).getText().toString();
        // An empty address passes only when the machine has no matching address at all; otherwise
        // the shown address must be one of them.
        assertTrue(address, address.isEmpty() ? ownAddresses().isEmpty() : ownAddresses().contains(address));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(1, wifiLocks());

        mApp.back();
        assertEquals("back does not close the office sync", BlockingActivity.class, mApp.top().getClass());

        // Answering No to the stop prompt must leave the server running.
        mApp.click("stop_sync_server_button").click(text(R.string.string_no));
        assertTrue(ESApplication.nativeApplicationIsRestServerRunning());

        mApp.click("stop_sync_server_button").click(text(R.string.string_yes));
        assertEquals(JobBrowserActivity.class, mApp.top().getClass());
        assertFalse(ESApplication.nativeApplicationIsRestServerRunning());
        // A confirmed stop must release what starting took: the latest wake lock and the single
        // Wi-Fi lock.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(0, wifiLocks());
    }
}
