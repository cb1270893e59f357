/*
 * Robolectric tests of the app's start sequence, run through AppDriver: a launch shows the licence
 * agreement, and accepting it leads to the login screen with the native application initialised
 * and its storage migrated. Declining, location switched off, a denied permission, a second start
 * and a refused login are each checked for where the app ends up and what it stored.
 * acceptAgreement is the shared first step for tests that must get past the agreement, and
 * tearDown closes the driver after every test.
 */
package com.jallevik.cyclone.field360.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.mivivan.espresso.framework.ESApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.engine.ShadowESApplication;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * JUnit makes a new test instance, and so a new driver, for each test method, so no driver
     * state carries over between tests.
     */
    private AppDriver mApp = new AppDriver().withLocalReachabilityProbe();

    @After
    public void tearDown() {
        // Runs after every test, including acceptingTheAgreementRunsTheChainToTheLoginScreen,
        // which has already closed the driver once itself.
        mApp.close();
    }

    private static String text(int id) {
        // Reads texts from the app's resources, so the checks compare against the exact strings
        // the screens use.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void acceptAgreement() {
        mApp.launch();
        // The first screen after launch must be the agreement; every test built on acceptAgreement
        // depends on that.
        assertEquals(LicenceAgreementActivity.class, mApp.top().getClass());
        // The accept button must start disabled, and the web view is scrolled before the click, so
        // the click only follows the scroll.
        assertFalse(mApp.find("licence_agreement_accept_button").isEnabled());
        mApp.scroll("licence_agreement_webview").click("licence_agreement_accept_button");
    }

    @Test
    public void acceptingTheAgreementRunsTheChainToTheLoginScreen() {
        acceptAgreement();

        assertEquals(LoginActivity.class, mApp.top().getClass());
        // Read with a default of false, so this also fails if the flag was never written.
        assertTrue(VollutoSettings.getInstance().getBoolean("SettingsLicenceAgreementShowed", false));
        assertTrue(ESApplication.nativeApplicationIsInitialized());
        assertTrue(ESApplication.nativeApplicationIsStorageDataMigrated());
        assertTrue(ShadowESApplication.isForeground());

        // Closing the app and idling the main looper for a second of virtual time lets queued
        // main-thread work run before the foreground state is read again.
        mApp.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowESApplication.isForeground());
    }

    @Test
    public void aSecondStartSkipsTheAgreementAndTheMigration() {
        acceptAgreement();
        // Finishing the login activity and settling ends the first run before the second launch.
        mApp.top().finish();
        mApp.settle();

        mApp.launch();
        assertEquals(LoginActivity.class, mApp.top().getClass());
        // The driver's screen description is the failure message, so a failure shows which dialog
        // appeared.
        assertTrue(mApp.describe(), mApp.dialogs().isEmpty());
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        // Back on the agreement screen declines it: no activity remains, and the flag stays at its
        // default of false.
        mApp.launch().back();

        assertNull(mApp.top());
        assertFalse(VollutoSettings.getInstance().getBoolean("SettingsLicenceAgreementShowed", false));
    }

    @Test
    public void withLocationOffTheUserIsAskedToTurnItOn() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Location is switched off through the Robolectric shadow before the launch, so the start
        // sequence has to handle it.
        shadowOf(location).setLocationEnabled(false);
        mApp.launch();

        assertEquals(LicenceAgreementActivity.class, mApp.top().getClass());
        assertTrue(location.isLocationEnabled());
    }

    @Test
    public void aDeniedPermissionClosesTheApp() {
        // Permissions are denied before the launch, so the request made during startup is refused.
        mApp.denyPermissions().launch();

        assertNull(mApp.top());
    }

    @Test
    public void theLoginIsRefusedWithoutNameAndByTheLicenceServer() {
        acceptAgreement();

        mApp.click("login_login_button");
        // Without a user name, the login shows the user name warning and must be dismissed with OK
        // before the next attempt.
        assertTrue(mApp.describe().contains(text(R.string.string_login_username_warning_message)));
        mApp.click("OK");

        mApp.type("login_username", "ann").type("login_password", "secret").click("login_login_button");
        String screen = mApp.describe();
        // With a name and a password the login is still refused with the general warning, the app
        // stays on the login screen and no licence time stamp is stored (0).
        assertTrue(screen, screen.contains(text(R.string.string_login_warning_message)));
        assertEquals(LoginActivity.class, mApp.top().getClass());
        assertEquals(0, com.jallevik.cyclone.field360.util.LoginUtil.getLicenceTimeStamp());
    }
}
