/*
 * Turns Wi-Fi changes into sticky EventBus events, classifying the network by SSID as RTC, BLK,
 * PXX, UNKNOWN, or not a scanner. A lazily created singleton chooses the implementation by API
 * level: a Wi-Fi NetworkCallback on API 29+, otherwise a CONNECTIVITY_ACTION receiver that scans
 * all networks. start and stop run under the class lock, and both implementations ignore a
 * repeated start or stop. When a non-scanner Wi-Fi appears and a licence is stored, the licence is
 * renewed in the background and a positive new expiry is saved.
 */
package com.jallevik.cyclone.field360.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivivan.espresso.framework.ESApplication;
import com.jallevik.cyclone.field360.events.system.NotScannerWifiConnectedEvent;
import com.jallevik.cyclone.field360.events.system.WifiConnectedEvent;
import com.jallevik.cyclone.field360.events.system.WifiDisconnectedEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class NetworkAvailabilityMonitor {

    private static final String TAG = "NetworkAvailabilityMonitor";

    /**
     * WifiInfo returns SSIDs in quotes, so the prefixes include the leading quote.
     */
    private static final String BLK_WIFI_NAME_PREFIX = "\"BLK360-";
    private static final String RTC_WIFI_NAME_PREFIX = "\"RTC360";
    /**
     * Matches the whole quoted SSID: "P", a digit 1-5, then 0, 5 or 6, then "_" and any digits;
     * for example "P50_123" in quotes.
     */
    private static final String PXX_WIFI_NAME_PREFIX_REGEX = "\"P(1|2|3|4|5)(0|5|6)_[0-9]*\"";
    private static final String SSID_UNKNOWN = "unknown";

    private static NetworkAvailabilityMonitor instance;
    private static boolean scannerConnected = false;

    public static void start(@NonNull Context context) {
        synchronized (NetworkAvailabilityMonitor.class) {
            get().startMonitoring(context);
        }
    }

    protected abstract void startMonitoring(@NonNull Context context);

    public static void stop(@NonNull Context context) {
        synchronized (NetworkAvailabilityMonitor.class) {
            get().stopMonitoring(context);
        }
    }

    protected abstract void stopMonitoring(@NonNull Context context);

    /**
     * A null type means a readable SSID that is not a scanner, so the scanner link is dropped and
     * a licence renewal is attempted.
     */
    private static void onNetworkAvailable(@NonNull Context context, @NonNull Network network) {
        WifiConnectedEvent.Type type = getType(context);

        if (type == null) {
            ESApplication.applicationDisconnect(context);
            if (!scannerConnected) {
                EventBus.getDefault().postSticky(new NotScannerWifiConnectedEvent());
                scannerConnected = false;
            }

            long timeStamp = LoginUtil.getLicenceTimeStamp();
            // Renewal runs only when a licence was stored before. Results <= 0 (no internet,
            // session limit, generic failure) leave the stored expiry unchanged.
            if(timeStamp > 0) {
                LoginUtil.getLoginObservable(LoginUtil.getLicenceUsername(), LoginUtil.getLicencePassword(), true).subscribe((licenseTimeStampInMilis) -> {
                    if(licenseTimeStampInMilis > 0)
                        LoginUtil.saveLicenceTimestamp(licenseTimeStampInMilis);
                });
            }

        } else if (WifiConnectedEvent.Type.UNKNOWN == type) {
            // UNKNOWN events carry no Network because the SSID could not be classified.
            EventBus.getDefault().postSticky(new WifiConnectedEvent(type, null));
            scannerConnected = false;
        } else {
            EventBus.getDefault().postSticky(new WifiConnectedEvent(type, network));
            scannerConnected = false;
        }
    }

    private static void onNetworkLost(@NonNull Context context) {
        // Any loss of the watched network drops the scanner link before the disconnect event is
        // posted.
        ESApplication.applicationDisconnect(context);
        EventBus.getDefault().postSticky(new WifiDisconnectedEvent());
        scannerConnected = false;
    }

    @Nullable
    private static WifiConnectedEvent.Type getType(@NonNull Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null)
            return WifiConnectedEvent.Type.UNKNOWN;

        NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
        // OBTAINING_IPADDR counts as connected, so a scanner network is recognised before address
        // assignment finishes.
        if (state != NetworkInfo.DetailedState.CONNECTED && state != NetworkInfo.DetailedState.OBTAINING_IPADDR)
            return WifiConnectedEvent.Type.UNKNOWN;

        String SSID = wifiInfo.getSSID();
        if (SSID == null || SSID.contains(SSID_UNKNOWN))
            return WifiConnectedEvent.Type.UNKNOWN;

        if (SSID.startsWith(RTC_WIFI_NAME_PREFIX))
            return WifiConnectedEvent.Type.RTC;

        if (SSID.startsWith(BLK_WIFI_NAME_PREFIX))
            return WifiConnectedEvent.Type.BLK;

        if (SSID.matches(PXX_WIFI_NAME_PREFIX_REGEX)) {
            return WifiConnectedEvent.Type.PXX;
        }

        return null;
    }

    @NonNull
    private static NetworkAvailabilityMonitor get() {
        // Creation is not locked here; start and stop reach it under the class lock.
        if (instance == null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                instance = new NetworkAvailabilityMonitorImplApi29();
            else
                instance = new NetworkAvailabilityMonitorImpl();
        return instance;
    }

    private static class NetworkAvailabilityMonitorImplApi29 extends NetworkAvailabilityMonitor {

        private ConnectivityManager.NetworkCallback callback;

        @Override
        protected void startMonitoring(@NonNull Context ctx) {
            // A second start is ignored while a callback is registered.
            if (callback != null)
                return;

            callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    onNetworkAvailable(ctx, network);
                }

                @Override
                public void onLost(@NonNull Network network) {
                    onNetworkLost(ctx);
                }
            };

            // Only networks with Wi-Fi transport trigger onAvailable and onLost.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();

            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            connectivityManager.registerNetworkCallback(request, callback);
        }

        @Override
        protected void stopMonitoring(@NonNull Context context) {
            if (callback == null)
                return;

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            connectivityManager.unregisterNetworkCallback(callback);
            // Cleared so a later start can register again.
            callback = null;
        }
    }

    private static class NetworkAvailabilityMonitorImpl extends NetworkAvailabilityMonitor {

        private BroadcastReceiver callback;

        @Override
        protected void startMonitoring(@NonNull Context ctx) {
            if (callback != null)
                return;

            callback = new Receiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the given context, so stop must be given a context that can unregister
            // this receiver.
            ctx.registerReceiver(callback, filter);
        }

        @Override
        protected void stopMonitoring(@NonNull Context context) {
            if (callback != null) {
                context.unregisterReceiver(callback);
                callback = null;
            }
        }

        private static class Receiver extends BroadcastReceiver {

            @Override
            @SuppressWarnings("deprecation")
            public void onReceive(Context context, Intent intent) {
                // Each connectivity broadcast reports the first Wi-Fi network as available, which
                // may repeat for the same network; with no Wi-Fi, it reports a loss.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connectivityManager.getAllNetworks();
                for (Network network : networks) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        onNetworkAvailable(context, network);
                        return;
                    }
                }

                onNetworkLost(context);
            }
        }
    }
}
