/*
 * Walks the portal export wizard from the data views. A job with two setups sharing one bundle is
 * built in memory, and a row's popup menu starts the export on a blocking screen. The test then
 * signs in, picks a portal, accepts the data policy and uploads. Results are read from the views,
 * from the saved login server setting and from ESApplication's available-positions count. That
 * count goes 100, then 99 after one setup, then 98 after a second, and stays 100 when a bundle
 * upload is cancelled. The last test checks how server, password and policy gate the wizard's
 * buttons.
 */
package com.jallevik.cyclone.field360.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.DataViewsActivity;
import com.jallevik.cyclone.field360.activities.overlay.BlockingActivity;
import com.jallevik.cyclone.field360.model.dao.impl.BundleDaoImpl;
import com.jallevik.cyclone.field360.model.dao.impl.JobDaoImpl;
import com.jallevik.cyclone.field360.model.dao.impl.ScannerSettingsDaoImpl;
import com.jallevik.cyclone.field360.model.dao.impl.SetupDaoImpl;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.events.truview.TruViewUploadFinishedEvent;
import com.mivivan.espresso.framework.events.truview.TruViewUploadProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PortalExportTest {

    /**
     * A server address the wizard accepts; the forms tried in the last test are refused.
     */
    private static final String SERVER = "https://acme.truview-cloud.com";

    private final AppDriver mApp = new AppDriver();
    /**
     * Set by openJob; its uuid chooses the job the data views show.
     */
    private JobDaoImpl mJob;

    @After
    public void tearDown() {
        mApp.close();
    }

    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private String shown(String name) {
        return ((TextView) mApp.find(name)).getText().toString();
    }

    /** A job with two setups, both in one bundle, opened in the data views. */
    private void openJob() {
        // Each setup goes into both the job and the bundle, so a bundle export covers two setups
        // and uses the plural title with 2.
        mJob = new JobDaoImpl("Job 1", "", true);
        BundleDaoImpl bundle = new BundleDaoImpl("Bundle 1", "", true);
        mJob.addBundle(bundle);
        for (String name : new String[] {"Setup 1", "Setup 2"}) {
            SetupDaoImpl setup = new SetupDaoImpl(new ScannerSettingsDaoImpl(), name, "", true);
            mJob.addSetup(setup);
            bundle.addSetup(setup);
        }
        mApp.start(DataViewsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), mJob.getUuid()));
    }

    /** Opens a browser row's menu and picks "Export". */
    private void export(int menuItem) {
        mApp.click("small_browser_item_menu");
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item is chosen by calling the popup's registered click listener directly with the
        // menu item of that id.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(menuItem));
        mApp.settle();
        assertEquals(BlockingActivity.class, mApp.top().getClass());
    }

    private void exportFirstSetup() {
        // Switches the browser to setups and opens the first row, whose menu export then uses.
        mApp.click("navigation_bar_setups_button").click("item_root");
        export(R.id.setup_browser_item_export_menu);
    }

    /** Signs in, picks the one portal and ticks the data-policy box. */
    private void signInAndPickPortal() {
        mApp.type("edit_server", SERVER).type("edit_username", "ann").type("edit_password", "secret")
                .click("login_button");
        ((Spinner) mApp.find("portals_list_spinner")).setSelection(1);
        // settle runs the effects of the portal selection, such as revealing the data-policy box,
        // before the box is ticked.
        mApp.settle().click("checkbox_data_policy");
    }

    /** The portal takes a while to receive the setups (the stand-in: a second each). */
    private void upload() {
        // Two seconds of driver time covers a bundle of two setups.
        mApp.waitFor(Duration.ofSeconds(2));
    }

    @Test
    public void aSetupIsPublishedToThePortal() {
        openJob();
        exportFirstSetup();
        assertEquals(text(R.string.string_export_truview_title_login, text(R.string.string_export_truview_title)),
                shown("header_title"));

        signInAndPickPortal();
        // After sign-in, 100 positions are available before anything is published.
        assertEquals(text(R.string.string_export_truview_label_available_positions, 100), shown("available_positions_message"));
        // The server address is stored under the login-server key once sign-in has happened.
        assertEquals(SERVER, VollutoSettings.getInstance().getString("SettingsTruViewLoginServer", null));
        assertTrue(mApp.find("header_next_button").isEnabled());

        mApp.click("header_next_button");
        upload();
        assertEquals(BlockingActivity.class, mApp.top().getClass());
        assertEquals(text(R.string.string_export_truview_content_progress_success), shown("upload_message"));
        // Publishing one setup uses one position: 100 becomes 99.
        assertEquals(99, ESApplication.nativeApplicationGetAvailablePositions());

        mApp.click(text(R.string.string_export_truview_button_done));
        assertEquals(DataViewsActivity.class, mApp.top().getClass());

        // Reopened, the wizard shows the saved sign-in, password included: publishing again needs no typing.
        export(R.id.setup_browser_item_export_menu);
        // The fields are not retyped before login here; the saved values must be enough.
        assertEquals("secret", shown("edit_password"));
        mApp.click("login_button");
        ((Spinner) mApp.find("portals_list_spinner")).setSelection(1);
        mApp.settle().click("checkbox_data_policy").click("header_next_button");
        upload();
        // The second publish uses another position: 99 becomes 98.
        assertEquals(98, ESApplication.nativeApplicationGetAvailablePositions());
    }

    /** The user presses Cancel as soon as the first setup of a bundle has gone up. */
    public static class CancelOnFirstProgress {
        /**
         * Progress and finished events in arrival order; its size tells the test how many arrived
         * while registered.
         */
        final List<Object> seen = new ArrayList<>();
        /**
         * Set by the test before registering, since the handler needs it to find the cancel
         * button.
         */
        AppDriver app;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(TruViewUploadProgressEvent event) {
            seen.add(event);
            // Only the first progress event clicks; any later event would just be recorded.
            if (seen.size() == 1)
                app.find("finish_button").performClick();
        }

        /**
         * No thread mode is given, so EventBus delivers on the posting thread.
         */
        @Subscribe
        public void onEvent(TruViewUploadFinishedEvent event) {
            seen.add(event);
        }
    }

    @Test
    public void aBundleUploadCanBeCancelled() {
        openJob();
        mApp.click("navigation_bar_bundles_button");
        export(R.id.bundle_browser_item_export_menu);
        // Plural title with the count 2, from the bundle's two setups.
        assertEquals(text(R.string.string_export_truview_title_login_plural, text(R.string.string_export_truview_title), 2),
                shown("header_title"));
        signInAndPickPortal();

        CancelOnFirstProgress user = new CancelOnFirstProgress();
        user.app = mApp;
        // Registered only around the upload, so the click fires for this upload alone.
        EventBus.getDefault().register(user);
        mApp.click("header_next_button");
        upload();
        EventBus.getDefault().unregister(user);

        // A single event reached the subscriber, so no further progress or finished event followed
        // the cancel.
        assertEquals(1, user.seen.size());
        assertEquals(DataViewsActivity.class, mApp.top().getClass());
        // The cancelled bundle used no position; the count stays at 100.
        assertEquals(100, ESApplication.nativeApplicationGetAvailablePositions());
    }

    @Test
    public void theWizardTakesOnlyPortalAddressesAndFilledFields() {
        openJob();
        exportFirstSetup();
        // Text the server field shows after an address is refused.
        String fallback = "https://[your-org].truview-cloud.com";

        // Plain http, another domain and empty text are each refused. The refused value serves as
        // the assertion message.
        for (String wrong : new String[] {"http://acme.truview-cloud.com", "https://acme.example.com", ""}) {
            mApp.type("edit_server", wrong);
            assertEquals(wrong, fallback, shown("edit_server"));
        }
        mApp.type("edit_server", SERVER);
        assertEquals(SERVER, shown("edit_server"));

        mApp.type("edit_username", "ann");
        // Login stays disabled while the password is empty, and enables once both fields are
        // filled.
        assertFalse("password empty", mApp.find("login_button").isEnabled());
        mApp.type("edit_password", "secret");
        assertTrue(mApp.find("login_button").isEnabled());

        mApp.click("login_button");
        ((Spinner) mApp.find("portals_list_spinner")).setSelection(1);
        mApp.settle();
        assertEquals(View.VISIBLE, mApp.find("container_data_policy").getVisibility());
        // Next follows the policy box both ways: off before ticking, on when ticked, off again
        // when unticked.
        assertFalse("policy not accepted", mApp.find("header_next_button").isEnabled());
        mApp.click("checkbox_data_policy");
        assertTrue(mApp.find("header_next_button").isEnabled());
        mApp.click("checkbox_data_policy");
        assertFalse(mApp.find("header_next_button").isEnabled());

        // Back from the sign-in step closes the wizard and returns to the data views.
        mApp.click("header_back_button");
        assertEquals(DataViewsActivity.class, mApp.top().getClass());
    }
}
