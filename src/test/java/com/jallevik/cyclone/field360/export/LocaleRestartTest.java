/*
 * Checks that a locale-change broadcast makes the app start its splash activity with
 * FLAG_ACTIVITY_CLEAR_TOP and then call System.exit with status 0. A SecurityManager records the
 * exit status and throws, so the broadcast ends in a SecurityException the test catches instead of
 * ending the JVM. The manager is installed only around the broadcast and removed in finally.
 * Started activities are cleared first, so the relaunch read afterwards can only come from the
 * receiver.
 */
package com.jallevik.cyclone.field360.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jallevik.cyclone.field360.activities.SplashActivity;
import com.jallevik.cyclone.field360.activities.jobbrowser.JobBrowserActivity;
import com.jallevik.cyclone.field360.testing.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LocaleRestartTest {

    private final AppDriver mApp = new AppDriver();

    @After
    public void tearDown() {
        mApp.close();
    }

    /**
     * Refuses the process exit the receiver asks for, so that the test JVM lives on; the receiver's
     * code runs as written up to System.exit, which is where the refusal lands.
     */
    private static final class ExitRefused extends SecurityManager {
        /**
         * Stays null until checkExit runs, so "no exit requested" and a status of 0 remain
         * distinct.
         */
        Integer status;

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit " + status);
        }

        /**
         * Both checkPermission overloads allow everything, so this manager refuses only exit. That
         * includes the System.setSecurityManager(null) call in finally.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void aLocaleChangeRelaunchesTheLauncherAndEndsTheProcess() {
        mApp.start(JobBrowserActivity.getCallingIntent(RuntimeEnvironment.getApplication()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ExitRefused exit = new ExitRefused();
        System.setSecurityManager(exit);
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            // Broadcasts reach receivers only when the main looper runs; the refused exit is
            // thrown out of this idle call.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the process was not ended");
        } catch (SecurityException refused) {
            // The exception's message, which holds the requested status, becomes the failure
            // message if the status is not 0.
            assertEquals(refused.getMessage(), Integer.valueOf(0), exit.status);
        } finally {
            System.setSecurityManager(null);
        }

        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(relaunch);
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        // Only requires the clear-top flag to be set; other flags may be present too.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
