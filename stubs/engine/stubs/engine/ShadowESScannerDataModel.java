// Stand-in for the absent native engine (libEsFramework): Java bodies for the natives of
// com.mivivan.espresso.framework.ESScannerDataModel, run as a Robolectric shadow. The scanner whose
// stored setups it lists is a plain stand-in for a laser scanner these machines lack (see
// ShadowESApplication): its setups are records in memory. Not the real engine.
package stubs.engine;

import android.os.SystemClock;

import com.mivivan.espresso.framework.ESScannerDataModel;
import com.mivivan.espresso.framework.ESScannerDataModel.QueueSetupNode;
import com.mivivan.espresso.framework.ESScannerDataModel.SetupNode;
import com.mivivan.espresso.framework.ESScannerDataModel.State;
import com.mivivan.espresso.framework.EsNotifier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each scan a stand-in scanner makes stays on it as an EngineStore record of kind "scannerSetup":
 * "Device" (the scanner's address), "Name", "CreateTime" (ms), "Size", "Flags" (SetupNode's content
 * bits, from the scan's settings), "Settings" (the scan's settings) and the list "ImportedJobs". A setup counts as synchronized when it
 * is in the active job (import browser) or in any job (delete browser). A BLK360's own scan heads the
 * queue while it runs and downloads. Imports wait in the queue and run in order, each taking its
 * size at {@link #DOWNLOAD_BYTES_PER_SECOND} of main-looper time: each copies the setup into the job
 * as a new setup record.
 */
@Implements(ESScannerDataModel.class)
public class ShadowESScannerDataModel {

    private static final long MEGABYTE = 1024L * 1024;
    private static final long DOWNLOAD_BYTES_PER_SECOND = 10 * MEGABYTE;

    /** A queued import of a scanner setup into a job. */
    private static final class Import {
        final String remote;
        final String job;
        final String name;
        State.Action action = State.Action.PENDING;
        float progress;

        Import(String remote, String job, String name) {
            this.remote = remote;
            this.job = job;
            this.name = name;
        }
    }

    private static final List<Import> sQueue = new ArrayList<>();
    /** When the last queued import ends (main-looper uptime). */
    private static long sQueueEnd;

    @Resetter
    public static void reset() {
        synchronized (EngineStore.class) {
            sQueue.clear();
            sQueueEnd = 0;
        }
    }

    // ---------------------------------------------------------------- for ShadowESApplication

    /** Keeps a completed scan on the scanner; it is downloaded into the job, so imported there. Returns its size. */
    static long storeScan(ShadowESApplication.Scanner scanner, String name, Map<String, Object> settings, String job) {
        boolean imaging = Boolean.TRUE.equals(settings.get("EnableImaging"));
        boolean hdr = Boolean.TRUE.equals(settings.get("EnableHDR"));
        Object resolutionValue = settings.get("FixedScanResolution");
        int resolution = Math.max(0, Math.min(2, resolutionValue instanceof Number ? ((Number) resolutionValue).intValue() : 0));
        int flags = 1 | (65536 << resolution);
        if (imaging)
            flags |= 2 | (hdr ? 256 : 0) | (scanner.features.contains("IR") ? 4 : 0);
        long size = MEGABYTE * (100 * (1 + resolution) + (imaging ? (hdr ? 150 : 50) : 0));
        synchronized (EngineStore.class) {
            EngineStore.Record record = EngineStore.create("scannerSetup").put("Device", scanner.key()).put("Name", name)
                    .put("CreateTime", System.currentTimeMillis()).put("Size", size).put("Flags", flags)
                    .put("Settings", new HashMap<>(settings));
            record.list("ImportedJobs").add(job);
        }
        return size;
    }

    /** A BLK360 scan heads the import queue from its start (SCANNING) until its download into the job ends. */
    static void scanQueued(String setup, String job, String name) {
        Import item = new Import(setup, job, name);
        item.action = State.Action.SCANNING;
        synchronized (EngineStore.class) {
            sQueue.add(0, item);
        }
    }

    /** The queued scan's download: IMPORTING at the given share. */
    static void scanDownloading(String setup, float progress) {
        synchronized (EngineStore.class) {
            for (Import item : sQueue)
                if (item.remote.equals(setup)) {
                    item.action = State.Action.IMPORTING;
                    item.progress = progress;
                }
        }
    }

    static void scanLeftQueue(String setup) {
        synchronized (EngineStore.class) {
            sQueue.removeIf(item -> item.remote.equals(setup));
        }
    }

    static long storedBytes(ShadowESApplication.Scanner scanner) {
        long bytes = 0;
        for (EngineStore.Record record : stored(scanner))
            bytes += record.num("Size");
        return bytes;
    }

    static boolean isImportInProgress() {
        synchronized (EngineStore.class) {
            return !sQueue.isEmpty();
        }
    }

    /** Imports still queued fail: the scanner is gone. */
    static void connectionClosed() {
        List<Import> failed;
        synchronized (EngineStore.class) {
            failed = new ArrayList<>(sQueue);
            sQueue.clear();
        }
        for (Import item : failed)
            EngineStore.report(() -> EsNotifier.NotifyOnScanDownloadFailed(item.remote, item.job, item.name,
                    ShadowESApplication.ERROR_CONNECTION_LOST));
    }

    // ---------------------------------------------------------------- helpers

    private static List<EngineStore.Record> stored(ShadowESApplication.Scanner scanner) {
        List<EngineStore.Record> records = new ArrayList<>();
        if (scanner == null)
            return records;
        synchronized (EngineStore.class) {
            for (String guid : EngineStore.all("scannerSetup")) {
                EngineStore.Record record = EngineStore.get(guid);
                if (scanner.key().equals(record.str("Device")))
                    records.add(record);
            }
        }
        return records;
    }

    private static <T extends SetupNode> T fill(T node, EngineStore.Record record, boolean synced) {
        synchronized (EngineStore.class) {
            ShadowESApplication.setField(SetupNode.class, node, "mUuid", record.guid);
            ShadowESApplication.setField(SetupNode.class, node, "mName", record.str("Name"));
            ShadowESApplication.setField(SetupNode.class, node, "mCreated", new Date(record.num("CreateTime")));
            ShadowESApplication.setField(SetupNode.class, node, "mSize", record.num("Size"));
            ShadowESApplication.setField(SetupNode.class, node, "mFlags", (int) record.num("Flags"));
            ShadowESApplication.setField(SetupNode.class, node, "mSynchronized", synced);
        }
        return node;
    }

    private static State state(Import item) {
        State state = new State();
        ShadowESApplication.setField(State.class, state, "mRemoteUuid", item.remote);
        ShadowESApplication.setField(State.class, state, "mAction", item.action);
        ShadowESApplication.setField(State.class, state, "mProgress", item.progress);
        ShadowESApplication.setField(State.class, state, "mName", item.name);
        return state;
    }

    private static boolean queued(Import item) {
        synchronized (EngineStore.class) {
            return sQueue.contains(item);
        }
    }

    // ---------------------------------------------------------------- natives

    @Implementation
    protected static SetupNode[] nativeGetSetupsToImport() {
        String job = ShadowESApplication.activeJob();
        List<SetupNode> nodes = new ArrayList<>();
        for (EngineStore.Record record : stored(ShadowESApplication.connectedScanner()))
            nodes.add(fill(new SetupNode(), record, job != null && record.list("ImportedJobs").contains(job)));
        return nodes.toArray(new SetupNode[0]);
    }

    @Implementation
    protected static SetupNode[] nativeGetSetupsToDelete() {
        List<SetupNode> nodes = new ArrayList<>();
        for (EngineStore.Record record : stored(ShadowESApplication.connectedScanner()))
            nodes.add(fill(new SetupNode(), record, !record.list("ImportedJobs").isEmpty()));
        return nodes.toArray(new SetupNode[0]);
    }

    /** Deletes the setup from the connected scanner's storage; an import of it stops first. */
    @Implementation
    protected static void nativeDeleteRemoteSetup(String uuid) {
        ShadowESApplication.Scanner scanner = ShadowESApplication.connectedScanner();
        EngineStore.Record record = EngineStore.get(uuid);
        if (scanner == null || record == null || !scanner.key().equals(record.str("Device")))
            return;
        nativeCancelImport(uuid, null);
        EngineStore.remove(uuid);
        ShadowESApplication.reportBatteryAndStorage(scanner);
    }

    /** BLKSetupsLoader passes the remote uuid, the job uuid, then the setup name. */
    @Implementation
    protected static void nativeImportSetup(String remoteUuid, String name, String templateName) {
        String job = name;
        String setupName = templateName;
        ShadowESApplication.Scanner scanner = ShadowESApplication.connectedScanner();
        EngineStore.Record record = EngineStore.get(remoteUuid);
        if (scanner == null || record == null || !scanner.key().equals(record.str("Device")) || EngineStore.get(job) == null) {
            int error = scanner == null ? ShadowESApplication.ERROR_CONNECTION_LOST : ShadowESApplication.ERROR_INVALID_OBJECT;
            EngineStore.report(() -> EsNotifier.NotifyOnScanDownloadFailed(remoteUuid, job, setupName, error));
            return;
        }
        Import item = new Import(remoteUuid, job, setupName);
        long size = record.num("Size");
        @SuppressWarnings("unchecked")
        Map<String, Object> settings = (Map<String, Object>) record.get("Settings", new HashMap<String, Object>());
        long start;
        long millis = size * 1000 / DOWNLOAD_BYTES_PER_SECOND;
        synchronized (EngineStore.class) {
            sQueue.add(item);
            start = Math.max(SystemClock.uptimeMillis(), sQueueEnd);
            sQueueEnd = start + millis;
        }
        EngineStore.report(() -> EsNotifier.NotifyOnScanDownloadQueued(remoteUuid, job, setupName));
        EngineStore.reportAt(start, () -> {
            synchronized (EngineStore.class) {
                if (!sQueue.contains(item))
                    return;
                item.action = State.Action.IMPORTING;
                item.progress = 0;
            }
            EsNotifier.NotifyOnScanDownloadStarted(remoteUuid, job, setupName);
        });
        for (int half = 1; half <= 2; half++) {
            long received = size * half / 2;
            EngineStore.reportAt(start + millis * half / 2, () -> {
                synchronized (EngineStore.class) {
                    if (!sQueue.contains(item))
                        return;
                    item.progress = size == 0 ? 1 : (float) received / size;
                }
                EsNotifier.NotifyOnScanDownloadProgress(remoteUuid, job, setupName, received, size);
            });
        }
        EngineStore.reportAt(start + millis, () -> {
            if (!queued(item))
                return;
            String setup = ShadowESApplication.createSetup(setupName, settings, scanner.serial());
            ShadowESApplication.addToJob(job, setup);
            synchronized (EngineStore.class) {
                sQueue.remove(item);
                EngineStore.Record stored = EngineStore.get(remoteUuid);
                if (stored != null && !stored.list("ImportedJobs").contains(job))
                    stored.list("ImportedJobs").add(job);
            }
            EsNotifier.NotifyOnScanDownloadCompleted(remoteUuid, job, setupName);
            EsNotifier.NotifySetupThumbnailCreated(setup);
            EsNotifier.NotifyOnJobDataUpdated(job);
        });
    }

    /** Cancels the queued imports of a setup, or all of them when the uuid is null. */
    @Implementation
    protected static void nativeCancelImport(String uuid, String reason) {
        List<Import> cancelled = new ArrayList<>();
        synchronized (EngineStore.class) {
            for (Import item : sQueue)
                if (uuid == null || uuid.equals(item.remote))
                    cancelled.add(item);
            sQueue.removeAll(cancelled);
        }
        for (Import item : cancelled)
            EngineStore.report(() -> EsNotifier.NotifyOnScanDownloadCancelled(item.remote, item.job, item.name));
    }

    /** The queue item of that setup, or with null the one at the head of the queue. */
    @Implementation
    protected static State nativeGetImportQueueItemState(String uuid) {
        synchronized (EngineStore.class) {
            for (Import item : sQueue)
                if (uuid == null || uuid.equals(item.remote))
                    return state(item);
        }
        return null;
    }

    /** The queued imports into that job (all of them with null), in queue order. */
    @Implementation
    protected static QueueSetupNode[] nativeGetImportQueue(String uuid) {
        List<QueueSetupNode> nodes = new ArrayList<>();
        synchronized (EngineStore.class) {
            for (Import item : sQueue) {
                EngineStore.Record record = EngineStore.get(item.remote);
                if (record == null || (uuid != null && !uuid.equals(item.job)))
                    continue;
                QueueSetupNode node = fill(new QueueSetupNode(), record, false);
                ShadowESApplication.setField(QueueSetupNode.class, node, "mState", state(item));
                nodes.add(node);
            }
        }
        return nodes.toArray(new QueueSetupNode[0]);
    }
}
