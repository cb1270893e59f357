/*
 * Holds at most one process-wide partial wake lock, which keeps the CPU running while the screen
 * may be off. lock and unlock return early through isLocked, so repeated calls do nothing.
 */
package com.jallevik.cyclone.field360.util;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

public class WakeLockUtil {
    private static PowerManager.WakeLock lock;

    public static void lock(Context context) {
        if (isLocked())
            return;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Volluto::WakeLockUtil");
        lock.acquire();
        Log.i("WakeLockUtil", "wake lock acquired");
    }

    public static void unlock() {
        if (!isLocked())
            return;
        lock.release();
        lock = null;
        Log.i("WakeLockUtil", "wake lock release");
    }

    /**
     * A lock object that is no longer held counts as unlocked, so lock() then creates and acquires
     * a fresh one.
     */
    static boolean isLocked() {
        return lock != null && lock.isHeld();
    }
}
