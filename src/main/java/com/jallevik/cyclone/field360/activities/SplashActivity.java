/*
 * Startup gate that decides where the app goes after launch. When the base class reports granted
 * permissions, it first requires the licence agreement. It then moves any files left in the public
 * storage root into private storage on a background thread and restarts the process. When no
 * public root remains, it initializes the application and starts the update check. Its callback
 * either runs the native storage migration, whose completion arrives as a
 * DataMigrationCompletedEvent on the EventBus, or goes straight to doLogin. doLogin routes to
 * login or the job browser from the stored licence timestamp.
 */
package com.jallevik.cyclone.field360.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.events.Event;
import com.mivivan.espresso.framework.events.datasync.DataMigrationCompletedEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.VollutoApplication;
import com.jallevik.cyclone.field360.activities.base.CheckPermissionsActivity;
import com.jallevik.cyclone.field360.activities.jobbrowser.JobBrowserActivity;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.util.FileUtils.FileTreeVisitor;
import com.jallevik.cyclone.field360.util.LoginUtil;
import com.jallevik.cyclone.field360.util.hockey.Hockeyapp;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import net.hockeyapp.android.HockeyappListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static com.jallevik.cyclone.field360.util.FileUtils.getApplicationCacheStorage;
import static com.jallevik.cyclone.field360.util.FileUtils.getApplicationFoldersCachePublic;
import static com.jallevik.cyclone.field360.util.FileUtils.getApplicationFoldersRoot;
import static com.jallevik.cyclone.field360.util.FileUtils.getApplicationFoldersRootPublic;
import static com.jallevik.cyclone.field360.util.FileUtils.getApplicationLogFilesStorage;
import static com.jallevik.cyclone.field360.util.FileUtils.relativize;
import static com.jallevik.cyclone.field360.util.FileUtils.walkFileTree;
import static com.jallevik.cyclone.field360.util.FileUtils.writeToFile;

public class SplashActivity extends CheckPermissionsActivity implements HockeyappListener {

  private static final String TAG            = SplashActivity.class.getSimpleName();
  private static final String TAG_MIGRATION  = "Migrate";

