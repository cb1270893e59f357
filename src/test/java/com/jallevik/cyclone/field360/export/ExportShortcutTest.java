/*
 * Tests the export shortcuts end to end. It seeds files in each of the app's storage folders and
 * launches the one activity that answers a shortcut action. It then answers that activity's
 * document-picker request with a content URI backed by a cache file and reads the written zip
 * back. The data export must hold only files and databases entries, and the service report only
 * logs and databases entries. Each entry's compressed size shows whether it was deflated or
 * stored. In both cases the progress dialog's maximum must equal the total uncompressed size in
 * kB.
 */
package com.jallevik.cyclone.field360.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jallevik.cyclone.field360.activities.ExportShortcutActivity;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.jallevik.cyclone.field360.util.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class ExportShortcutTest {

    private final AppDriver mApp = new AppDriver();

    @After
    public void tearDown() {
        mApp.close();
    }

    /**
     * Writes the given number of zero bytes, creating parent folders first so nested names such as
     * job/notes.txt work; an existing file is overwritten.
     */
    private static void write(String folder, String name, int bytes) throws IOException {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /** Files in each of the app's folders; zeros, so that a deflated entry shrinks and a stored one does not. */
    private static void appFiles() throws IOException {
        // 2 * 1024 * 1024 = 2097152 zero bytes, large enough that a deflated copy falls far below
        // the 20000-byte bound checked later.
        write(FileUtils.getApplicationFilesStorage(), "job/notes.txt", 2 * 1024 * 1024);
        write(FileUtils.getApplicationFilesStorage(), "job/photo.JPG", 4096);
        // The .JPG and .zip names and the Job.LWPO folder are the cases the data export test
        // expects to be stored, not deflated.
        write(FileUtils.getApplicationFilesStorage(), "job/scan.zip", 4096);
        write(FileUtils.getApplicationFilesStorage(), "Job.LWPO/cloud.bin", 4096);
        write(FileUtils.getApplicationDatabaseStorage(), "jobs.db", 4096);
        write(FileUtils.getApplicationLogFilesStorage(), "app.log", 4096);
        // External-file and lookup-table folders are seeded too, so the prefix checks show both
        // exports leave them out.
        write(FileUtils.getApplicationExternalFilesStorage(), "import.bin", 4096);
        write(FileUtils.getApplicationLookupTablesStorage(), "lut.bin", 4096);
    }

    /**
     * The launcher's shortcut action reaches the export activity, which asks the document picker for
     * a zip; the user picks a new file, and the zip is written there with its progress shown.
     */
    private Map<String, ZipEntry> export(String action) throws IOException {
        // Limiting the query to the app's own package and requiring exactly one match proves a
        // single activity handles the action. Its component is then set explicitly before
        // starting.
        Intent shortcut = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(shortcut, 0);
        assertEquals(1, found.size());
        mApp.start(shortcut.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        // The export's first and only outside request must be to the system document picker.
        assertEquals(Collections.singletonList(Intent.ACTION_CREATE_DOCUMENT), mApp.externalIntents());

        Activity export = mApp.top();
        // Rebuilds the request the activity made. receiveResult matches the result to that earlier
        // request, so action, category and type must equal what the activity asked with.
        Intent asked = new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/zip");
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.zip");
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Apicked.zip");
        // Writes to the picked document URI land in a real cache file, which is opened as a
        // ZipFile below.
        shadowOf(export.getContentResolver()).registerOutputStream(document, new FileOutputStream(zip));
        shadowOf(export).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(document));
        // Lets the zip writing and the activity's finish run before anything is checked.
        mApp.settle();

        assertNull("the export closes when the zip is written", mApp.top());
        Map<String, ZipEntry> entries = new HashMap<>();
        long total = 0;
        try (ZipFile written = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(written.entries())) {
                entries.put(entry.getName(), entry);
                // getSize is the uncompressed length, so total sums every file taken. For example,
                // entries of 2097152, 4096 and 4096 bytes total 2105344, and integer division
                // gives a maximum of 2056.
                total += entry.getSize();
            }
        }
        // The progress dialog counts in kB up to the size of all the files taken.
        assertEquals(total / 1024, ((ProgressDialog) ShadowDialog.getLatestDialog()).getMax());
        return entries;
    }

    @Test
    public void theDataExportZipsTheFilesAndDatabasesFolders() throws IOException {
        appFiles();
        Map<String, ZipEntry> zip = export(ExportShortcutActivity.ACTION_EXPORT_DATA);

        List<String> names = new ArrayList<>(zip.keySet());
        Collections.sort(names);
        // Every entry must sit under files/ or databases/, which shows logs, external files and
        // lookup tables are excluded.
        for (String name : names)
            assertTrue(name, name.startsWith("files/") || name.startsWith("databases/"));
        assertTrue(names.toString(), names.containsAll(List.of("databases/jobs.db", "files/Job.LWPO/cloud.bin",
                "files/job/notes.txt", "files/job/photo.JPG", "files/job/scan.zip")));

        // Compressed size tells the methods apart. Deflated zeros shrink far below their length,
        // while a stored entry keeps at least its full 4096 bytes.
        assertTrue("deflated", zip.get("files/job/notes.txt").getCompressedSize() < 20000);
        assertTrue("deflated", zip.get("databases/jobs.db").getCompressedSize() < 4096);
        for (String stored : new String[] {"files/job/photo.JPG", "files/job/scan.zip", "files/Job.LWPO/cloud.bin"})
            assertTrue("stored " + stored, zip.get(stored).getCompressedSize() >= 4096);
    }

    @Test
    public void theServiceReportZipsTheLogsAndDatabasesFolders() throws IOException {
        appFiles();
        // A large log is added only here, so the service report's logs can be seen to be deflated
        // as well.
        write(FileUtils.getApplicationLogFilesStorage(), "engine.log", 2 * 1024 * 1024);
        Map<String, ZipEntry> zip = export(ExportShortcutActivity.ACTION_SERVICE_REPORT);

        // No files/ entry may appear in a service report.
        for (String name : zip.keySet())
            assertTrue(name, name.startsWith("logs/") || name.startsWith("databases/"));
        assertTrue(zip.keySet().toString(), zip.keySet().containsAll(List.of("databases/jobs.db", "logs/app.log", "logs/engine.log")));
        assertTrue("deflated", zip.get("logs/engine.log").getCompressedSize() < 20000);
    }
}
