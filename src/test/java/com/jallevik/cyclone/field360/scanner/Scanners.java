package com.jallevik.cyclone.field360.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.jallevik.cyclone.field360.testing.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;

/** What the system and the clock do around the scanner jobs: Wi-Fi comes and goes, time passes. */
final class Scanners {

    private static final Network WIFI = ShadowNetwork.newInstance(41);

    private Scanners() {
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The device joins a Wi-Fi network: the system sets the connection info, then calls the registered callbacks. */
    static void joinWifi(AppDriver app, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = Shadow.extract(info);
        shadow.setSSID(ssid);
        shadow.setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity()).getNetworkCallbacks()))
            callback.onAvailable(WIFI);
        app.settle();
    }

    static void loseWifi(AppDriver app) {
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity()).getNetworkCallbacks()))
            callback.onLost(WIFI);
        app.settle();
    }

    /** Lets time pass on the main looper (the stand-in scanner's scan takes its estimated duration). */
    static void wait(AppDriver app, long millis) {
        app.waitFor(Duration.ofMillis(millis));
    }

    static int image(AppDriver app, String name) {
        return shadowOf(((ImageView) app.find(name)).getDrawable()).getCreatedFromResId();
    }

    static boolean dimmed(AppDriver app, String name) {
        return ((ImageView) app.find(name)).getDrawable().getColorFilter() != null;
    }
}
