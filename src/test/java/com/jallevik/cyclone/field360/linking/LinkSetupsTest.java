/*
 * Drives the linking of two setups in a DataViewsScene and checks both the snackbar messages and
 * what is stored afterwards. pickBoth opens the linking map and picks a first and a second setup,
 * checking the message at each step, and startAlignment then enters alignment mode. Tests go on to
 * apply, run ICP, pre-align, or tap an existing link to edit or delete it. Engine modes are read
 * from ShadowESGraphicsView, and links from SetupDaoImpl.getLinks. The tests that expect a failed
 * tilt check, ICP or pre-alignment create at least one setup with false as the second argument.
 */
package com.jallevik.cyclone.field360.linking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.measure.DataViewsScene;
import com.jallevik.cyclone.field360.model.Link;
import com.jallevik.cyclone.field360.model.dao.LinkDao;
import com.jallevik.cyclone.field360.model.dao.impl.BundleDaoImpl;
import com.jallevik.cyclone.field360.model.dao.impl.SetupDaoImpl;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.EsNotifier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.engine.ShadowESGraphicsView;

/** Jobs F 48-51: linking two setups by hand, ICP, pre-alignment, editing and deleting a link. */
@RunWith(RobolectricTestRunner.class)
public class LinkSetupsTest {

    /**
     * The scene holds the app driver and the job, and JUnit makes a new one for each test.
     */
    private final DataViewsScene mScene = new DataViewsScene();

    /**
     * Closes the scene's app after each test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        mScene.app.close();
    }

    /** Opens the linking map and picks both setups in the browser. */
    private void pickBoth() {
        mScene.open();
        mScene.app.click("data_views_link");
        assertTrue(ShadowESGraphicsView.isLinkingMode());
        assertEquals(mScene.text(R.string.linking_select_first), mScene.message());
        assertFalse(mScene.shows("data_views_first_selected_setup"));
        // The first pick goes through the unlinked setups; the second uses pick. The message moves
        // from select-first to select-second to enter-alignment as each pick lands.
        mScene.pickUnlinked("Setup 1");
        assertEquals(mScene.text(R.string.linking_select_second), mScene.message());
        assertEquals("Setup 1", button("data_views_first_selected_setup"));
        mScene.pick("Setup 2");
        assertEquals(mScene.text(R.string.linking_enter_alignement), mScene.message());
        assertEquals("Setup 2", button("data_views_second_selected_setup"));
    }

    private void startAlignment() {
        // The start button appears only once both setups are picked, and it switches the engine
        // into alignment mode.
        mScene.app.click("action_snackbar_start_alignement_button");
        assertTrue(ShadowESGraphicsView.isAlignmentMode());
        assertEquals(mScene.text(R.string.linking_select_link_mode), mScene.message());
    }

    private String button(String name) {
        return ((Button) mScene.app.find(name)).getText().toString();
    }

    private boolean isMaster(String name) {
        // Compares the button's background colour with the master colour resource. The background
        // must be a ColorDrawable, or the cast fails.
        int master = mScene.app.top().getColor(R.color.color_linking_master_setup);
        return ((ColorDrawable) mScene.app.find(name).getBackground()).getColor() == master;
    }

    private static LinkDao onlyLink(SetupDaoImpl setup) {
        List<LinkDao> links = setup.getLinks();
        // Fails unless the setup holds exactly one link, so every caller also proves that no extra
        // link was made.
        assertEquals(1, links.size());
        return links.get(0);
    }

    /** A tap on a link's line in the map, halfway between its setups' places. */
    private void tapLink(SetupDaoImpl a, SetupDaoImpl b) {
        // Halfway between the two map places: for example, (0, 0) and (100, 40) give a tap at (50,
        // 20).
        float[] from = ShadowESGraphicsView.getMapPlace(a.getUuid()), to = ShadowESGraphicsView.getMapPlace(b.getUuid());
        mScene.tap((from[0] + to[0]) / 2, (from[1] + to[1]) / 2);
    }

    /** The linking snackbar is gone and the map's buttons are back. */
    private void assertLinkingLeft() {
        // Checks that linking was left: linking mode is off, no message shows, the link button is
        // back and the pick buttons are gone.
        assertFalse(ShadowESGraphicsView.isLinkingMode());
        assertNull(mScene.message());
        assertTrue(mScene.shows("data_views_link"));
        assertFalse(mScene.shows("data_views_first_selected_setup"));
    }

