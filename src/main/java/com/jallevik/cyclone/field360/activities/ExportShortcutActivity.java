/*
 * Lets a shortcut intent export app files into a zip document the user picks, with a progress
 * dialog shown until it is done. The activity opens the system document creator for one of two
 * actions. It then adds a retained progress fragment that holds the picked URI, and each fragment
 * subclass supplies a per-file filter that chooses deflate, level 0 or skip. A Zipper worker
 * thread walks the app folder root, collects the accepted files, streams them into the zip and
 * posts ExportProgress and ExportFinished events over EventBus. The fragment updates its dialog
 * from those events, deletes the document on any result other than SUCCESS, and finishes the
 * activity; a new export starts a zipper only while the shared static field is null.
 */
package com.jallevik.cyclone.field360.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivivan.espresso.framework.events.Event;
import com.jallevik.cyclone.field360.activities.base.AppCompatBaseActivity;
import com.jallevik.cyclone.field360.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExportShortcutActivity extends AppCompatBaseActivity {
    /**
     * Intent actions the shortcut may carry; each one picks the suggested file name and the
     * fragment whose filter decides the zip contents.
     */
    public static final String ACTION_EXPORT_DATA = "com.jallevik.cyclone.field360.action.EXPORT_DATA";
    public static final String ACTION_SERVICE_REPORT = "com.jallevik.cyclone.field360.action.SERVICE_REPORT";
    private static final String TAG = "Export";
    /**
     * Request codes that tell the two document-picker results apart in onActivityResult.
     */
    private static final int REQUEST_EXPORT_DATA = 101;
    private static final int REQUEST_SERVICE_REPORT = 102;

    private static final String ARG_OUT_URI = "arg.OUT_URI";
    /**
     * Each copy step reads up to 128 KiB, and output to the document is buffered in 1 MiB blocks.
     */
    private static final int IN_BUFFER_SIZE = 128 * 1024;
    private static final int OUT_BUFFER_SIZE = 1024 * 1024;
    /**
     * A progress event is posted on every 7th read, so with full 128 KiB reads that is about every
     * 896 KiB.
     */
    private static final int PROGRESS_FREQUENCY = 7;
    /**
     * Gives the yyMMdd_HHmmss prefix of the suggested file name.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyMMdd_HHmmss");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // keep the screen on while exporting
        Log.d(TAG, "Shortcut action " + getIntent().getAction());

        // Only a matching action opens the document creator for a zip; the name passed is a
        // suggestion the user may edit.
        if (ACTION_EXPORT_DATA.equals(getIntent().getAction())) {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/zip");
            intent.putExtra(Intent.EXTRA_TITLE, TIMESTAMP_FORMAT.format(new Date()) + "_field360_data_report.zip");
            startActivityForResult(intent, REQUEST_EXPORT_DATA);
        }

        if (ACTION_SERVICE_REPORT.equals(getIntent().getAction())) {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/zip");
            intent.putExtra(Intent.EXTRA_TITLE, TIMESTAMP_FORMAT.format(new Date()) + "_field360_log_report.zip");
            startActivityForResult(intent, REQUEST_SERVICE_REPORT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // A progress fragment is added only when the picker returned OK with a document URI; if
        // the picker was cancelled, nothing is added.
        if (REQUEST_EXPORT_DATA == requestCode && Activity.RESULT_OK == resultCode && null != resultData && null != resultData.getData()) {
            getFragmentManager().beginTransaction()
                    .add(ExportDataControlFragment.newInstance(resultData.getData()), "progress")
                    .commit();
        }

        if (REQUEST_SERVICE_REPORT == requestCode && Activity.RESULT_OK == resultCode && null != resultData && null != resultData.getData()) {
            getFragmentManager().beginTransaction()
                    .add(ServiceReportControlFragment.newInstance(resultData.getData()), "progress")
                    .commit();
        }
    }

    /**
     * A retained progress dialog that starts the export, listens for its events and cleans up;
     * subclasses supply the filter through createZipper.
     */
    public static abstract class ControlFragment extends DialogFragment {
        /**
         * Static, so it survives re-attachment of the retained fragment and is shared by both
         * subclasses; while non-null, no new export is started.
         */
        private static Zipper zipper;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // start zipper
            if (null == zipper) {
                try {
                    zipper = createZipper(getUri());
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "Cannot open output file " + e);
                    EventBus.getDefault().post(new ExportFinished(ExportFinished.Result.ERROR));
                }
            }
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // Subscribed from the first attach until destroy, so events posted while the retained
            // fragment is detached are delivered once it is attached again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        @Override
        public void onDestroy() {
            // Stopping the worker posts CANCEL. This fragment unregisters only afterwards, so it
            // still receives that event, and the partial file is deleted.
            if (null != zipper) {
                zipper.cancel();
            }
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setIndeterminate(false);
            // The dialog can be cancelled with back but not by touching outside it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Shows progress and max, both in kB as ExportProgress sends them.
            dialog.setProgressNumberFormat("%1dkB/%2dkB");
            return dialog;
        }

        @Subscribe
        public void onProgress(ExportProgress event) {
            // getDialog() is null before onCreateDialog and after dismissal, and progress events
            // that arrive then are dropped.
            ProgressDialog dialog = (ProgressDialog) getDialog();
            if (null != dialog) {
                dialog.setProgress(event.getProgress());
                dialog.setMax(event.getProgressMax());
            }
        }

        /**
         * Runs on the main thread because the worker posts SUCCESS and ERROR from its own thread,
         * and this handler touches the activity.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onFinished(ExportFinished event) {
            Activity activity = getActivity();
            if (null != activity) {
                // Any result other than SUCCESS, including the CANCEL posted from onDestroy,
                // removes the partial document; a failed delete is only logged.
                if (ExportFinished.Result.SUCCESS != event.getResult()) {
                    Log.d(TAG, "Deleting incomplete output file " + event.getResult());
                    try {
                        DocumentsContract.deleteDocument(activity.getContentResolver(), getUri());
                    } catch (IOException e) {
                        Log.d(TAG, "Cannot delete incomplete file " + e);
                    }
                }
                // Cleared before finish(), because finishing the activity destroys this fragment,
                // and a non-null zipper at that point would make onDestroy post CANCEL and delete
                // the finished file.
                zipper = null; // release zipper
                activity.finish();
            }
        }

        /**
         * Reads back the URI that newInstance stored in the arguments.
         */
        protected Uri getUri() {
            return getArguments().getParcelable(ARG_OUT_URI);
        }

        /**
         * Must open the output and return a Zipper, which is already running; an IOException here
         * is reported as ERROR by onActivityCreated.
         */
        protected abstract Zipper createZipper(@NonNull Uri uri) throws IOException;
    }

    public static class ServiceReportControlFragment extends ControlFragment {
        /**
         * Retained so the running export and its dialog survive configuration changes; the URI
         * travels in the arguments bundle.
         */
        public static ServiceReportControlFragment newInstance(Uri uri) {
            Bundle args = new Bundle();
            args.putParcelable(ARG_OUT_URI, uri);
            ServiceReportControlFragment fragment = new ServiceReportControlFragment();
            fragment.setRetainInstance(true);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected Zipper createZipper(@NonNull Uri uri) throws IOException {
            // Opens the picked document for writing; the Zipper constructor starts the worker at
            // once.
            return new Zipper(getActivity().getContentResolver().openOutputStream(uri), this::filter);
        }

        /**
         * Decide whether to export this file
         *
         * @return 8 = deflate
         * 0 = no compression
         * -1 = skip file
         */
        private int filter(File file) {
            // Only files whose absolute path starts with the log or database storage path are
            // exported, all deflated; every other file gets -1 and is skipped.
            String pathNames = file.getAbsolutePath();
            if (pathNames.startsWith(FileUtils.getApplicationLogFilesStorage()) ||
                    pathNames.startsWith(FileUtils.getApplicationDatabaseStorage())) {
                return ZipEntry.DEFLATED;
            }
            return -1;
        }
    }

    public static class ExportDataControlFragment extends ControlFragment {
        public static ExportDataControlFragment newInstance(Uri uri) {
            Bundle args = new Bundle();
            args.putParcelable(ARG_OUT_URI, uri);
            ExportDataControlFragment fragment = new ExportDataControlFragment();
            fragment.setRetainInstance(true);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected Zipper createZipper(@NonNull Uri uri) throws IOException {
            return new Zipper(getActivity().getContentResolver().openOutputStream(uri), this::filter);
        }

        /**
         * Decide whether to export this file
         *
         * @return 8 = deflate
         * 0 = no compression
         * -1 = skip file
         */
        private int filter(File file) {
            // Files under the files or database storage are kept, and data that is already
            // compressed gets level 0. For example, photo.JPG lowercases to photo.jpg and is
            // stored, notes.txt is deflated, and a file outside both roots gets -1.
            String pathNames = file.getAbsolutePath();
            if (pathNames.startsWith(FileUtils.getApplicationFilesStorage()) ||
                    pathNames.startsWith(FileUtils.getApplicationDatabaseStorage())) {
                pathNames = pathNames.toLowerCase();
                String fname = file.getName().toLowerCase();
                // A path that contains this substring, in any letter case, is stored without
                // compression.
                if (pathNames.toLowerCase().contains("lwpo")) {
                    return ZipEntry.STORED;
                } else if (fname.endsWith("png") || fname.endsWith("jpg") || fname.endsWith("jpeg")) { // image...
                    return ZipEntry.STORED;
                } else if (fname.endsWith("zip")) { // zip
                    return ZipEntry.STORED;
                } else {
                    return ZipEntry.DEFLATED;
                }
            }
            return -1;
        }
    }

    /**
     * Runs one export on its own thread, started by the constructor; cancel may be called from the
     * main thread while the export runs.
     */
    private static class Zipper {
        private final ZipFileTreeFilter filter;
        private final OutputStream out;
        private final Thread thread;
        /**
         * The TreeMap orders entries by path, so the archive order is stable; each value is
         * ZipEntry.DEFLATED or ZipEntry.STORED.
         */
        private final Map<File, Integer> files = new TreeMap<>();
        /**
         * Sum of the accepted files' lengths in bytes, used as the progress maximum.
         */
        private long totalSize = 0;
        /**
         * Kept as a field so cancel can close the current input from another thread.
         */
        private InputStream src;
        private ZipOutputStream zip;

        Zipper(OutputStream out, ZipFileTreeFilter filter) {
            this.out = out;
            this.filter = filter;
            this.thread = new Thread(this::zip);
            this.thread.start();
        }

        /**
         * Cancels ongoing operation and closes streams.
         */
        void cancel() {
            // CANCEL is posted before the interrupt, so when the worker later fails it sees the
            // interrupt flag and posts no ERROR. Closing src makes the worker's next read throw.
            EventBus.getDefault().post(new ExportFinished(ExportFinished.Result.CANCEL));

            thread.interrupt();
            FileUtils.closeQuietly(src);
            FileUtils.closeQuietly(out);
        }

        private void zip() {
            Log.d(TAG, "Zipping content");

            // collect files
            File root = new File(FileUtils.getApplicationFoldersRoot());
            // Collecting runs on the worker thread before any writing, so totalSize is complete
            // before the first progress event.
            FileUtils.walkFileTree(root, new FileUtils.FileTreeVisitor() {
                @Override
                public Result onFile(File file) {
                    if (null != filter) {
                        int compression = filter.onFile(file);
                        // Any other filter value, such as -1, leaves the file out.
                        if (ZipEntry.DEFLATED == compression || ZipEntry.STORED == compression) {
                            files.put(file, compression);
                            totalSize += file.length();
                        }
                    } else {
                        files.put(file, ZipEntry.DEFLATED);
                    }
                    return Result.CONTINUE;
                }
            });

            try {
                zip = new ZipOutputStream(new BufferedOutputStream(out, OUT_BUFFER_SIZE));
                byte[] buffer = new byte[IN_BUFFER_SIZE];
                int len;
                long done = 0;
                int progressTick = 0;
                for (Map.Entry<File, Integer> e : files.entrySet()) {
                    File file = e.getKey();
                    Log.d(TAG, "Adding file to zip " + file);

                    // The entry method stays at the stream default, so STORED files are written as
                    // deflate entries at level 0; this avoids the size and CRC that the STORED
                    // method needs before writing.
                    zip.setLevel(ZipEntry.STORED == e.getValue() ? Deflater.NO_COMPRESSION : Deflater.DEFAULT_COMPRESSION);
                    // The entry name is the file's path relative to the walked root, as
                    // FileUtils.relativize gives it.
                    zip.putNextEntry(new ZipEntry(FileUtils.relativize(root, file)));
                    src = new FileInputStream(file);
                    while (-1 != (len = src.read(buffer))) {
                        zip.write(buffer, 0, len);
                        done += len;

                        progressTick++;
                        // For example, 7 full reads give done = 917504 bytes, which is posted as
                        // 896 kB out of totalSize / 1024.
                        if (0 == (progressTick % PROGRESS_FREQUENCY)) {
                            EventBus.getDefault().post(new ExportProgress((int) (done / 1024), (int) (totalSize / 1024)));
                        }

                        // Checked after each chunk; isInterrupted leaves the flag set, so the
                        // catch block can still see it.
                        if (thread.isInterrupted()) {
                            throw new InterruptedIOException();
                        }
                    }
                    FileUtils.closeQuietly(src);
                }
                // Closing writes the zip's central directory, and SUCCESS is posted only after
                // that completes.
                zip.close();
                EventBus.getDefault().post(new ExportFinished(ExportFinished.Result.SUCCESS));

            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "Error while exporting " + e);
                // finish only if thread has not been interrupted already
                if (!thread.isInterrupted()) {
                    EventBus.getDefault().post(new ExportFinished(ExportFinished.Result.ERROR));
                }
            } finally {
                // Runs on every path, even though cancel or zip.close() may already have closed
                // these streams.
                FileUtils.closeQuietly(src);
                FileUtils.closeQuietly(zip);
                FileUtils.closeQuietly(out);
            }
        }
    }

    /**
     * Returns ZipEntry.DEFLATED or ZipEntry.STORED to include a file; any other value skips it.
     */
    private interface ZipFileTreeFilter {
        int onFile(File file);
    }


    /**
     * Bytes done and total, both divided by 1024, posted from the worker thread.
     */
    public static class ExportProgress extends Event {
        private int progress;
        private int progressMax;

        public ExportProgress(int progress, int progressMax) {
            super("DataExportProgress");
            this.progress = progress;
            this.progressMax = progressMax;
        }

        public int getProgress() {
            return progress;
        }

        public int getProgressMax() {
            return progressMax;
        }
    }

    /**
     * The final outcome of an export: SUCCESS and ERROR come from the worker, CANCEL from
     * Zipper.cancel, and ERROR also from a failed open.
     */
    public static class ExportFinished extends Event {
        private Result result;

        public ExportFinished(Result result) {
            super("DataExportFinished");
            this.result = result;
        }

        public Result getResult() {
            return result;
        }

        enum Result {SUCCESS, ERROR, CANCEL}

    }

}
