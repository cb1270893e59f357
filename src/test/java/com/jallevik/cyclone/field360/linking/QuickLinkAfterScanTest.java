/*
 * Runs scans on a connected scanner from a job's data views and checks what the action snackbar
 * offers once each scan ends. After the job's first setup it offers nothing, after a later scan a
 * quick link, and when the job already holds a setup the scan did not make, a pre-align. Each test
 * connects through openConnected, scans once or twice through scan, then clicks snackbar or dialog
 * buttons and reads the links back through the setups' DAOs. ShadowESGraphicsView's static linking
 * and alignment flags tell whether the linking map opened.
 */
package com.jallevik.cyclone.field360.linking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.measure.DataViewsScene;
import com.jallevik.cyclone.field360.model.Link;
import com.jallevik.cyclone.field360.model.dao.LinkDao;
import com.jallevik.cyclone.field360.model.dao.SetupDao;
import com.jallevik.cyclone.field360.model.dao.impl.SetupDaoImpl;
import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESGraphicsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubs.engine.ShadowESGraphicsView;

/** Job F 52: quick link or pre-align a setup right after it was scanned. */
@RunWith(RobolectricTestRunner.class)
public class QuickLinkAfterScanTest {

    /**
     * A new scene per test; scan reads the new setup from this scene's job.
     */
    private final DataViewsScene mScene = new DataViewsScene();

    @After
    public void tearDown() {
        mScene.app.close();
    }

    /** Opens the job and connects the RTC360 stand-in scanner, as the Wi-Fi monitor would. */
    private void openConnected() {
        // The connection is made only after the job's screen is open, and settle follows so the
        // screen reflects the connection before the test goes on.
        mScene.open();
        ESApplication.nativeApplicationConnect("mx:192.168.3.1", false, false);
        mScene.app.settle();
    }

    /** A scan as the scanner overlay starts it; the scanning snackbar follows it to its end. */
    private SetupDaoImpl scan() {
        ESApplication.nativeApplicationStartScan(null, false);
        mScene.app.settle();
        // While the scan runs the snackbar offers cancel; the hour waited is meant to outlast the
        // scan, and the select button at the end marks that it finished.
        assertTrue(mScene.shows("action_snackbar_cancel_button"));
        mScene.waitFor(Duration.ofHours(1));
        assertTrue(mScene.shows("action_snackbar_select_button"));
        // The scanned setup is taken as the last in the job's list, so this relies on a new setup
        // being appended; a fresh SetupDaoImpl is built from its UUID.
        List<SetupDao> setups = mScene.job.getSetups();
        return new SetupDaoImpl(setups.get(setups.size() - 1).getUuid());
    }

    /**
     * Fails unless the setup holds exactly one link, so both a missing and a duplicate link are
     * caught before the link is returned.
     */
    private static LinkDao onlyLink(SetupDaoImpl setup) {
        List<LinkDao> links = setup.getLinks();
        assertEquals(1, links.size());
        return links.get(0);
    }

    @Test
    public void aSecondScanIsQuickLinkedToTheFirst() {
        openConnected();
        SetupDaoImpl first = scan();
        // With no earlier setup there is nothing to link to, so the done message asks for no
        // action and neither link button shows.
        assertEquals(mScene.text(R.string.scan_progress_message_done_no_action), mScene.message());
        assertFalse(mScene.shows("action_snackbar_quick_link_button"));
        assertFalse(mScene.shows("action_snackbar_pre_align_button"));
        // Closing this snackbar clears the message, so the buttons checked after the second scan
        // belong to that scan alone.
        mScene.app.click("snack_bar_close_button");
        assertNull(mScene.message());

        SetupDaoImpl second = scan();
        assertTrue(mScene.shows("action_snackbar_quick_link_button"));
        mScene.app.click("action_snackbar_quick_link_button");

        // The quick link is stored on the newer setup as a VIS link coming from the first.
        LinkDao link = onlyLink(second);
        assertEquals(Link.Type.VIS, link.getType());
        assertEquals(first.getUuid(), link.getFromSetup().getUuid());
        // No snackbar and no dialog remain, so the link was made without any confirmation step.
        assertNull(mScene.message());
        assertTrue(mScene.app.dialogs().isEmpty());
    }

    @Test
    public void aQuickLinkFailingTheTiltCheckIsCreatedAnywayFromTheLinkingMap() {
        openConnected();
        SetupDaoImpl first = scan();
        mScene.app.click("snack_bar_close_button");
        // Removing the first setup's scanner-settings record leaves its tilt unknown, by the rule
        // in DataViewsScene.setup, so the quick link fails the tilt check.
        first.getScannerSettings().remove();
        SetupDaoImpl second = scan();

        mScene.app.click("action_snackbar_quick_link_button");
        // Instead of linking, a confirm dialog shows over the linking map in alignment mode, and
        // no link is stored until the user answers.
        assertTrue(mScene.app.describe().contains(mScene.text(R.string.string_link_confirm_message)));
        assertTrue(ShadowESGraphicsView.isLinkingMode());
        assertTrue(ShadowESGraphicsView.isAlignmentMode());
        assertEquals(3, ESGraphicsView.nativeGetViewMode());
        assertTrue(second.getLinks().isEmpty());

        // Create anyway stores the link from the first setup and leaves linking mode with no
        // snackbar left.
        mScene.app.click(mScene.text(R.string.string_link_create_anyway));
        assertEquals(first.getUuid(), onlyLink(second).getFromSetup().getUuid());
        assertFalse(ShadowESGraphicsView.isLinkingMode());
        assertNull(mScene.message());
    }

    @Test
    public void aScanWithoutQuickLinkIsPreAlignedIntoTheLinkingMap() {
        // The earlier setup is added straight to the job with unknown tilt, so the scan that
        // follows offers pre-align instead of quick link.
        SetupDaoImpl first = mScene.setup("Setup 1", false);
        openConnected();
        SetupDaoImpl second = scan();
        // The expected message is read from the resource by its name as spelt.
        assertEquals(mScene.text(R.string.scan_progress_message_done_pre_aling), mScene.message());
        assertFalse(mScene.shows("action_snackbar_quick_link_button"));

        mScene.app.click("action_snackbar_pre_align_button");
        assertTrue(ShadowESGraphicsView.isLinkingMode());
        assertTrue(ShadowESGraphicsView.isAlignmentMode());
        // Pre-align puts the map into linking and alignment mode with the earlier setup as master
        // item, and the select button is gone.
        assertEquals(mScene.text(R.string.linking_select_link_mode), mScene.message());
        assertFalse(mScene.shows("action_snackbar_select_button"));
        assertEquals(first.getUuid(), ESGraphicsView.nativeGetMasterItem().getSetupUuid());
        assertTrue("the pair shows in the linking map", mScene.shows("Setup 1") && mScene.shows(second.getName()));

        // Applying and confirming stores the link on the earlier setup, pointing to the scanned
        // one; this is the reverse of the quick-link test, where the link is read from the newer
        // setup.
        mScene.app.click("action_snackbar_linking_apply");
        mScene.app.click(mScene.text(R.string.string_link_create_anyway));
        assertEquals(second.getUuid(), onlyLink(first).getToSetup().getUuid());
        assertNull(mScene.message());
    }
}
