/*
 * Commits a fragment transaction so it has run before the method returns on every API level.
 */
package com.jallevik.cyclone.field360.util;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;

public class SDKVersionUtils {

    public static void commitAndExecutePendingTransaction(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction) {
        // commitNow is only available from API 24 onwards
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fragmentTransaction.commitNow();
        } else {
            fragmentTransaction.commit();
            // Runs the queued commit right away, giving the same result as commitNow on newer
            // APIs.
            fragmentManager.executePendingTransactions();
        }
    }

}