    @Test
    public void twoSetupsAreLinkedByHandToTheChosenMaster() {
        SetupDaoImpl first = mScene.setup("Setup 1", true);
        SetupDaoImpl second = mScene.setup("Setup 2", true);
        // As left after the first of two bundles was removed: the next bundle takes a name not in use.
        mScene.job.addBundle(new BundleDaoImpl("Bundle 2", "", true));
        pickBoth();
        startAlignment();

        // The first pick starts as master. Each NotifySwitchMasterSetup swaps the pair's colours,
        // so two of them restore the start.
        assertTrue(isMaster("data_views_first_selected_setup"));
        // The master switched in the scene: the pair's colours follow, and back again.
        EsNotifier.NotifySwitchMasterSetup();
        mScene.app.settle();
        assertTrue(isMaster("data_views_second_selected_setup"));
        assertFalse(isMaster("data_views_first_selected_setup"));
        EsNotifier.NotifySwitchMasterSetup();
        mScene.app.settle();
        assertTrue(isMaster("data_views_first_selected_setup"));

        // Clicking the second pick makes it master in the engine too.
        mScene.app.click("data_views_second_selected_setup");
        assertTrue(isMaster("data_views_second_selected_setup"));
        assertEquals(second.getUuid(), ESGraphicsView.nativeGetMasterItem().getSetupUuid());
        mScene.app.click("action_snackbar_linking_apply");

        // Both setups passed the tilt check, so apply links at once without a dialog. The link
        // runs from the master (second) to the other setup and is stored on the first.
        assertTrue(mScene.app.dialogs().isEmpty());
        LinkDao link = onlyLink(first);
        assertEquals(second.getUuid(), link.getFromSetup().getUuid());
        assertEquals(first.getUuid(), link.getToSetup().getUuid());
        assertEquals(Link.Type.MANUAL, link.getType());
        assertLinkingLeft();
        mScene.app.click("navigation_bar_setups_button");
        // The new link lands in a new "Bundle 3", listed before "Bundle 2". The counts show the
        // two setups moved out of the unlinked group, which drops to 0, while Bundle 2 stays
        // empty.
        assertEquals(List.of(mScene.text(R.string.string_small_browser_list_unlinked_setups_group), "Bundle 3", "Bundle 2"),
                mScene.app.texts("item_title_text"));
        assertEquals("linked setups are not unlinked", List.of("  0  ", "  2  ", "  0  "), mScene.app.texts("count_text"));
    }

    @Test
    public void droppingAPickStepsTheLinkingBack() {
        mScene.setup("Setup 1", true);
        mScene.setup("Setup 2", true);
        pickBoth();

        // Dropping the first of two picks makes the second one the first.
        mScene.pick("Setup 1");
        assertEquals(mScene.text(R.string.linking_select_second), mScene.message());
        assertEquals("Setup 2", button("data_views_first_selected_setup"));
        assertFalse(mScene.shows("data_views_second_selected_setup"));
        assertFalse(mScene.shows("action_snackbar_start_alignement_button"));

        // Dropping the last pick returns to select-first, and the engine has no selected item
        // left.
        mScene.pick("Setup 2");
        assertEquals(mScene.text(R.string.linking_select_first), mScene.message());
        assertFalse(mScene.shows("data_views_first_selected_setup"));
        assertNull(ESGraphicsView.nativeGetSelectedItem(0));
    }

    @Test
    public void aFailedTiltCheckLinksOnlyWhenCreatedAnyway() {
        SetupDaoImpl first = mScene.setup("Setup 1", true);
        mScene.setup("Setup 2", false);
        pickBoth();
        startAlignment();

        // With a failed tilt check, apply asks for confirmation first.
        mScene.app.click("action_snackbar_linking_apply");
        assertTrue(mScene.app.describe().contains(mScene.text(R.string.string_link_confirm_message)));
        assertEquals(3, ESGraphicsView.nativeGetViewMode());
        // Choosing to check the results stores no link and stays in alignment, so apply can be
        // pressed again.
        mScene.app.click(mScene.text(R.string.string_link_check_results));
        assertTrue(first.getLinks().isEmpty());
        assertTrue(ShadowESGraphicsView.isAlignmentMode());
        assertTrue(mScene.shows("action_snackbar_linking_apply"));

        mScene.app.click("action_snackbar_linking_apply");
        // Creating anyway stores a MANUAL link even though the check failed.
        mScene.app.click(mScene.text(R.string.string_link_create_anyway));
        assertEquals(Link.Type.MANUAL, onlyLink(first).getType());
        assertLinkingLeft();
    }

    @Test
    public void icpRefinesTheLinkAgainAfterTheSetupMoved() {
        SetupDaoImpl first = mScene.setup("Setup 1", true);
        mScene.setup("Setup 2", true);
        pickBoth();
        startAlignment();

        mScene.app.click("action_snackbar_linking_icp");
        // While ICP is running its button is disabled and no progress bar shows; a touch in the
        // scene enables it again.
        assertFalse(mScene.app.find("action_snackbar_linking_icp").isEnabled());
        assertFalse(mScene.shows("snack_bar_progress_bar"));
        mScene.touch(10, 10, 200, 120);
        assertTrue(mScene.app.find("action_snackbar_linking_icp").isEnabled());
        mScene.app.click("action_snackbar_linking_icp");
        mScene.app.click("action_snackbar_linking_apply");

        // Running ICP a second time, after the touch, and then applying stores the link as REFINED
        // rather than MANUAL.
        assertEquals(Link.Type.REFINED, onlyLink(first).getType());
        assertLinkingLeft();
    }

