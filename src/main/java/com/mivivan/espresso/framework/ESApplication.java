/*
 * Static bridge from Java to a native application core. Most members are native declarations, and
 * a few Java wrappers add Android-side work around them. applicationConnect binds the whole
 * process to a given Network before the native connect, and applicationDisconnect clears that
 * binding before the native disconnect. startRestServer and stopRestServer pair the native REST
 * server with a partial wake lock and a high-performance Wi-Fi lock held in static fields, so the
 * CPU and Wi-Fi stay awake while the server runs. Any native call throws UnsatisfiedLinkError
 * until a library registering it is loaded.
 */
package com.mivivan.espresso.framework;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import androidx.annotation.Nullable;

public class ESApplication {
    /**
     * Plain holder with a private id and name, no Java setter and no constructor that fills them.
     * The array returned by nativeApplicationGetTruViewPortals has this element type.
     */
    public static class TruViewPortal {
        private String mId;
        private String mName;

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Process-wide and shared by every caller of startRestServer and stopRestServer.
     * startPreventSleep sets it when it creates and acquires the lock, and stopPreventSleep clears
     * it after releasing the lock.
     */
    private static PowerManager.WakeLock wakeLock;
    /**
     * Same lifecycle as wakeLock, but for the Wi-Fi radio.
     */
    private static WifiManager.WifiLock wifiLock;

    /**
     * Both context and network may be null. Binding happens only when both are given; otherwise
     * the native connect runs on the process's current routing. ipAddress, isHost and isSingleFile
     * are passed through unchanged.
     */
    public static void applicationConnect(@Nullable Context context, @Nullable Network network,
                                          String ipAddress, boolean isHost, boolean isSingleFile) {
        // Binding comes first so that sockets the native layer opens during connect use the chosen
        // network, since bindProcessToNetwork applies to the whole process, native sockets
        // included. The bind's boolean result is not checked, and the connect runs either way.
        if (context != null && network != null)
            ESNetworkUtils.bindToNetwork(context, network);

        nativeApplicationConnect(ipAddress, isHost, isSingleFile);
    }

    /**
     * Unlike applicationConnect, context must be non-null here, because unbind looks up a system
     * service through it. The unbind runs even if nothing was bound, in which case default routing
     * simply stays in place.
     */
    public static void applicationDisconnect(Context context) {
        ESNetworkUtils.unbind(context);

        nativeApplicationDisconnect();
    }

    /**
     * Returns -1 without touching the server or the locks when the native side already reports a
     * running server. Otherwise it returns the native start result unchanged.
     */
    public static int startRestServer(Context context, int port, int maxConnections) {
        if (nativeApplicationIsRestServerRunning())
            return -1;

        int result = nativeApplicationStartRestServer(port, maxConnections);
        // Only a positive result takes the wake and Wi-Fi locks. For example, a result of 1
        // acquires both, while 0 or a negative value leaves the device free to sleep.
        if (result > 0) {
            startPreventSleep(context);
        }
        return result;
    }

    /**
     * Stops natively and then releases the locks, in that order, whether or not a server was
     * running. Releasing does nothing for a lock that is not held.
     */
    public static void stopRestServer(Context context) {
        nativeApplicationStopRestServer();
        stopPreventSleep(context);
    }


    /**
     * Each lock is created only while its field is null, so repeated calls do not stack extra
     * acquisitions on the reference-counted wake lock. Both locks use the tag Volluto::REST_API.
     */
    private static void startPreventSleep(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Volluto::REST_API");
            // Acquired without a timeout, so the CPU stays awake until stopPreventSleep releases
            // the lock.
            wakeLock.acquire();
        }

        if (wifiLock == null) {
            // The Wi-Fi service is looked up through the application context, so the long-lived
            // manager does not hold a shorter-lived context such as an Activity.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "Volluto::REST_API");
            wifiLock.acquire();
        }
    }

    /**
     * Releases a lock only if it is still held, then nulls the field so the next startPreventSleep
     * builds a fresh lock instead of reusing a released one.
     */
    private static void stopPreventSleep(Context context) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
            wifiLock = null;
        }
    }

    public static native void nativeApplicationInit(int cacheSize, float density, int displayWidth, int displayHeight, int displayDpi,
                                                    String rwPath, String roPath, String tmpPath, String logPath,
                                                    String appVersion, String deviceId, String language);

    public static native void nativeApplicationFinishLaunching();

    public static native void nativeApplicationEnterForeground();

    public static native void nativeApplicationEnterBackground();

    public static native boolean nativeApplicationIsInitialized();

    public static native boolean nativeApplicationIsStorageDataMigrated();

    public static native void nativeApplicationMigrateStorageData();

    public static native boolean nativeApplicationIsConnected();

    public static native boolean nativeApplicationIsConnectedWithJobOwner(String jobGuid, int createdBy);

    public static native boolean nativeApplicationIsSyncInProgress();

    public static native boolean nativeApplicationIsImportInProgress();

    public static native boolean nativeApplicationIsTruViewLoggedIn();

    public static native boolean nativeApplicationLoginTruView(String portalName, String username, String password);

    public static native void nativeApplicationSelectPortal(String portalId);

    public static native TruViewPortal[] nativeApplicationGetTruViewPortals();

    public static native void nativeApplicationUpdateJobList();

    public static native void nativeApplicationUpdateJobData(String jobName);

    public static native void nativeApplicationSetActiveJob(String jobName);

    public static native void nativeApplicationConnect(String ipAddress, boolean isHost, boolean isSingleFile);

    public static native void nativeApplicationDisconnect();

    public static native boolean nativeApplicationIsRestServerRunning();

    public static native int nativeApplicationStartRestServer(int port, int maxconns);

    public static native void nativeApplicationStopRestServer();

    public static native int nativeApplicationGetAvailablePositions();

    public static native int nativeApplicationGetRestServerPort();

    public static native void nativeApplicationCreateJob(String jobGuid, String jobName, String jobLocation);

    public static native void nativeApplicationDeleteJob(String jobGuid);

    public static native void nativeApplicationExportSetup(String setupGuid);

    public static native void nativeApplicationExportBundle(String bundleGuid);

    public static native void nativeApplicationCancelExport();

    public static native void nativeSetAssetManager(AssetManager assetManager);

    public static native void nativeApplicationStartScan(String scannerId, boolean bounded);

    public static native void nativeApplicationStopScan();

    /**
     * Annotated nullable, so callers must handle a null device type, and likewise a null name from
     * the next method.
     */
    @Nullable
    public static native String nativeApplicationGetConnectedDeviceType();

    @Nullable
    public static native String nativeApplicationGetConnectedDeviceName();

    public static native boolean nativeApplicationReleaseLicense(String username, String password, String server);

    public static native long nativeApplicationTestLicense(String productNumber, String computerid, String serialnumber, boolean networkAllowed);

    public static native void nativeApplicationPruneCaches();
}
