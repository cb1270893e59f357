// Stand-in for the HockeyApp update check task (no registry serves this API): only the members this app calls.
package net.hockeyapp.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Contacts no server: execute() finds no update and, later on the main thread (as an AsyncTask's
 * onPostExecute would), tells the attached activity if it is a {@link HockeyappListener}.
 */
public class CheckUpdateTask {

    private Activity mActivity;

    public CheckUpdateTask(Activity activity, String urlString, String appIdentifier) {
        mActivity = activity;
    }

    public void attach(Activity activity) {
        mActivity = activity;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mActivity instanceof HockeyappListener)
                ((HockeyappListener) mActivity).checkForUpdatesDone();
        });
    }
}