    @Test
    public void icpWithoutTiltFailsAndClosingCancelsTheRegistration() {
        SetupDaoImpl first = mScene.setup("Setup 1", false);
        mScene.setup("Setup 2", false);
        pickBoth();
        startAlignment();

        mScene.app.click("action_snackbar_linking_icp");
        // With neither setup tilt-checked, ICP reports failure, and its button stays disabled
        // after OK.
        assertTrue(mScene.app.describe().contains(mScene.text(R.string.linking_icp_failed_message)));
        mScene.app.click(mScene.text(R.string.string_ok));
        assertFalse(mScene.app.find("action_snackbar_linking_icp").isEnabled());

        // Closing the snackbar cancels alignment, so no link is stored.
        mScene.app.click("snack_bar_close_button");
        assertFalse(ShadowESGraphicsView.isAlignmentMode());
        assertTrue(first.getLinks().isEmpty());
        assertLinkingLeft();
    }

    @Test
    public void preAligningTheSelectionShowsItsResultForLinking() {
        SetupDaoImpl first = mScene.setup("Setup 1", true);
        SetupDaoImpl second = mScene.setup("Setup 2", true);
        pickBoth();
        // Ticking the checkbox persists the LinkingDoPreAlign setting.
        mScene.app.click("action_snackbar_pre_align_checkbox_layout");
        assertTrue(VollutoSettings.getInstance().getBoolean("LinkingDoPreAlign", false));

        mScene.app.click("action_snackbar_start_alignement_button");
        // A successful pre-alignment opens no dialog and goes straight to alignment, with the
        // first pick as master.
        assertTrue(mScene.app.dialogs().isEmpty());
        assertTrue(ShadowESGraphicsView.isAlignmentMode());
        assertEquals(mScene.text(R.string.linking_select_link_mode), mScene.message());
        assertEquals(first.getUuid(), ESGraphicsView.nativeGetMasterItem().getSetupUuid());

        mScene.app.click("action_snackbar_linking_apply");
        assertEquals(second.getUuid(), onlyLink(first).getToSetup().getUuid());
        assertLinkingLeft();
    }

    @Test
    public void aFailedPreAlignmentIsReportedAndLeavesLinking() {
        SetupDaoImpl first = mScene.setup("Setup 1", false);
        mScene.setup("Setup 2", false);
        // Stored before the picks, so the checkbox already shows as checked when the snackbar
        // appears.
        VollutoSettings.getInstance().edit().put("LinkingDoPreAlign", true).commit();
        pickBoth();
        assertTrue(((android.widget.CheckBox) mScene.app.find("action_snackbar_pre_align_checkbox")).isChecked());

        mScene.app.click("action_snackbar_start_alignement_button");
        // A failed pre-alignment shows its message, and OK leaves linking with no link stored.
        assertTrue(mScene.app.describe().contains(mScene.text(R.string.pre_alignment_failed_message)));
        mScene.app.click(mScene.text(R.string.string_ok));
        assertTrue(first.getLinks().isEmpty());
        assertLinkingLeft();
    }

    @Test
    public void aTappedLinkIsEditedThenDeleted() {
        SetupDaoImpl first = mScene.setup("Setup 1", true);
        SetupDaoImpl second = mScene.setup("Setup 2", true);
        pickBoth();
        startAlignment();
        mScene.app.click("action_snackbar_linking_apply");
        LinkDao link = onlyLink(first);

        // In the linking map a tap on the link: the engine offers to edit or delete it.
        mScene.app.click("data_views_link");
        tapLink(first, second);
        // Tapping the line in the linking map selects the link: the message offers edit or delete,
        // and the pair's buttons show its setups.
        assertEquals(mScene.text(R.string.linking_edit_or_delete), mScene.message());
        assertEquals("Setup 2", button("data_views_second_selected_setup"));
        mScene.app.click("action_snackbar_edit");
        assertTrue(ShadowESGraphicsView.isAlignmentMode());
        mScene.app.click("action_snackbar_linking_apply");
        LinkDao edited = onlyLink(first);
        // Editing and applying replaces the link: there is still exactly one, but it has a new
        // uuid.
        assertFalse(link.getUuid().equals(edited.getUuid()));
        assertLinkingLeft();

        mScene.app.click("data_views_link");
        tapLink(first, second);
        mScene.app.click("action_snackbar_delete");
        assertTrue(mScene.app.describe().contains(mScene.text(R.string.string_link_delete_message)));
        mScene.app.click(mScene.text(R.string.string_yes));
        assertTrue(first.getLinks().isEmpty());
        // Deleting the only link also removes the bundle it created, leaving the job with no
        // bundles.
        assertTrue(mScene.job.getBundles().isEmpty());
        assertLinkingLeft();
    }
}