  /**
   * Request code passed to startActivityForResult for the agreement screen and matched again in
   * onActivityResult.
   */
  private static final int LICENCE_AGREEMENT_ACTIVITY_REQUEST_CODE = 0xFFFF;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the display awake while this activity is in front, so a long migration is not
    // interrupted by the screen timing out.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The subscription lives only between onResume and onPause, so an event posted while paused is
    // not received here.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onEvent(Event event) {
    if (event instanceof DataMigrationCompletedEvent) {
      doLogin();
    }
  }

  @Override
  public void checkForUpdatesDone() {
    if (!ESApplication.nativeApplicationIsStorageDataMigrated()) {
      migrateData();
    } else {
      doLogin();
    }
  }

  /**
   * The dialog cannot be cancelled, so the user waits until the completion event triggers doLogin,
   * which leaves this activity.
   */
  private void migrateData() {
    final ProgressDialog migrationProgressDialog = new ProgressDialog(this);
    migrationProgressDialog.setMessage(getString(R.string.string_migrating_data_message));
    migrationProgressDialog.setIndeterminate(true);
    migrationProgressDialog.setCancelable(false);
    migrationProgressDialog.show();
    ESApplication.nativeApplicationMigrateStorageData();
  }

  /**
   * Runs four passes over the file trees: count, purge cache and log files in the old root, empty
   * the destination and cache storage, then move the remaining files. It ends by restarting the
   * process.
   */
  private void migrateDataToPrivateStorage() {
    final ProgressDialog progressIndicator = new ProgressDialog(this);
    progressIndicator.setMessage(getString(R.string.string_migrating_data_message));
    progressIndicator.setIndeterminate(true);
    progressIndicator.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressIndicator.setCancelable(false);
    progressIndicator.show();

    AsyncTask.execute(new Runnable() {
      final File oldRoot = new File(getApplicationFoldersRootPublic());
      final File newRoot = new File(getApplicationFoldersRoot());
      // Holds only the last path segment of the public cache and log folders.
      final Set<String> excludedFolders = new TreeSet<>(Arrays.asList(
          new File(getApplicationFoldersCachePublic()).getName(),
          new File(getApplicationLogFilesStorage()).getName()));
      // Written on the background thread and read or incremented inside UI-thread lambdas.
      int progress, filesToDelete, filesToCopy;
      long bytesToCopy;
      
      // True when the directory's absolute path contains either excluded name anywhere, so
      // subfolders of the cache or log folders count as purgeable too.
      private boolean isPurgeable(File dir) {
        for (String excludedFolder: excludedFolders) {
          if (dir.getAbsolutePath().contains(excludedFolder)) {
            return true;
          }
        }
        return false;
      }
      
      @Override
      public void run() {
        Log.d(TAG_MIGRATION, "Inspecting storage"); 
        // Counting pass only; nothing is changed on disk yet.
        walkFileTree(oldRoot, new FileTreeVisitor() {
          @Override
          public Result onFile(File file) {
            File dir = file.getParentFile();
            
            if (isPurgeable(dir)) {
              filesToDelete++;
            } else {
              filesToCopy++;
              bytesToCopy += file.length();
            }
            
            return Result.CONTINUE;
          }
        });
        progress = 0;
        
        Log.d(TAG_MIGRATION, "Files to delete: " + filesToDelete);
        Log.d(TAG_MIGRATION, "Files to copy: " + filesToCopy + " (total size: " + bytesToCopy + ")");
        
        runOnUiThread(() -> {
          progressIndicator.setIndeterminate(false);
          // Deleted files weigh one unit each and copied data one unit per KiB; for example 3
          // files to delete and 10240 bytes to copy give a maximum of 3 + 10 = 13.
          progressIndicator.setMax((int) (filesToDelete + bytesToCopy / 1024));
          progressIndicator.setProgress(0);
        });
        
        Log.d(TAG_MIGRATION, "Purging cache and logs");
        walkFileTree(oldRoot, new FileTreeVisitor() {
          @Override
          public Result onFile(File file) {
            File dir = file.getParentFile();
            
            if (isPurgeable(dir)) {
              file.delete();
              // Each deleted file advances the bar by one unit.
              runOnUiThread(() -> progressIndicator.setProgress(++progress));
            }
            
            return Result.CONTINUE;
          }
          
          @Override 
          public Result onExitDir(File dir) {
            if (isPurgeable(dir)) {
              dir.delete();
            }
            return Result.CONTINUE;
          }
        });
        
        Log.d(TAG_MIGRATION, "Purging destination directory");
        // Only files are deleted here; directories stay, and the copy pass recreates them with
        // mkdirs anyway.
        walkFileTree(newRoot, new FileTreeVisitor() {
          @Override
          public Result onFile(File file) {
            file.delete();
            return Result.CONTINUE;
          }
        });
        walkFileTree(new File(getApplicationCacheStorage()), new FileTreeVisitor() {
          @Override
          public Result onFile(File file) {
            file.delete();
            return Result.CONTINUE;
          }
        });
        
        Log.d(TAG_MIGRATION, "Copying files to application specific folder");
        walkFileTree(oldRoot, new FileTreeVisitor() {
          @Override
          public Result onEnterDir(File dir) {
            // The mirror directory is created before the SKIP check, so excluded folders exist
            // empty in the new tree while their contents are not visited.
            File newDir = new File(newRoot, relativize(oldRoot, dir));
            newDir.mkdirs();
            Log.d(TAG_MIGRATION, "Dir created " + newDir);
            
            return excludedFolders.contains(dir.getName()) 
                ? Result.SKIP
                : Result.CONTINUE;
          }
          
          @Override
          public Result onFile(File file) {
            File newFile = new File(newRoot, relativize(oldRoot, file));
            // Size is read before the source is deleted, because File.length returns 0 for a file
            // that no longer exists.
            final int sizeKb = (int) (file.length() / 1024);
            
            writeToFile(file.getAbsolutePath(), newFile.getAbsolutePath());
            
            // Deleting after writing makes the copy a move, so the old root shrinks as the pass
            // proceeds.
            file.delete();
            
            Log.d(TAG_MIGRATION, "File copied " + file + " to " + newFile);
            runOnUiThread(() -> progressIndicator.setProgress(progress += sizeKb));
            
            return Result.CONTINUE;
          }
          
          @Override 
          public Result onExitDir(File dir) {
            // Removes each source directory after its children, emptying the old tree bottom-up.
            dir.delete();
            return Result.CONTINUE;
          }
        });
        
        restart();
      }
    });
  }

  @Override
  protected void permissionsGranted() {
    // Until the agreement flag is stored, nothing else runs. Afterwards, a public root directory
    // that still exists means migration is pending. This is checked again on each launch,
    // including the relaunch after restart.
    if (VollutoSettings.getInstance().getBoolean("SettingsLicenceAgreementShowed", false)) {
      File oldRoot = new File(getApplicationFoldersRootPublic());
      if (oldRoot.isDirectory()) {
        migrateDataToPrivateStorage();
      } else {
        //Data Migrated and license agreement has been approved
        VollutoApplication.getApplication().initialize();
        checkForUpdates();
      }
    } else {
      gotoLicenceAgreement();
    }
  }

  @Override
  protected void permissionsNotGranted() {
    finish();
  }

  private void checkForUpdates() {
    Hockeyapp hockeyapp = new Hockeyapp(this);
    hockeyapp.checkForUpdates();
  }

  private void doLogin() {
    //if no licence timestamp, show login always
    if (LoginUtil.getLicenceTimeStamp() == 0) {
      gotoLogin();
    } else {
      //valid licence timestamp, validate it
      if (LoginUtil.isLicenceValid()) {
        //Licence is within interval: goto JobBrowser
        gotoJobBrowser();
      } else {
        //Licence timestamp is over the valid interval: recheck
        LoginUtil.getLoginObservable(LoginUtil.getLicenceUsername(), LoginUtil.getLicencePassword(), true)
            .subscribe((timeStamp) -> {
              // The login observable reports failure as a negative timestamp; any other value is
              // stored as the new licence timestamp.
              if (timeStamp < 0) {
                //negative timestamp -> failed -> goto login
                gotoLogin();
              } else {
                //positive timestamp, logged in and goto job browser
                LoginUtil.saveLicenceTimestamp(timeStamp);
                gotoJobBrowser();
              }
            });
      }
    }
  }

  private void gotoJobBrowser() {
    Intent startIntent = JobBrowserActivity.getCallingIntent(this);
    startActivity(startIntent);
    // Guards against calling finish twice if the activity is already finishing.
    if (!isFinishing()) {
      finish();
    }
  }

  private void gotoLicenceAgreement() {
    Intent licenceAgreementIntent = LicenceAgreementActivity.getCallingIntent(this);
    startActivityForResult(licenceAgreementIntent, LICENCE_AGREEMENT_ACTIVITY_REQUEST_CODE);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == LICENCE_AGREEMENT_ACTIVITY_REQUEST_CODE) {
      // Only a non-OK result is acted on here; the app closes when the agreement is rejected.
      if (resultCode != Activity.RESULT_OK) { //Rejected
        finish();
      }
    }
  }

  private void gotoLogin() {
    Intent loginIntent = LoginActivity.getCallingIntent(this);
    startActivity(loginIntent);
    finish();
  }
    
  private void restart() {
    Intent mStartActivity = getBaseContext().getPackageManager()
        .getLaunchIntentForPackage(getBaseContext().getPackageName());
    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

    finish();
    // Zero animations make the finish and the relaunch appear as a single screen change.
    overridePendingTransition(0, 0);
    startActivity(mStartActivity);

    // Ends the process so the relaunched task starts with a fresh application state after the
    // files have moved.
    System.exit(0);
  }

}
