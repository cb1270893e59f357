/*
 * A broadcast receiver that restarts the app when it fires. It starts the package's launch
 * activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the process with System.exit(0), so no state
 * from the old process survives.
 */
package com.jallevik.cyclone.field360.util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jallevik.cyclone.field360.VollutoApplication;

public class LocaleChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "LocaleChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "Received intent: " + intent.toString());

		Application application = VollutoApplication.getApplication();

		// Does nothing if the application instance is not available. The activity is started
		// before exit so that the launch request has already reached the system when the process
		// ends.
		if (application != null) {

			Intent mStartActivity = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			application.startActivity(mStartActivity);

			System.exit(0);
		}
    }
}
