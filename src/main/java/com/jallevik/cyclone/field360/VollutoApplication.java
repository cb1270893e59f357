/*
 * An Application subclass that keeps a static reference to the running instance, loads the native
 * library and creates keys when the process starts. An explicit initialize call then passes
 * display metrics, the device class, storage paths and an instance id to the native layer, and
 * returns early once the native side reports it is already initialized. After that setup it
 * forwards process foreground and background changes to native code and logs a launch report. It
 * then copies files from the public Downloads/CycloneField360 folder into the app's external files
 * storage, through MediaStore on Android 10 and later and through direct file access below that.
 */
package com.jallevik.cyclone.field360;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESLogger;
import com.jallevik.cyclone.field360.util.DeviceClass;
import com.jallevik.cyclone.field360.util.FileUtils;
import com.jallevik.cyclone.field360.util.InstanceId;
import com.jallevik.cyclone.field360.util.LoginUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class VollutoApplication extends Application
{
    /**
     * Returns the instance stored in onCreate, which is null until onCreate has run.
     */
    public static VollutoApplication getApplication()
    {
        return sApplication;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Stored first, so getApplication already returns this instance while the later steps run.
        sApplication = this;

        // The native methods of ESApplication and ESLogger called later can only run once this
        // library is loaded, and onCreate runs before initialize.
        System.loadLibrary("EsFramework");
        LoginUtil.createNewKeys();
    }

    public void initialize()
    {
        // A second call returns here before it registers another lifecycle observer or copies the
        // files again.
        if (ESApplication.nativeApplicationIsInitialized())
        {
            return;
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        DeviceClass deviceClass = DeviceClass.getInstance(getResources());
        // isBigScreen true gives DISPLAY_TYPE_TABLET (1), otherwise DISPLAY_TYPE_PHONE (0).
        int deviceType = deviceClass.isBigScreen() ? DISPLAY_TYPE_TABLET : DISPLAY_TYPE_PHONE;

        // The argument order must match what the native init expects; every path comes from
        // FileUtils.
        ESApplication.nativeApplicationInit(deviceType, metrics.density, metrics.densityDpi,
                metrics.widthPixels, metrics.heightPixels, FileUtils.getApplicationFilesStorage(),
                FileUtils.getApplicationExternalFilesStorage(), FileUtils.getApplicationDatabaseStorage(),
                FileUtils.getApplicationCacheStorage(), FileUtils.getApplicationLogFilesStorage(),
                FileUtils.getApplicationLookupTablesStorage(), InstanceId.get());

        ESApplication.nativeSetAssetManager(getAssets());

        // ProcessLifecycleOwner reports the whole process, calling onResume when the first
        // activity resumes and onPause once the last one pauses.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                ESLogger.LogInfo(TAG,"onResume -> invoking enterForeground");
                ESApplication.nativeApplicationEnterForeground();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                ESLogger.LogInfo(TAG,"onPause -> invoking enterBackground");
                ESApplication.nativeApplicationEnterBackground();
            }
        });

        logLaunchReport();

        // Q is API 29, and from that level on the MediaStore Downloads collection is queried
        // instead of reading the public directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CopyExternalConfigurationFiles();
        } else {
            CopyExternalConfigurationFilesLegacy();
        }
    }

    @SuppressLint("DefaultLocale")
    private static void logLaunchReport() {

        final String appVersion = "3.0.0.900088";

        String report = String.format("\n" +
                        "    App Version: %s\n" +
                        "    Device     : %s (%s, %s)\n" +
                        "    OS         : Android %s, SDK %d",
                appVersion,
                Build.MODEL, Build.DEVICE, Build.PRODUCT,
                Build.VERSION.RELEASE, Build.VERSION.SDK_INT);

        ESLogger.LogInfo("Launch report:", report);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void CopyExternalConfigurationFiles() {
        String[] projection = {
                MediaStore.Downloads._ID,
                MediaStore.Downloads.DATA
        };
        String[] selectionArgs = new String[] {
                new String("Download/CycloneField360/")
        };
        // The equality test matches only rows whose relative path is exactly this folder, so files
        // in its subfolders are not picked up.
        String selection = MediaStore.Downloads.RELATIVE_PATH + " = ?";
        try (Cursor cursor = getContentResolver().query(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                MediaStore.Downloads.RELATIVE_PATH + " ASC"
        )) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID);
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Downloads.DATA);
            // Each row is copied separately, and a failure on one file is logged before the loop
            // moves on to the next.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                Uri contentUri = ContentUris.withAppendedId(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        id
                );
                // for example: /storage/emulated/0/Download/CycloneField360/filename.ext
                String dataPathOld = cursor.getString(dataColumn);
                // for example: filename.ext
                String fileName = dataPathOld.substring( dataPathOld.lastIndexOf("/") + 1);
                // This is plain concatenation, so the storage path has to end with a separator.
                String dataPathNew = FileUtils.getApplicationExternalFilesStorage() + fileName;

                // copy stream
                ContentResolver resolver = this.getApplicationContext().getContentResolver();
                ESLogger.LogInfo(TAG, "Copying " + dataPathOld + " to " + dataPathNew);
                try (InputStream inStream = resolver.openInputStream(contentUri)) {
                    // The false flag truncates the target, so an existing file with the same name
                    // is replaced.
                    try (FileOutputStream outStream = new FileOutputStream(dataPathNew, false)) {
                        byte[] buffer = new byte[10240];
                        int count;
                        while ((count = inStream.read(buffer)) != -1) {
                            outStream.write(buffer, 0, count);
                        }
                    } catch (Exception exp) {
                        ESLogger.LogInfo(TAG, "Error opening output stream " + exp.getMessage());
                    }
                } catch (Exception exp) {
                    ESLogger.LogInfo(TAG, "Error opening input stream " + exp.getMessage());
                }
            }
        } catch (Exception exp) {
            // If the query or a column lookup fails, the error lands here and no file is copied.
            ESLogger.LogInfo(TAG, "Error copying runtime config files " + exp.getMessage());
        }
    }

    private void CopyExternalConfigurationFilesLegacy() {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File files = new File(downloads.getAbsolutePath() + File.separator + "CycloneField360");

        // When the folder is missing, nothing is copied and nothing is logged.
        if(files.exists() && files.isDirectory()) {
            File[] fileList = files.listFiles();
            // listFiles() returns null when the directory cannot be read
            if (fileList == null) {
                return;
            }
            for(File file : fileList) {
                // Only regular files are copied; subdirectories are skipped and not entered.
                if(file.isFile()) {
                    String newPath = FileUtils.getApplicationExternalFilesStorage() + file.getName();
                    ESLogger.LogInfo(TAG, "Copying " +  file.getAbsoluteFile() + " to " + newPath);
                    FileUtils.writeToFile(file.getAbsolutePath(), newPath);
                }
            }
        }
    }

    private static final String TAG = "VollutoApplication";
    private static VollutoApplication sApplication;

    /**
     * These values are passed as deviceType to nativeApplicationInit.
     */
    private static final int DISPLAY_TYPE_PHONE = 0;
    private static final int DISPLAY_TYPE_TABLET = 1;
}
