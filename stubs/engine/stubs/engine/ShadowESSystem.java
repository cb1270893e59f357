// Stand-in for the absent native engine (libEsFramework): Java bodies for the natives of
// com.mivivan.espresso.framework.ESSystem, run as a Robolectric shadow. The device it describes is a
// plain stand-in for a laser scanner these machines lack (see ShadowESApplication). Not the real engine.
package stubs.engine;


import com.mivivan.espresso.framework.ESSystem;
import com.mivivan.espresso.framework.EsNotifier;
import com.mivivan.espresso.framework.model.BatteryStatus;
import com.mivivan.espresso.framework.model.DeviceInfo;
import com.mivivan.espresso.framework.model.FirmwareInfo;
import com.mivivan.espresso.framework.model.PenDriveStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashSet;
import java.util.Set;

/**
 * Everything is read from the connected stand-in scanner: its battery (ShadowESApplication), its
 * storage (a fixed capacity, used by the scans it keeps, ShadowESScannerDataModel), its features
 * ("IR" on the BLK360, "VIS" on the RTC360) and its identity (firmware and hardware revision say
 * "stand-in"). Only the Pxx needs lookup tables; they count as made once generated for a device
 * (a minute of main-looper time; cancelling or disconnecting stops it).
 */
@Implements(ESSystem.class)
public class ShadowESSystem {

    static final long STORAGE_CAPACITY = 64L * 1024 * 1024 * 1024;
    /** Generating the lookup tables takes this long, in main-looper time. */
    static final long LOOKUP_TABLES_MILLIS = 60_000;

    private static final Set<String> sLookupTables = new HashSet<>();
    private static Object sLookupTablesGeneration;

    @Resetter
    public static void reset() {
        synchronized (EngineStore.class) {
            sLookupTables.clear();
            sLookupTablesGeneration = null;
        }
    }

    /** Used and free bytes of the scanner's storage. */
    static long[] penDriveBytes(ShadowESApplication.Scanner scanner) {
        long used = ShadowESScannerDataModel.storedBytes(scanner);
        return new long[] {used, Math.max(0, STORAGE_CAPACITY - used)};
    }

    static boolean lookupTablesAvailable(ShadowESApplication.Scanner scanner) {
        synchronized (EngineStore.class) {
            return scanner == null || !"TLSPXX".equals(scanner.type) || sLookupTables.contains(scanner.key());
        }
    }

    /** A generation in progress ends with the connection. */
    static void connectionClosed() {
        synchronized (EngineStore.class) {
            sLookupTablesGeneration = null;
        }
    }

    @Implementation
    protected static BatteryStatus nativeGetBatteryStatus() {
        if (ShadowESApplication.connectedScanner() == null)
            return new BatteryStatus(false, false, 0, 0);
        double battery = ShadowESApplication.battery();
        return new BatteryStatus(true, true, battery, battery);
    }

    @Implementation
    protected static PenDriveStatus nativeGetPenDriveStatus() {
        ShadowESApplication.Scanner scanner = ShadowESApplication.connectedScanner();
        if (scanner == null)
            return new PenDriveStatus(false, false, 0, 0);
        long[] bytes = penDriveBytes(scanner);
        return new PenDriveStatus(true, false, bytes[0], bytes[1]);
    }

    @Implementation
    protected static DeviceInfo nativeGetDeviceInfo() {
        ShadowESApplication.Scanner scanner = ShadowESApplication.connectedScanner();
        return scanner == null ? null : new DeviceInfo(scanner.name, scanner.serial(), "stand-in");
    }

    @Implementation
    protected static FirmwareInfo nativeGetFirmwareInfo() {
        ShadowESApplication.Scanner scanner = ShadowESApplication.connectedScanner();
        return scanner == null ? null : new FirmwareInfo(scanner.name, 1, 0, 0, "stand-in");
    }

    @Implementation
    protected static boolean nativeCheckDeviceHasFeature(String feature) {
        ShadowESApplication.Scanner scanner = ShadowESApplication.connectedScanner();
        return scanner != null && scanner.features.contains(feature);
    }

    /** The job's template name with its number counted on, or "" when the job has no template. */
    @Implementation
    protected static String nativeNextSetupNameFromTemplateInCurrentJob() {
        String job = ShadowESApplication.activeJob();
        String template = ShadowESApplication.template(job);
        if (template == null)
            return "";
        return ShadowESApplication.nextSetupName(job, template.replaceFirst("[0-9]+$", ""));
    }

    @Implementation
    protected static boolean nativeIsLookupTablesAvailable() {
        return lookupTablesAvailable(ShadowESApplication.connectedScanner());
    }

    @Implementation
    protected static boolean nativeIsLookupTablesGenerateInProgress() {
        synchronized (EngineStore.class) {
            return sLookupTablesGeneration != null;
        }
    }

    @Implementation
    protected static void nativeGenerateLookupTables() {
        ShadowESApplication.Scanner scanner = ShadowESApplication.connectedScanner();
        if (scanner == null)
            return;
        Object generation = new Object();
        synchronized (EngineStore.class) {
            sLookupTablesGeneration = generation;
        }
        EngineStore.reportAfter(LOOKUP_TABLES_MILLIS, () -> {
            synchronized (EngineStore.class) {
                if (sLookupTablesGeneration != generation)
                    return;
                sLookupTablesGeneration = null;
                sLookupTables.add(scanner.key());
            }
            EsNotifier.NotifyLookupTablesCreated();
        });
    }

    @Implementation
    protected static void nativeCancelGenerateLookupTables() {
        synchronized (EngineStore.class) {
            sLookupTablesGeneration = null;
        }
    }
}
