// Stand-in for the absent native engine (libEsFramework): Java bodies for the data-store natives of
// com.mivivan.espresso.framework.ESDataModel, run as a Robolectric shadow. Not the real engine.
package stubs.engine;

import com.mivivan.espresso.framework.ESDataModel;
import com.mivivan.espresso.framework.EsNotifier;
import com.mivivan.espresso.framework.model.Target;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The data store, kept in {@link EngineStore}. Conventions shared by all engine shadows:
 * <ul>
 * <li>Record kinds: "job", "setup", "tag", "bundle", "link", "thumbnail", "map", "scannerSettings".</li>
 * <li>Scalar fields are named after the native getter/setter without the kind: nativeGetSetupName -> "Name",
 * nativeGetJobReferenceTargetFile -> "ReferenceTargetFile", nativeGetTagDataFile -> "DataFile",
 * nativeGetLinkFromSetup -> "FromSetup", nativeGetTargetType -> "TargetType" (on the tag).</li>
 * <li>"CreateTime"/"ModifiedTime" are whole seconds (the DAOs multiply by 1000), set at creation;
 * setters, saves and Add/Remove calls renew "ModifiedTime".</li>
 * <li>Guid lists are named after the collection getter: job "Setups", "Tags", "Bundles", "Thumbnails";
 * setup "Tags", "Links", "Thumbnails"; bundle "Setups", "Thumbnails". Membership changes through the
 * Add/Remove natives only (nativeCreateTagAt with a setup and nativeMoveTagTo excepted).</li>
 * <li>A setup's and a bundle's job guid is the field "Job" (set by nativeAddJobSetup/nativeAddJobBundle,
 * and by nativeAddBundleSetup from the bundle's job).</li>
 * <li>Setup flag "PositionMoved": set by whichever shadow moves a setup (link, alignment); it makes
 * nativeIsResetSetupPositionPossible true and nativeResetSetupPosition clears it.</li>
 * <li>Tag "HasPosition" is true when the tag was created at a point (a triangle guid was given);
 * other shadows may set it when they attach a tag.</li>
 * </ul>
 */
@Implements(ESDataModel.class)
public class ShadowESDataModel {

    private static final String NO_ID = "00000000-0000-0000-0000-000000000000";

    private static final String[] KINDS = {"job", "setup", "tag", "bundle", "link", "thumbnail", "map", "scannerSettings"};

    @Resetter
    public static void reset() {
        EngineStore.clear();
        sLastCreateTime = 0;
        sSetupsMade = 0;
    }

    // ---------------------------------------------------------------- helpers

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean isId(String guid) {
        return guid != null && !guid.isEmpty() && !NO_ID.equals(guid);
    }

    /** The creation time of the last record made, so that records made one after another keep their order. */
    private static long sLastCreateTime;
    /** Setups made so far: each takes the next cell of a 4 x 5 grid of places in the map, 80 pixels apart. */
    private static int sSetupsMade;

    /**
     * A new record's creation time: now, in whole seconds, but later than the record made before
     * it, so that "newest first" always has one answer.
     */
    private static EngineStore.Record create(String kind) {
        synchronized (EngineStore.class) {
            long time = Math.max(now(), sLastCreateTime + 1);
            sLastCreateTime = time;
            return EngineStore.create(kind).put("CreateTime", time).put("ModifiedTime", time);
        }
    }

    /** The record if it exists and is of that kind, else null. Call while holding the store lock. */
    private static EngineStore.Record of(String guid, String kind) {
        EngineStore.Record record = EngineStore.get(guid);
        return record != null && record.kind.equals(kind) ? record : null;
    }

    private static Object get(String guid, String field) {
        synchronized (EngineStore.class) {
            EngineStore.Record record = EngineStore.get(guid);
            return record == null ? null : record.fields.get(field);
        }
    }

    private static String str(String guid, String field) {
        Object value = get(guid, field);
        return value instanceof String ? (String) value : null;
    }

    private static long num(String guid, String field) {
        Object value = get(guid, field);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    private static boolean bool(String guid, String field) {
        return Boolean.TRUE.equals(get(guid, field));
    }

    /** Sets a field and renews the record's modified time. */
    private static void set(String guid, String field, Object value) {
        synchronized (EngineStore.class) {
            EngineStore.Record record = EngineStore.get(guid);
            if (record != null)
                record.put(field, value).put("ModifiedTime", now());
        }
    }

    /** Sets a field as given (times, the owning job), without touching the modified time. */
    private static void store(String guid, String field, Object value) {
        synchronized (EngineStore.class) {
            EngineStore.Record record = EngineStore.get(guid);
            if (record != null)
                record.put(field, value);
        }
    }

    private static String[] list(String guid, String name) {
        synchronized (EngineStore.class) {
            EngineStore.Record record = EngineStore.get(guid);
            return record == null ? new String[0] : record.list(name).toArray(new String[0]);
        }
    }

    private static void add(String guid, String name, String member) {
        synchronized (EngineStore.class) {
            EngineStore.Record record = EngineStore.get(guid);
            if (record != null && member != null && !record.list(name).contains(member))
                record.list(name).add(member);
            if (record != null)
                record.put("ModifiedTime", now());
        }
    }

    private static void drop(String guid, String name, String member) {
        synchronized (EngineStore.class) {
            EngineStore.Record record = EngineStore.get(guid);
            if (record != null && record.list(name).remove(member))
                record.put("ModifiedTime", now());
        }
    }

    /** The job a setup or bundle belongs to: its "Job" field, else the job or bundle listing it. */
    private static String jobOf(String guid) {
        synchronized (EngineStore.class) {
            EngineStore.Record record = EngineStore.get(guid);
            if (record == null)
                return null;
            String job = record.str("Job");
            if (of(job, "job") != null)
                return job;
            String listName = record.kind.equals("bundle") ? "Bundles" : "Setups";
            for (String jobGuid : EngineStore.all("job"))
                if (EngineStore.get(jobGuid).list(listName).contains(guid))
                    return jobGuid;
            if (record.kind.equals("setup"))
                for (String bundleGuid : EngineStore.all("bundle"))
                    if (EngineStore.get(bundleGuid).list("Setups").contains(guid))
                        return jobOf(bundleGuid);
            return null;
        }
    }

    /** A job's setups: its own and those of its bundles, each once. Call while holding the store lock. */
    private static List<String> jobSetups(EngineStore.Record job) {
        LinkedHashSet<String> setups = new LinkedHashSet<>(job.list("Setups"));
        for (String bundleGuid : job.list("Bundles")) {
            EngineStore.Record bundle = EngineStore.get(bundleGuid);
            if (bundle != null)
                setups.addAll(bundle.list("Setups"));
        }
        return new ArrayList<>(setups);
    }

    /** A job's setups: its own and those of its bundles, each once. */
    static List<String> jobSetups(String jobGuid) {
        synchronized (EngineStore.class) {
            EngineStore.Record job = of(jobGuid, "job");
            return job == null ? new ArrayList<>() : jobSetups(job);
        }
    }

    /** A job's tags: its own and those of all its setups. Call while holding the store lock. */
    private static List<String> jobTags(EngineStore.Record job) {
        LinkedHashSet<String> tags = new LinkedHashSet<>(job.list("Tags"));
        for (String setupGuid : jobSetups(job)) {
            EngineStore.Record setup = EngineStore.get(setupGuid);
            if (setup != null)
                tags.addAll(setup.list("Tags"));
        }
        return new ArrayList<>(tags);
    }

    private static int jobCount(String guid, String what) {
        synchronized (EngineStore.class) {
            EngineStore.Record job = of(guid, "job");
            if (job == null)
                return 0;
            switch (what) {
                case "TotalSetups":
                    return jobSetups(job).size();
                case "TotalTags":
                    return jobTags(job).size();
                default:
                    return job.list(what).size();
            }
        }
    }

    /**
     * The callers pass a pattern whose first group is the number, e.g. "Job ([0-9]+)"; a pattern
     * without a group is taken as a plain prefix followed by the number.
     */
    private static Pattern idPattern(String prefix) {
        String text = prefix == null ? "" : prefix;
        try {
            Pattern pattern = Pattern.compile(text);
            if (pattern.matcher("").groupCount() > 0)
                return pattern;
        } catch (PatternSyntaxException e) {
            // not a pattern: a plain prefix
        }
        return Pattern.compile(Pattern.quote(text) + "([0-9]+)");
    }

    /** 1 + the highest number among the names of these records that match, 1 when none does. */
    private static int nextId(Collection<String> guids, Pattern pattern) {
        int highest = 0;
        synchronized (EngineStore.class) {
            for (String guid : guids) {
                EngineStore.Record record = EngineStore.get(guid);
                String name = record == null ? null : record.str("Name");
                if (name == null)
                    continue;
                Matcher matcher = pattern.matcher(name);
                if (matcher.matches()) {
                    try {
                        highest = Math.max(highest, Integer.parseInt(matcher.group(1)));
                    } catch (NumberFormatException e) {
                        // not a number we can count
                    }
                }
            }
        }
        return highest + 1;
    }

    static int nextIdInJob(String jobId, String prefix, String what) {
        List<String> guids = new ArrayList<>();
        synchronized (EngineStore.class) {
            EngineStore.Record job = of(jobId, "job");
            if (job != null) {
                if (what.equals("Tags"))
                    guids = jobTags(job);
                else
                    guids = new ArrayList<>(job.list(what));
            }
        }
        return nextId(guids, idPattern(prefix));
    }

    /** Removes a record with what it owns, and its guid from every list. */
    private static void removeTree(String guid) {
        synchronized (EngineStore.class) {
            EngineStore.Record record = EngineStore.get(guid);
            if (record == null)
                return;
            List<String> owned = new ArrayList<>();
            switch (record.kind) {
                case "job":
                    owned.addAll(record.list("Bundles"));
                    owned.addAll(record.list("Setups"));
                    owned.addAll(record.list("Tags"));
                    owned.addAll(record.list("Thumbnails"));
                    break;
                case "bundle":
                    owned.addAll(record.list("Setups"));
                    owned.addAll(record.list("Thumbnails"));
                    break;
                case "setup":
                    owned.addAll(record.list("Tags"));
                    owned.addAll(record.list("Thumbnails"));
                    owned.addAll(record.list("Links"));
                    for (String linkGuid : EngineStore.all("link")) {
                        EngineStore.Record link = EngineStore.get(linkGuid);
                        if (guid.equals(link.str("FromSetup")) || guid.equals(link.str("ToSetup")))
                            owned.add(linkGuid);
                    }
                    break;
                default:
                    break;
            }
            EngineStore.remove(guid);
            for (String member : owned)
                removeTree(member);
        }
    }

    /**
     * Reference targets: one a line, "label, x, y, z[, comment]" with fields split at commas,
     * semicolons or tabs (else at spaces). The position becomes "x y z", the form the target tag
     * screen splits at spaces. Lines without a label and three numbers (headers, blanks) are
     * skipped. Null when the file cannot be read.
     */
    private static List<Target> readTargets(String path) {
        if (path == null || path.isEmpty())
            return null;
        File file = new File(path.startsWith("file://") ? path.substring(7) : path);
        List<Target> targets = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                String separator = line.matches(".*[,;\t].*") ? "\\s*[,;\t]\\s*" : "\\s+";
                String[] parts = line.split(separator, 5);
                if (parts.length < 4 || parts[0].isEmpty())
                    continue;
                try {
                    for (int i = 1; i < 4; i++)
                        Float.parseFloat(parts[i]);
                } catch (NumberFormatException e) {
                    continue;
                }
                targets.add(new Target(parts[0], parts[1] + " " + parts[2] + " " + parts[3],
                        parts.length > 4 ? parts[4] : null));
            }
        } catch (IOException e) {
            return null;
        }
        return targets;
    }

    // ---------------------------------------------------------------- database

    /** Drops every record of the data store (the other shadows' own kinds stay). */
    @Implementation
    protected static void nativeDeleteDatabase() {
        synchronized (EngineStore.class) {
            for (String kind : KINDS)
                for (String guid : EngineStore.all(kind))
                    EngineStore.remove(guid);
        }
    }

    // ---------------------------------------------------------------- jobs

    /** The job's setups and those of its bundles. */
    @Implementation
    protected static int nativeGetJobTotalSetupCount(String guid) {
        return jobCount(guid, "TotalSetups");
    }

    /** The job's tags and those of all its setups. */
    @Implementation
    protected static int nativeGetJobTotalTagCount(String guid) {
        return jobCount(guid, "TotalTags");
    }

    @Implementation
    protected static int nativeGetJobTotalBundleCount(String guid) {
        return jobCount(guid, "Bundles");
    }

    @Implementation
    protected static boolean nativeGetJobVisible(String guid) {
        return bool(guid, "Visible");
    }

    @Implementation
    protected static long nativeGetJobCreateTime(String guid) {
        return num(guid, "CreateTime");
    }

    @Implementation
    protected static long nativeGetJobModifiedTime(String guid) {
        return num(guid, "ModifiedTime");
    }

    @Implementation
    protected static String nativeGetJobName(String guid) {
        return str(guid, "Name");
    }

    @Implementation
    protected static String nativeGetJobDescription(String guid) {
        return str(guid, "Description");
    }

    @Implementation
    protected static String nativeGetJobReferenceTargetFile(String guid) {
        return str(guid, "ReferenceTargetFile");
    }

    /** Parsed from the job's reference-target file; empty when there is none or it cannot be read. */
    @Implementation
    protected static Target[] nativeGetJobReferenceTargets(String guid) {
        List<Target> targets = readTargets(str(guid, "ReferenceTargetFile"));
        return targets == null ? new Target[0] : targets.toArray(new Target[0]);
    }

    @Implementation
    protected static int nativeGetJobType(String guid) {
        return (int) num(guid, "Type");
    }

    @Implementation
    protected static String[] nativeGetJobSetups(String guid) {
        return list(guid, "Setups");
    }

    @Implementation
    protected static String[] nativeGetJobTags(String guid) {
        return list(guid, "Tags");
    }

    @Implementation
    protected static String[] nativeGetJobBundles(String guid) {
        return list(guid, "Bundles");
    }

    @Implementation
    protected static String[] nativeGetJobThumbnails(String guid) {
        return list(guid, "Thumbnails");
    }

    @Implementation
    protected static void nativeSetJobVisible(String guid, boolean visible) {
        set(guid, "Visible", visible);
    }

    @Implementation
    protected static void nativeSetJobCreateTime(String guid, long createTime) {
        store(guid, "CreateTime", createTime);
    }

    @Implementation
    protected static void nativeSetJobModifiedTime(String guid, long modifiedTime) {
        store(guid, "ModifiedTime", modifiedTime);
    }

    @Implementation
    protected static void nativeSetJobName(String guid, String name) {
        set(guid, "Name", name);
    }

    @Implementation
    protected static void nativeSetJobDescription(String guid, String description) {
        set(guid, "Description", description);
    }

    /**
     * Keeps the path and parses the file, reporting the outcome (success and the number of
     * targets read) as the engine does after reading it.
     */
    @Implementation
    protected static void nativeSetJobReferenceTargetFile(String guid, String data) {
        set(guid, "ReferenceTargetFile", data);
        if (data == null || data.isEmpty())
            return;
        List<Target> targets = readTargets(data);
        final boolean succeeded = targets != null && !targets.isEmpty();
        final int count = targets == null ? 0 : targets.size();
        EngineStore.report(() -> EsNotifier.NotifyTargetReferenceFileParsed(succeeded, count));
    }

    @Implementation
    protected static void nativeSetJobType(String guid, int type) {
        set(guid, "Type", type);
    }

    @Implementation
    protected static void nativeAddJobSetup(String guid, String setupGuid) {
        add(guid, "Setups", setupGuid);
        store(setupGuid, "Job", guid);
    }

    @Implementation
    protected static void nativeRemoveJobSetup(String guid, String setupGuid) {
        drop(guid, "Setups", setupGuid);
        if (guid != null && guid.equals(str(setupGuid, "Job")))
            store(setupGuid, "Job", null);
    }

    @Implementation
    protected static void nativeAddJobTag(String guid, String tagGuid) {
        add(guid, "Tags", tagGuid);
    }

    @Implementation
    protected static void nativeRemoveJobTag(String guid, String tagGuid) {
        drop(guid, "Tags", tagGuid);
    }

    @Implementation
    protected static void nativeAddJobBundle(String guid, String bundleGuid) {
        add(guid, "Bundles", bundleGuid);
        store(bundleGuid, "Job", guid);
    }

    @Implementation
    protected static void nativeRemoveJobBundle(String guid, String bundleGuid) {
        drop(guid, "Bundles", bundleGuid);
        if (guid != null && guid.equals(str(bundleGuid, "Job")))
            store(bundleGuid, "Job", null);
    }

    @Implementation
    protected static void nativeAddJobThumbnail(String guid, String thumbnailGuid) {
        add(guid, "Thumbnails", thumbnailGuid);
    }

    @Implementation
    protected static void nativeRemoveJobThumbnail(String guid, String thumbnailGuid) {
        drop(guid, "Thumbnails", thumbnailGuid);
    }

    @Implementation
    protected static String[] nativeGetJobs() {
        return EngineStore.all("job").toArray(new String[0]);
    }

    /** The jobs of the connected scanner, as the tablet's copies that a sync brought. */
    @Implementation
    protected static String[] nativeGetRemoteJobs() {
        return ShadowESApplication.remoteJobs();
    }

    /** Third slot: JobDaoImpl passes the job's visibility (declared isTemplate); stored as "Visible". */
    @Implementation
    protected static String nativeCreateJob(String name, String description, boolean isTemplate) {
        return create("job").put("Name", name).put("Description", description).put("Visible", isTemplate).guid;
    }

    /** Third slot: BundleDaoImpl passes the bundle's visibility (declared isTemplate); stored as "Visible". */
    @Implementation
    protected static String nativeCreateBundle(String name, String description, boolean isTemplate) {
        return create("bundle").put("Name", name).put("Description", description).put("Visible", isTemplate).guid;
    }

    /** Removes the job with its bundles, setups, tags and thumbnails. */
    @Implementation
    protected static void nativeRemoveJob(String guid) {
        removeTree(guid);
    }

    // ---------------------------------------------------------------- setups

    @Implementation
    protected static long nativeGetSetupCreateTime(String guid) {
        return num(guid, "CreateTime");
    }

    @Implementation
    protected static long nativeGetSetupModifiedTime(String guid) {
        return num(guid, "ModifiedTime");
    }

    @Implementation
    protected static String nativeGetSetupName(String guid) {
        return str(guid, "Name");
    }

    @Implementation
    protected static String nativeGetSetupDescription(String guid) {
        return str(guid, "Description");
    }

    @Implementation
    protected static String nativeGetSetupLWPORef(String guid) {
        return str(guid, "LWPORef");
    }

    @Implementation
    protected static String nativeGetSetupDataStatistics(String guid) {
        return str(guid, "DataStatistics");
    }

    @Implementation
    protected static String nativeGetSetupScannerSettings(String guid) {
        return str(guid, "ScannerSettings");
    }

    @Implementation
    protected static String nativeGetSetupScannerSerialNumber(String guid) {
        return str(guid, "ScannerSerialNumber");
    }

    @Implementation
    protected static String[] nativeGetSetupTags(String guid) {
        return list(guid, "Tags");
    }

    @Implementation
    protected static String[] nativeGetSetupLinks(String guid) {
        return list(guid, "Links");
    }

    @Implementation
    protected static String[] nativeGetSetupThumbnails(String guid) {
        return list(guid, "Thumbnails");
    }

    @Implementation
    protected static String nativeGetSetupJob(String guid) {
        return jobOf(guid);
    }

    @Implementation
    protected static boolean nativeGetSetupVisible(String guid) {
        return bool(guid, "Visible");
    }

    @Implementation
    protected static void nativeSetSetupName(String guid, String name) {
        set(guid, "Name", name);
    }

    @Implementation
    protected static void nativeSetSetupDescription(String guid, String description) {
        set(guid, "Description", description);
    }

    @Implementation
    protected static void nativeSetSetupLWPORef(String guid, String data) {
        set(guid, "LWPORef", data);
    }

    @Implementation
    protected static void nativeSetSetupDataStatistics(String guid, String data) {
        set(guid, "DataStatistics", data);
    }

    @Implementation
    protected static void nativeSetSetupScannerSettings(String guid, String data) {
        set(guid, "ScannerSettings", data);
    }

    @Implementation
    protected static void nativeSetSetupScannerSerialNumber(String guid, String data) {
        set(guid, "ScannerSerialNumber", data);
    }

    @Implementation
    protected static void nativeAddSetupTag(String guid, String tagGuid) {
        add(guid, "Tags", tagGuid);
    }

    @Implementation
    protected static void nativeRemoveSetupTag(String guid, String tagGuid) {
        drop(guid, "Tags", tagGuid);
    }

    @Implementation
    protected static void nativeAddSetupThumbnail(String guid, String thumbnailGuid) {
        add(guid, "Thumbnails", thumbnailGuid);
    }

    @Implementation
    protected static void nativeRemoveSetupThumbnail(String guid, String thumbnailGuid) {
        drop(guid, "Thumbnails", thumbnailGuid);
    }

    @Implementation
    protected static void nativeAddSetupLink(String guid, String linkGuid) {
        add(guid, "Links", linkGuid);
    }

    @Implementation
    protected static void nativeRemoveSetupLink(String guid, String linkGuid) {
        drop(guid, "Links", linkGuid);
    }

    /**
     * Slots as SetupDaoImpl calls it (scannerSettingsUuid, name, description, visible), not as
     * declared (name, description, jobName, isTemplate): "ScannerSettings" = 1st, "Name" = 2nd,
     * "Description" = 3rd, "Visible" = 4th. The setup joins a job through nativeAddJobSetup.
     */
    @Implementation
    protected static String nativeCreateSetup(String name, String description, String jobName, boolean isTemplate) {
        synchronized (EngineStore.class) {
            int place = sSetupsMade++;
            return create("setup").put("ScannerSettings", name).put("Name", description)
                    .put("Description", jobName).put("Visible", isTemplate)
                    .put("MapPlace", new float[] {40 + 80 * (place % 4), 40 + 80 * (place / 4 % 5)}).guid;
        }
    }

    /** Removes the setup with its tags, thumbnails and the links from or to it. */
    @Implementation
    protected static void nativeRemoveSetup(String guid) {
        removeTree(guid);
    }

    /** Over all job names; the callers pass a pattern such as "Job ([0-9]+)". */
    @Implementation
    protected static int nativeGetNextJobId(String prefix) {
        return nextId(EngineStore.all("job"), idPattern(prefix));
    }

    /** Over the names of the job's tags and its setups' tags; callers pass e.g. "Image ([0-9]+)". */
    @Implementation
    protected static int nativeGetNextTagId(String jobId, String prefix) {
        return nextIdInJob(jobId, prefix, "Tags");
    }

    /**
     * SetupNameGenerator passes the last setup name used as a template (setting
     * "SettingsLastSetupName", default "Setup "), not a job id. The name is split into a stem and
     * its trailing number; the result is the stem with 1 + the highest number found among the
     * stored setup names of that stem and the template's own number, padded to the template's
     * digits: "Setup " gives "Setup 1", "Room 07" gives "Room 08" when no higher room exists.
     */
    @Implementation
    protected static String nativeGetNextSetupName(String jobId) {
        Matcher template = Pattern.compile("(.*?)([0-9]*)", Pattern.DOTALL).matcher(jobId == null ? "" : jobId);
        template.matches();
        String stem = template.group(1);
        String digits = template.group(2);
        int next = nextId(EngineStore.all("setup"), Pattern.compile(Pattern.quote(stem) + "([0-9]+)"));
        if (!digits.isEmpty()) {
            try {
                next = Math.max(next, Integer.parseInt(digits) + 1);
            } catch (NumberFormatException e) {
                // too long to count: keep the stored names' number
            }
            return stem + String.format(Locale.ROOT, "%0" + digits.length() + "d", next);
        }
        return stem + next;
    }

    @Implementation
    protected static void nativeSetSetupCreateTime(String guid, long createTime) {
        store(guid, "CreateTime", createTime);
    }

    @Implementation
    protected static void nativeSetSetupModifiedTime(String guid, long modifiedTime) {
        store(guid, "ModifiedTime", modifiedTime);
    }

    @Implementation
    protected static void nativeSetSetupVisible(String guid, boolean visible) {
        set(guid, "Visible", visible);
    }

    @Implementation
    protected static String nativeCreateScannerSettigns() {
        return create("scannerSettings").guid;
    }

    @Implementation
    protected static void nativeRemoveScannerSettings(String guid) {
        EngineStore.remove(guid);
    }

    @Implementation
    protected static boolean nativeIsResetSetupPositionPossible(String guid) {
        return bool(guid, "PositionMoved");
    }

    @Implementation
    protected static void nativeResetSetupPosition(String guid) {
        set(guid, "PositionMoved", false);
    }

    // ---------------------------------------------------------------- tags

    @Implementation
    protected static long nativeGetTagCreateTime(String guid) {
        return num(guid, "CreateTime");
    }

    @Implementation
    protected static long nativeGetTagModifiedTime(String guid) {
        return num(guid, "ModifiedTime");
    }

    @Implementation
    protected static String nativeGetTagName(String guid) {
        return str(guid, "Name");
    }

    @Implementation
    protected static String nativeGetTagDescription(String guid) {
        return str(guid, "Description");
    }

    @Implementation
    protected static String nativeGetTagDataFile(String guid) {
        return str(guid, "DataFile");
    }

    @Implementation
    protected static boolean nativeGetTagVisible(String guid) {
        return bool(guid, "Visible");
    }

    @Implementation
    protected static int nativeGetTagType(String guid) {
        return (int) num(guid, "Type");
    }

    @Implementation
    protected static String nativeGetTagMimeType(String guid) {
        return str(guid, "MimeType");
    }

    @Implementation
    protected static String nativeGetTagWorldCoordinates(String guid) {
        return str(guid, "WorldCoordinates");
    }

    @Implementation
    protected static String nativeGetTagThumbnailFile(String guid) {
        return str(guid, "ThumbnailFile");
    }

    @Implementation
    protected static boolean nativeGetTagHasPosition(String guid) {
        return bool(guid, "HasPosition");
    }

    @Implementation
    protected static void nativeSetTagCreateTime(String guid, long createTime) {
        store(guid, "CreateTime", createTime);
    }

    @Implementation
    protected static void nativeSetTagModifiedTime(String guid, long modifiedTime) {
        store(guid, "ModifiedTime", modifiedTime);
    }

    @Implementation
    protected static void nativeSetTagVisible(String guid, boolean visible) {
        set(guid, "Visible", visible);
    }

    @Implementation
    protected static void nativeSetTagWorldCoordinates(String guid, String worldCoordinates) {
        set(guid, "WorldCoordinates", worldCoordinates);
    }

    /**
     * A new, visible tag in the given setup (TagDaoImpl passes the dummy id for a job tag and adds
     * it to the job itself). The triangle, image and view guids name the point it is created at;
     * with a real triangle guid the tag has a position. "Type" stays 0 until nativeSaveTag.
     */
    @Implementation
    protected static String nativeCreateTagAt(String setupGuid, String triangleGuid, String imageGuid, String viewGuid,
                                              boolean affine, int targetType, String name, String description,
                                              String thumbnail) {
        synchronized (EngineStore.class) {
            EngineStore.Record tag = create("tag").put("Name", name).put("Description", description)
                    .put("Visible", true).put("TargetType", targetType).put("ThumbnailFile", thumbnail)
                    .put("Affine", affine).put("HasPosition", isId(triangleGuid));
            if (isId(triangleGuid))
                tag.put("Triangle", triangleGuid).put("Image", imageGuid).put("View", viewGuid);
            if (of(setupGuid, "setup") != null)
                add(setupGuid, "Tags", tag.guid);
            return tag.guid;
        }
    }

    @Implementation
    protected static void nativeSaveTag(String guid, String name, String description, boolean visible, int type,
                                        String data, String thumbnail, String mimeType) {
        synchronized (EngineStore.class) {
            EngineStore.Record tag = EngineStore.get(guid);
            if (tag == null)
                return;
            tag.put("Name", name).put("Description", description).put("Visible", visible).put("Type", type)
                    .put("DataFile", data).put("ThumbnailFile", thumbnail).put("MimeType", mimeType)
                    .put("ModifiedTime", now());
        }
    }

    /**
     * Slots as MoveTagPickerContentFragment calls it: (jobUuid, setupUuid, tagUuid), not the
     * declared (triangleGuid, imageGuid, viewGuid). The tag leaves every job and setup list and
     * joins the setup, or the job when the setup is the dummy id. Returns the tag's guid (null when
     * the tag or the destination is unknown) and reports the job's data as updated, so the open
     * job reloads.
     */
    @Implementation
    protected static String nativeMoveTagTo(String triangleGuid, String imageGuid, String viewGuid) {
        final String jobGuid;
        synchronized (EngineStore.class) {
            EngineStore.Record tag = of(viewGuid, "tag");
            EngineStore.Record destination = isId(imageGuid) ? of(imageGuid, "setup") : of(triangleGuid, "job");
            if (tag == null || destination == null)
                return null;
            for (String kind : new String[]{"job", "setup"})
                for (String owner : EngineStore.all(kind))
                    drop(owner, "Tags", tag.guid);
            add(destination.guid, "Tags", tag.guid);
            tag.put("ModifiedTime", now());
            jobGuid = destination.kind.equals("job") ? destination.guid : jobOf(destination.guid);
        }
        if (jobGuid != null)
            EngineStore.report(() -> EsNotifier.NotifyOnJobDataUpdated(jobGuid));
        return viewGuid;
    }

    @Implementation
    protected static void nativeRemoveTag(String guid) {
        removeTree(guid);
    }

    /**
     * No native sets them: they are read from the configuration file "tag_labels.txt" in the
     * configuration folder given at init, one label a line (blank lines skipped). Null, as the
     * callers allow, before init, without that file or with no label in it.
     */
    @Implementation
    protected static String[] nativeGetPredefinedTagLabels() {
        String folder = ShadowESApplication.configurationPath();
        if (folder == null)
            return null;
        List<String> labels = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(folder, "tag_labels.txt")))) {
            for (String line; (line = reader.readLine()) != null; )
                if (!line.trim().isEmpty())
                    labels.add(line.trim());
        } catch (IOException e) {
            return null;
        }
        return labels.isEmpty() ? null : labels.toArray(new String[0]);
    }

    // ---------------------------------------------------------------- bundles

    @Implementation
    protected static boolean nativeGetBundleVisible(String guid) {
        return bool(guid, "Visible");
    }

    @Implementation
    protected static long nativeGetBundleCreateTime(String guid) {
        return num(guid, "CreateTime");
    }

    @Implementation
    protected static long nativeGetBundleModifiedTime(String guid) {
        return num(guid, "ModifiedTime");
    }

    @Implementation
    protected static String nativeGetBundleName(String guid) {
        return str(guid, "Name");
    }

    @Implementation
    protected static String nativeGetBundleDescription(String guid) {
        return str(guid, "Description");
    }

    @Implementation
    protected static String nativeGetBundleJob(String guid) {
        return jobOf(guid);
    }

    @Implementation
    protected static void nativeSetBundleName(String guid, String name) {
        set(guid, "Name", name);
    }

    @Implementation
    protected static void nativeSetBundleDescription(String guid, String description) {
        set(guid, "Description", description);
    }

    @Implementation
    protected static void nativeSetBundleCreateTime(String guid, long createTime) {
        store(guid, "CreateTime", createTime);
    }

    @Implementation
    protected static void nativeSetBundleModifiedTime(String guid, long modifiedTime) {
        store(guid, "ModifiedTime", modifiedTime);
    }

    @Implementation
    protected static void nativeSetBundleVisible(String guid, boolean visible) {
        set(guid, "Visible", visible);
    }

    @Implementation
    protected static String[] nativeGetBundleSetups(String guid) {
        return list(guid, "Setups");
    }

    @Implementation
    protected static String[] nativeGetBundleThumbnails(String guid) {
        return list(guid, "Thumbnails");
    }

    /** The setup takes the bundle's job as its "Job". */
    @Implementation
    protected static void nativeAddBundleSetup(String guid, String setupGuid) {
        add(guid, "Setups", setupGuid);
        String job = jobOf(guid);
        if (job != null)
            store(setupGuid, "Job", job);
    }

    @Implementation
    protected static void nativeRemoveBundleSetup(String guid, String setupGuid) {
        drop(guid, "Setups", setupGuid);
    }

    @Implementation
    protected static void nativeAddBundleThumbnail(String guid, String thumbnailGuid) {
        add(guid, "Thumbnails", thumbnailGuid);
    }

    @Implementation
    protected static void nativeRemoveBundleThumbnail(String guid, String thumbnailGuid) {
        drop(guid, "Thumbnails", thumbnailGuid);
    }

    /** Removes the bundle with its setups and thumbnails. */
    @Implementation
    protected static void nativeRemoveBundle(String guid) {
        removeTree(guid);
    }

    // ---------------------------------------------------------------- links

    @Implementation
    protected static String nativeGetLinkFromSetup(String guid) {
        return str(guid, "FromSetup");
    }

    @Implementation
    protected static String nativeGetLinkToSetup(String guid) {
        return str(guid, "ToSetup");
    }

    @Implementation
    protected static int nativeGetLinkType(String guid) {
        return (int) num(guid, "Type");
    }

    @Implementation
    protected static double nativeGetLinkQuality(String guid) {
        Object value = get(guid, "Quality");
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    @Implementation
    protected static void nativeSetLinkType(String guid, int type) {
        set(guid, "Type", type);
    }

    @Implementation
    protected static void nativeSetLinkFromSetup(String guid, String fromSetup) {
        set(guid, "FromSetup", fromSetup);
    }

    @Implementation
    protected static void nativeSetLinkToSetup(String guid, String toSetup) {
        set(guid, "ToSetup", toSetup);
    }

    @Implementation
    protected static void nativeSetLinkQuality(String guid, double quality) {
        set(guid, "Quality", quality);
    }

    /** The link joins the setups' "Links" lists through nativeAddSetupLink, as membership does. */
    @Implementation
    protected static String nativeCreateLink(int type, String fromSetup, String toSetup) {
        return create("link").put("Type", type).put("FromSetup", fromSetup).put("ToSetup", toSetup).guid;
    }

    @Implementation
    protected static void nativeRemoveLink(String guid) {
        EngineStore.remove(guid);
    }

    // ---------------------------------------------------------------- targets

    /** The target type of a (target) tag. */
    @Implementation
    protected static int nativeGetTargetType(String guid) {
        return (int) num(guid, "TargetType");
    }

    @Implementation
    protected static void nativeSetTargetType(String guid, int targetType) {
        set(guid, "TargetType", targetType);
    }

    // ---------------------------------------------------------------- thumbnails

    @Implementation
    protected static String nativeCreateThumbnail(String data) {
        return create("thumbnail").put("DataReference", data).guid;
    }

    @Implementation
    protected static String nativeGetThumbnailDataReference(String guid) {
        return str(guid, "DataReference");
    }

    @Implementation
    protected static void nativeSetThumbnailDataReference(String guid, String dataReference) {
        set(guid, "DataReference", dataReference);
    }

    @Implementation
    protected static void nativeRemoveThumbnail(String guid) {
        EngineStore.remove(guid);
    }

    // ---------------------------------------------------------------- background maps

    @Implementation
    protected static void nativeRemoveBackgroundMap(String guid) {
        EngineStore.remove(guid);
    }

    @Implementation
    protected static String nativeCreateBackgroundMap(String name, String description, String dataReference) {
        return create("map").put("Name", name).put("Description", description).put("DataReference", dataReference).guid;
    }

    @Implementation
    protected static String nativeGetBackgroundMapName(String guid) {
        return str(guid, "Name");
    }

    @Implementation
    protected static String nativeGetBackgroundMapDescription(String guid) {
        return str(guid, "Description");
    }

    @Implementation
    protected static String nativeGetBackgroundMapDataReference(String guid) {
        return str(guid, "DataReference");
    }

    @Implementation
    protected static void nativeSetBackgroundMapName(String guid, String name) {
        set(guid, "Name", name);
    }

    @Implementation
    protected static void nativeSetBackgroundMapDescription(String guid, String description) {
        set(guid, "Description", description);
    }

    @Implementation
    protected static void nativeSetBackgroundMapDataReference(String guid, String data) {
        set(guid, "DataReference", data);
    }
}
