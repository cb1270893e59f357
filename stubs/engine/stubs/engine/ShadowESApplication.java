// Stand-in for the absent native engine (libEsFramework): Java bodies for the natives of
// com.mivivan.espresso.framework.ESApplication, run as a Robolectric shadow. Not the real engine.
// The scanner part is a plain stand-in for a laser scanner these machines lack: no socket is opened,
// the addresses are only handed over. The portal export and the office-sync REST server are plain
// stand-ins as well: nothing here touches the network. The licence is always refused.
package stubs.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESDataModel;
import com.mivivan.espresso.framework.EsNotifier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What this stand-in keeps and decides by (all engine shadows share the lock EngineStore.class):
 * - Start chain: the init arguments, the asset manager, foreground/background, storage migrated.
 * - Licence: nativeApplicationTestLicense answers 0 (LoginUtil.LOGIN_GENERIC_FAILURE), the plain
 *   refusal; releasing a licence answers false.
 * - Scanners: the three addresses the app connects to (util/Constants) are the known stand-in
 *   scanners, matched by their IP with or without the "blk:"/"mx:"/"pxx:" prefix. Any other address
 *   fails to connect. A Pxx is the model its joined Wi-Fi names ("P50_3310": ScanStationP50), else
 *   a P40. The battery is full at connect and drops by {@link #BATTERY_PER_SCAN} per scan.
 * - A scan creates its setup record at start (its guid is the scan's id in every report), lasts its
 *   estimated duration (ESScannerSettings; progress comes in steps over it, on the main looper's
 *   clock), stores the scan on the scanner (ESScannerDataModel) when it completes, then
 *   "downloads" it into the active job (a BLK360's scan through the import queue). Names: the
 *   caller's, else the next "Setup N"; a scan started as template keeps its name as the job's
 *   template (ESSystem.nativeNextSetupNameFromTemplateInCurrentJob).
 * - Job sync: connecting to a scanner that keeps jobs (an RTC360, a Pxx), updating the job list, or
 *   the data of a job the connected scanner owns, runs a sync with the scanner (a round-trip of
 *   {@link #SYNC_MILLIS} on the main looper's clock). Such a scanner keeps a few jobs of its own
 *   (records of kind "scannerJob"); a job-list sync copies each one the tablet lacks into the data
 *   store, of the scanner's job type. Those copies are the remote jobs, and the jobs the connected
 *   scanner owns. A disconnect breaks off a running sync, reported as failed.
 * - Portal: any non-empty server, user and password sign in; the one portal is named after the
 *   server's host. Each account has {@link #PORTAL_POSITIONS} positions, one used per uploaded setup;
 *   each setup's upload takes {@link #UPLOAD_MILLIS} on the main looper's clock;
 *   an upload's size is the length of the stored record.
 * - REST server: "runs" on the first port asked for; no socket is opened.
 */
@Implements(ESApplication.class)
public class ShadowESApplication {

    /** A stand-in scanner, known by its address. */
    static final class Scanner {
        final String prefix;
        final String ip;
        final String type;
        final String name;
        final int jobType;
        final List<String> jobs;
        final List<String> features;

        Scanner(String prefix, String ip, String type, String name, int jobType, List<String> jobs, String... features) {
            this.prefix = prefix;
            this.ip = ip;
            this.type = type;
            this.name = name;
            this.jobType = jobType;
            this.jobs = jobs;
            this.features = Arrays.asList(features);
        }

        String key() {
            return prefix + ":" + ip + ":" + name;
        }

        /** The device name and the last part of its address, e.g. "BLK360-90". */
        String serial() {
            return name + "-" + ip.substring(ip.lastIndexOf('.') + 1);
        }
    }

    /**
     * Addresses and device types as the app names them (util/Constants); job types as Job.Type
     * (a BLK360's scans go into the tablet's local jobs: it keeps no jobs of its own).
     */
    static final Scanner[] SCANNERS = {
            new Scanner("blk", "192.168.10.90", "BLK360", "BLK360", 0, Collections.emptyList(), "IR"),
            new Scanner("mx", "192.168.3.1", "RTC360", "RTC360", 1, Arrays.asList("Hall", "Stairs"), "VIS"),
            new Scanner("pxx", "192.168.173.1", "TLSPXX", "ScanStationP40", 2, Collections.singletonList("Facade")),
    };

    /** A Pxx's Wi-Fi is named after its model (NetworkAvailabilityMonitor's pattern), e.g. "P50_3310". */
    private static final Pattern PXX_WIFI = Pattern.compile("\"(P[1-5][056])_[0-9]*\"");

    /** Native error codes (RemoteFailureEvent): bit 24 marks an error found on this side. */
    static final int ERROR_CONNECTION_LOST = 0x81000002;
    static final int ERROR_INVALID_OBJECT = 0x81000011;
    private static final int ERROR_DEVICE_BUSY = 0x8000000E;
    private static final int ERROR_CANNOT_START_SCAN = 0x81000014;
    private static final int ERROR_CONNECTION_FAILED = 0x81000015;

    private static final long LICENCE_REFUSED = 0L;
    static final double BATTERY_PER_SCAN = 5;
    private static final int PORTAL_POSITIONS = 100;
    private static final long UPLOAD_MILLIS = 1000;
    private static final int SCAN_PROGRESS_STEPS = 4;
    private static final long SYNC_MILLIS = 1000;
    private static final String SYNC_BROKEN_OFF = "The scanner was disconnected";

    /** A running scan; its setup record exists from the start. */
    private static final class Scan {
        final Scanner scanner;
        final String setup;
        final String job;
        final String name;

        Scan(Scanner scanner, String setup, String job, String name) {
            this.scanner = scanner;
            this.setup = setup;
            this.job = job;
            this.name = name;
        }
    }

    private static Object[] sInitArguments;
    private static AssetManager sAssetManager;
    private static boolean sForeground;
    private static boolean sStorageDataMigrated;
    private static String sActiveJob;
    private static final Map<String, String> sTemplates = new HashMap<>();

    private static Scanner sScanner;
    private static boolean sHost;
    private static boolean sSingleFile;
    private static double sBattery;
    private static Scan sScan;
    /** The syncs running, each with the job it syncs (null for the job list). */
    private static final Map<Object, String> sSyncs = new HashMap<>();

    private static String sPortalServer;
    private static String sPortalUser;
    private static String sPortal;
    private static final Map<String, Integer> sUploadedPositions = new HashMap<>();
    private static Object sExport;

    private static int sRestServerPort;

    @Resetter
    public static void reset() {
        synchronized (EngineStore.class) {
            sInitArguments = null;
            sAssetManager = null;
            sForeground = false;
            sStorageDataMigrated = false;
            sActiveJob = null;
            sTemplates.clear();
            sScanner = null;
            sHost = false;
            sSingleFile = false;
            sBattery = 0;
            sScan = null;
            sSyncs.clear();
            sPortalServer = null;
            sPortalUser = null;
            sPortal = null;
            sUploadedPositions.clear();
            sExport = null;
            sRestServerPort = 0;
        }
    }

    // ---------------------------------------------------------------- state for the other shadows

    static Scanner connectedScanner() {
        synchronized (EngineStore.class) {
            return sScanner;
        }
    }

    static double battery() {
        synchronized (EngineStore.class) {
            return sBattery;
        }
    }

    public static String activeJob() {
        synchronized (EngineStore.class) {
            return sActiveJob;
        }
    }

    static String template(String job) {
        synchronized (EngineStore.class) {
            return job == null ? null : sTemplates.get(job);
        }
    }

    /** Sets a private field of an object the engine hands to Java (no setters exist). */
    static void setField(Class<?> owner, Object target, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next free "stem N" among the job's setup names, e.g. "Room 3" after "Room 1", "Room 2". */
    static String nextSetupName(String job, String stem) {
        Pattern numbered = Pattern.compile(Pattern.quote(stem) + "([0-9]+)");
        int next = 1;
        for (String setup : ESDataModel.nativeGetJobSetups(job)) {
            Matcher matcher = numbered.matcher(String.valueOf(ESDataModel.nativeGetSetupName(setup)));
            if (matcher.matches() && matcher.group(1).length() < 9)
                next = Math.max(next, Integer.parseInt(matcher.group(1)) + 1);
        }
        return stem + next;
    }

    /**
     * A new setup record with the current scanner settings (a scannerSettings record), the
     * scanner's serial number and a thumbnail record; it joins a job through {@link #addToJob}.
     */
    static String createSetup(String name, Map<String, Object> settings, String serial) {
        String settingsGuid = ESDataModel.nativeCreateScannerSettigns();
        synchronized (EngineStore.class) {
            EngineStore.Record record = EngineStore.get(settingsGuid);
            if (record != null)
                record.fields.putAll(settings);
        }
        // Argument order as SetupDaoImpl passes them: settings guid, name, description, visible.
        String setup = ESDataModel.nativeCreateSetup(settingsGuid, name, "", true);
        ESDataModel.nativeSetSetupScannerSerialNumber(setup, serial);
        ESDataModel.nativeAddSetupThumbnail(setup, ESDataModel.nativeCreateThumbnail("thumbnails/" + setup + ".jpg"));
        return setup;
    }

    static void addToJob(String job, String setup) {
        ESDataModel.nativeAddJobSetup(job, setup);
    }

    static void reportBatteryAndStorage(Scanner scanner) {
        double battery = battery();
        long[] storage = ShadowESSystem.penDriveBytes(scanner);
        EngineStore.report(() -> {
            EsNotifier.NotifyOnRSOCChanged(battery, battery);
            EsNotifier.NotifyOnPendriveStatusChanged(storage[0], storage[1], true, true);
        });
    }

    // ---------------------------------------------------------------- start chain

    @Implementation
    protected static void nativeApplicationInit(int cacheSize, float density, int displayWidth, int displayHeight, int displayDpi,
                                                String rwPath, String roPath, String tmpPath, String logPath,
                                                String appVersion, String deviceId, String language) {
        synchronized (EngineStore.class) {
            sInitArguments = new Object[] {cacheSize, density, displayWidth, displayHeight, displayDpi,
                    rwPath, roPath, tmpPath, logPath, appVersion, deviceId, language};
        }
    }

    /**
     * The folder handed over at init in the "roPath" slot; the app passes its external files
     * storage there, where it copies the user's configuration files. Null before init.
     */
    static String configurationPath() {
        synchronized (EngineStore.class) {
            return sInitArguments == null ? null : (String) sInitArguments[6];
        }
    }

    @Implementation
    protected static boolean nativeApplicationIsInitialized() {
        synchronized (EngineStore.class) {
            return sInitArguments != null;
        }
    }

    @Implementation
    protected static void nativeSetAssetManager(AssetManager assetManager) {
        synchronized (EngineStore.class) {
            sAssetManager = assetManager;
        }
    }

    /** Whether the app last told the engine it came to the foreground. */
    public static boolean isForeground() {
        synchronized (EngineStore.class) {
            return sForeground;
        }
    }

    @Implementation
    protected static void nativeApplicationEnterForeground() {
        synchronized (EngineStore.class) {
            sForeground = true;
        }
    }

    @Implementation
    protected static void nativeApplicationEnterBackground() {
        synchronized (EngineStore.class) {
            sForeground = false;
        }
    }

    @Implementation
    protected static boolean nativeApplicationIsStorageDataMigrated() {
        synchronized (EngineStore.class) {
            return sStorageDataMigrated;
        }
    }

    /** The in-memory store has no older storage to convert: it is marked migrated at once. */
    @Implementation
    protected static void nativeApplicationMigrateStorageData() {
        synchronized (EngineStore.class) {
            sStorageDataMigrated = true;
        }
        EngineStore.report(EsNotifier::NotifyStorageDataMigrationCompleted);
    }

    @Implementation
    protected static void nativeApplicationPruneCaches() {
        // Nothing is cached.
    }

    // ---------------------------------------------------------------- licence

    /** Always refused: 0 is what LoginUtil calls LOGIN_GENERIC_FAILURE; no timestamp is ever given. */
    @Implementation
    protected static long nativeApplicationTestLicense(String productNumber, String computerid, String serialnumber, boolean networkAllowed) {
        return LICENCE_REFUSED;
    }

    @Implementation
    protected static boolean nativeApplicationReleaseLicense(String username, String password, String server) {
        return false;
    }

    // ---------------------------------------------------------------- jobs and sync

    @Implementation
    protected static void nativeApplicationSetActiveJob(String jobName) {
        synchronized (EngineStore.class) {
            sActiveJob = jobName;
        }
    }

    @Implementation
    protected static void nativeApplicationUpdateJobList() {
        Scanner scanner = connectedScanner();
        if (scanner != null)
            sync(scanner, null, EsNotifier::NotifyOnJobListUpdated);
        else
            EngineStore.report(EsNotifier::NotifyOnJobListUpdated);
    }

    /** Syncs the job with the scanner that owns it; local data needs no update. */
    @Implementation
    protected static void nativeApplicationUpdateJobData(String jobName) {
        Scanner scanner = connectedScanner();
        if (scanner == null || !nativeApplicationIsConnectedWithJobOwner(jobName, scanner.jobType))
            return;
        sync(scanner, jobName, () -> EsNotifier.NotifyOnJobDataUpdated(jobName));
    }

    /**
     * A sync round-trip with the scanner takes {@link #SYNC_MILLIS}; a job-list sync (job null)
     * then brings the scanner's jobs, and the update is reported. A disconnect breaks it off.
     */
    private static void sync(Scanner scanner, String job, Runnable updated) {
        Object sync = new Object();
        synchronized (EngineStore.class) {
            sSyncs.put(sync, job);
        }
        EngineStore.report(EsNotifier::NotifySyncStarted);
        EngineStore.reportAfter(SYNC_MILLIS, () -> {
            synchronized (EngineStore.class) {
                if (!sSyncs.containsKey(sync))
                    return;
                sSyncs.remove(sync);
                if (job == null)
                    bringJobs(scanner);
            }
            EsNotifier.NotifySyncFinished();
            updated.run();
        });
    }

    /** The jobs the scanner keeps (records of kind "scannerJob"), made when it is first reached. */
    private static List<EngineStore.Record> scannerJobs(Scanner scanner) {
        synchronized (EngineStore.class) {
            List<EngineStore.Record> jobs = new ArrayList<>();
            for (String guid : EngineStore.all("scannerJob"))
                if (scanner.key().equals(EngineStore.get(guid).str("Device")))
                    jobs.add(EngineStore.get(guid));
            if (jobs.isEmpty())
                for (String name : scanner.jobs)
                    jobs.add(EngineStore.create("scannerJob").put("Device", scanner.key()).put("Name", name));
            return jobs;
        }
    }

    /** Each of the scanner's jobs without a copy on the tablet gets one ("TabletJob"), of the scanner's job type. */
    private static void bringJobs(Scanner scanner) {
        synchronized (EngineStore.class) {
            for (EngineStore.Record job : scannerJobs(scanner)) {
                if (EngineStore.get(job.str("TabletJob")) != null)
                    continue;
                String copy = ESDataModel.nativeCreateJob(job.str("Name"), "", true);
                ESDataModel.nativeSetJobType(copy, scanner.jobType);
                job.put("TabletJob", copy);
            }
        }
    }

    /** The tablet's copies of the connected scanner's jobs. */
    static String[] remoteJobs() {
        Scanner scanner = connectedScanner();
        List<String> copies = new ArrayList<>();
        synchronized (EngineStore.class) {
            if (scanner != null)
                for (EngineStore.Record job : scannerJobs(scanner))
                    if (EngineStore.get(job.str("TabletJob")) != null)
                        copies.add(job.str("TabletJob"));
        }
        return copies.toArray(new String[0]);
    }

    @Implementation
    protected static boolean nativeApplicationIsSyncInProgress() {
        synchronized (EngineStore.class) {
            return !sSyncs.isEmpty();
        }
    }

    @Implementation
    protected static boolean nativeApplicationIsImportInProgress() {
        return ShadowESScannerDataModel.isImportInProgress();
    }

    // ---------------------------------------------------------------- scanner connection

    @Implementation
    protected static void nativeApplicationConnect(String ipAddress, boolean isHost, boolean isSingleFile) {
        String address = ipAddress == null ? "" : ipAddress.trim();
        int colon = address.indexOf(':');
        String prefix = colon < 0 ? null : address.substring(0, colon);
        String ip = address.substring(colon + 1);
        Scanner found = null;
        for (Scanner scanner : SCANNERS)
            if (scanner.ip.equals(ip) && (prefix == null || scanner.prefix.equals(prefix)))
                found = scanner;
        if (found == null) {
            EngineStore.report(() -> EsNotifier.NotifyOnConnectionFailed(ERROR_CONNECTION_FAILED));
            return;
        }
        if ("TLSPXX".equals(found.type))
            found = joinedModel(found);
        synchronized (EngineStore.class) {
            sScanner = found;
            sHost = isHost;
            sSingleFile = isSingleFile;
            sBattery = 100;
        }
        EngineStore.report(EsNotifier::NotifyOnConnectionSucces);
        reportBatteryAndStorage(found);
        if (!ShadowESSystem.lookupTablesAvailable(found))
            EngineStore.report(EsNotifier::NotifyLookupTablesNotAvailable);
        if (!found.jobs.isEmpty())
            sync(found, null, EsNotifier::NotifyOnJobListUpdated);
    }

    /** The model of the Pxx whose Wi-Fi the device joined, as the engine sees the network it is on; else the P40. */
    private static Scanner joinedModel(Scanner pxx) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        Matcher model = PXX_WIFI.matcher(String.valueOf(wifi.getConnectionInfo().getSSID()));
        return model.matches() ? new Scanner(pxx.prefix, pxx.ip, pxx.type, "ScanStation" + model.group(1), pxx.jobType, pxx.jobs) : pxx;
    }

    @Implementation
    protected static void nativeApplicationDisconnect() {
        Scan scan;
        List<String> syncs;
        synchronized (EngineStore.class) {
            if (sScanner == null)
                return;
            sScanner = null;
            sHost = false;
            sSingleFile = false;
            sBattery = 0;
            scan = sScan;
            sScan = null;
            syncs = new ArrayList<>(sSyncs.values());
            sSyncs.clear();
        }
        if (scan != null) {
            ShadowESScannerDataModel.scanLeftQueue(scan.setup);
            ESDataModel.nativeRemoveSetup(scan.setup);
            EngineStore.report(() -> EsNotifier.NotifyOnScanFailed(scan.setup, scan.job, scan.name, ERROR_CONNECTION_LOST));
        }
        for (String job : syncs)
            EngineStore.report(() -> EsNotifier.NotifySyncFailed(job, null, null, Integer.toHexString(ERROR_CONNECTION_LOST), SYNC_BROKEN_OFF));
        ShadowESScannerDataModel.connectionClosed();
        ShadowESSystem.connectionClosed();
        EngineStore.report(EsNotifier::NotifyOnDisconnected);
    }

    @Implementation
    protected static boolean nativeApplicationIsConnected() {
        return connectedScanner() != null;
    }

    @Implementation
    protected static String nativeApplicationGetConnectedDeviceType() {
        Scanner scanner = connectedScanner();
        return scanner == null ? null : scanner.type;
    }

    @Implementation
    protected static String nativeApplicationGetConnectedDeviceName() {
        Scanner scanner = connectedScanner();
        return scanner == null ? null : scanner.name;
    }

    /** createdBy is the job's Job.Type value; the connected scanner owns the jobs it keeps, of its own type. */
    @Implementation
    protected static boolean nativeApplicationIsConnectedWithJobOwner(String jobGuid, int createdBy) {
        Scanner scanner = connectedScanner();
        return scanner != null && scanner.jobType == createdBy && Arrays.asList(remoteJobs()).contains(jobGuid);
    }

    // ---------------------------------------------------------------- scanning

    /** The callers pass the setup name (null when the field is empty) and "use as template". */
    @Implementation
    protected static void nativeApplicationStartScan(String scannerId, boolean bounded) {
        Scanner scanner;
        String job;
        boolean busy;
        synchronized (EngineStore.class) {
            scanner = sScanner;
            job = sActiveJob;
            busy = sScan != null;
        }
        if (scanner == null || job == null || busy) {
            int error = busy ? ERROR_DEVICE_BUSY : ERROR_CANNOT_START_SCAN;
            EngineStore.report(() -> EsNotifier.NotifyOnScanFailed(null, job, scannerId, error));
            return;
        }
        String name = TextUtils.isEmpty(scannerId) ? nextSetupName(job, "Setup ") : scannerId;
        Map<String, Object> settings = ShadowESScannerSettings.current();
        Scan scan = new Scan(scanner, createSetup(name, settings, scanner.serial()), job, name);
        synchronized (EngineStore.class) {
            sScan = scan;
            if (bounded)
                sTemplates.put(job, name);
        }
        if ("BLK360".equals(scanner.type))
            ShadowESScannerDataModel.scanQueued(scan.setup, job, name);
        long length = ShadowESScannerSettings.estimatedDuration(settings);
        EngineStore.report(() -> {
            if (isRunning(scan))
                EsNotifier.NotifyOnScanStarted(scan.setup, job, name);
        });
        for (int step = 1; step <= SCAN_PROGRESS_STEPS; step++) {
            long received = length * step / SCAN_PROGRESS_STEPS;
            EngineStore.reportAfter(received * 1000, () -> {
                if (isRunning(scan))
                    EsNotifier.NotifyOnScanProgress(scan.setup, job, name, received, length);
            });
        }
        EngineStore.reportAfter(length * 1000, () -> completeScan(scan, settings));
    }

    private static boolean isRunning(Scan scan) {
        synchronized (EngineStore.class) {
            return sScan == scan;
        }
    }

    /** The scan is stored on the scanner, then downloaded into the job. */
    private static void completeScan(Scan scan, Map<String, Object> settings) {
        synchronized (EngineStore.class) {
            if (sScan != scan)
                return;
            sScan = null;
            sBattery = Math.max(0, sBattery - BATTERY_PER_SCAN);
        }
        long size = ShadowESScannerDataModel.storeScan(scan.scanner, scan.name, settings, scan.job);
        EsNotifier.NotifyOnScanCompleted(scan.setup, scan.job, scan.name);
        reportBatteryAndStorage(scan.scanner);
        EngineStore.report(() -> {
            ShadowESScannerDataModel.scanDownloading(scan.setup, 0);
            EsNotifier.NotifyOnScanDownloadStarted(scan.setup, scan.job, scan.name);
        });
        for (int half = 1; half <= 2; half++) {
            long received = size * half / 2;
            EngineStore.report(() -> {
                ShadowESScannerDataModel.scanDownloading(scan.setup, (float) received / size);
                EsNotifier.NotifyOnScanDownloadProgress(scan.setup, scan.job, scan.name, received, size);
            });
        }
        EngineStore.report(() -> {
            ShadowESScannerDataModel.scanLeftQueue(scan.setup);
            addToJob(scan.job, scan.setup);
            EsNotifier.NotifyOnScanDownloadCompleted(scan.setup, scan.job, scan.name);
            EsNotifier.NotifySetupCreated(scan.setup);
            EsNotifier.NotifySetupThumbnailCreated(scan.setup);
            EsNotifier.NotifyOnJobDataUpdated(scan.job);
        });
    }

    @Implementation
    protected static void nativeApplicationStopScan() {
        Scan scan;
        synchronized (EngineStore.class) {
            scan = sScan;
            sScan = null;
        }
        if (scan == null)
            return;
        ShadowESScannerDataModel.scanLeftQueue(scan.setup);
        ESDataModel.nativeRemoveSetup(scan.setup);
        EngineStore.report(() -> EsNotifier.NotifyOnScanCancelled(scan.setup, scan.job, scan.name));
    }

    // ---------------------------------------------------------------- portal export

    @Implementation
    protected static boolean nativeApplicationLoginTruView(String portalName, String username, String password) {
        boolean signedIn = !TextUtils.isEmpty(portalName) && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
        synchronized (EngineStore.class) {
            sPortalServer = signedIn ? portalName : null;
            sPortalUser = signedIn ? username : null;
            sPortal = null;
        }
        return signedIn;
    }

    @Implementation
    protected static boolean nativeApplicationIsTruViewLoggedIn() {
        synchronized (EngineStore.class) {
            return sPortalServer != null;
        }
    }

    /** The account's one portal: id = the server address, name = its host. */
    @Implementation
    protected static ESApplication.TruViewPortal[] nativeApplicationGetTruViewPortals() {
        String server;
        synchronized (EngineStore.class) {
            server = sPortalServer;
        }
        if (server == null)
            return new ESApplication.TruViewPortal[0];
        String host = Uri.parse(server).getHost();
        ESApplication.TruViewPortal portal = new ESApplication.TruViewPortal();
        setField(ESApplication.TruViewPortal.class, portal, "mId", server);
        setField(ESApplication.TruViewPortal.class, portal, "mName", host == null ? server : host);
        return new ESApplication.TruViewPortal[] {portal};
    }

    @Implementation
    protected static void nativeApplicationSelectPortal(String portalId) {
        synchronized (EngineStore.class) {
            sPortal = portalId != null && portalId.equals(sPortalServer) ? portalId : null;
        }
    }

    /** A fixed quota per account minus the setups uploaded; -1 when signed out. */
    @Implementation
    protected static int nativeApplicationGetAvailablePositions() {
        synchronized (EngineStore.class) {
            if (sPortalServer == null)
                return -1;
            Integer used = sUploadedPositions.get(sPortalUser + "@" + sPortalServer);
            return PORTAL_POSITIONS - (used == null ? 0 : used);
        }
    }

    @Implementation
    protected static void nativeApplicationExportSetup(String setupGuid) {
        export(Collections.singletonList(setupGuid));
    }

    @Implementation
    protected static void nativeApplicationExportBundle(String bundleGuid) {
        export(EngineStore.get(bundleGuid) == null ? Collections.emptyList()
                : Arrays.asList(ESDataModel.nativeGetBundleSetups(bundleGuid)));
    }

    /** "Uploads" each setup record: one progress report per setup, then finished. */
    private static void export(List<String> setups) {
        Object export = new Object();
        String account;
        int available = nativeApplicationGetAvailablePositions();
        synchronized (EngineStore.class) {
            account = sPortalUser + "@" + sPortalServer;
            boolean missing = setups.isEmpty();
            for (String setup : setups)
                missing |= EngineStore.get(setup) == null;
            if (sPortal == null || missing) {
                EngineStore.report(EsNotifier::NotifyTruViewRequestFailed);
                return;
            }
            if (available < setups.size()) {
                EngineStore.report(EsNotifier::NotifyTruViewExportFailed);
                return;
            }
            sExport = export;
        }
        long uploaded = 0;
        for (int i = 0; i < setups.size(); i++) {
            EngineStore.Record record = EngineStore.get(setups.get(i));
            synchronized (EngineStore.class) {
                uploaded += record == null ? 0 : String.valueOf(record.fields).length();
            }
            int done = i + 1;
            long bytes = uploaded;
            EngineStore.reportAfter(UPLOAD_MILLIS * done, () -> {
                if (isExporting(export))
                    EsNotifier.NotifyTruViewUploadProgress(done, setups.size(), bytes);
            });
        }
        EngineStore.reportAfter(UPLOAD_MILLIS * setups.size(), () -> {
            synchronized (EngineStore.class) {
                if (sExport != export)
                    return;
                sExport = null;
                Integer used = sUploadedPositions.get(account);
                sUploadedPositions.put(account, (used == null ? 0 : used) + setups.size());
            }
            EsNotifier.NotifyTruViewUploadFinished();
        });
    }

    private static boolean isExporting(Object export) {
        synchronized (EngineStore.class) {
            return sExport == export;
        }
    }

    /** The portal has no cancel answer: an upload broken off ends as a failed request. */
    @Implementation
    protected static void nativeApplicationCancelExport() {
        synchronized (EngineStore.class) {
            if (sExport == null)
                return;
            sExport = null;
        }
        EngineStore.report(EsNotifier::NotifyTruViewRequestFailed);
    }

    // ---------------------------------------------------------------- office sync REST server

    /** InfoViewFragment passes its port range (8080, 8100); the server takes the first port. */
    @Implementation
    protected static int nativeApplicationStartRestServer(int port, int maxconns) {
        synchronized (EngineStore.class) {
            if (port <= 0)
                return -1;
            sRestServerPort = port;
            return port;
        }
    }

    @Implementation
    protected static boolean nativeApplicationIsRestServerRunning() {
        synchronized (EngineStore.class) {
            return sRestServerPort > 0;
        }
    }

    @Implementation
    protected static int nativeApplicationGetRestServerPort() {
        synchronized (EngineStore.class) {
            return sRestServerPort;
        }
    }

    @Implementation
    protected static void nativeApplicationStopRestServer() {
        synchronized (EngineStore.class) {
            sRestServerPort = 0;
        }
    }
}
