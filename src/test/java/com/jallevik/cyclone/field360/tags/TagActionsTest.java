/*
 * Checks the per-tag popup menu of the tags browser by driving the real activities under
 * Robolectric through AppDriver and TagBench, then reading the engine data model through
 * ESDataModel to confirm what was stored. Each test starts from a job named "Site" with "Setup 1",
 * creates a tag through the editor, opens the tags browser and picks an entry with TagBench.menu.
 * Moving is checked by which setup or job lists the tag's guid, locating by the tag's stored
 * position, and publishing by the intent sent to another app and by the tag's description.
 */
package com.jallevik.cyclone.field360.tags;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.DataViewsActivity;
import com.jallevik.cyclone.field360.model.dao.impl.TagDaoImpl;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.jallevik.cyclone.field360.util.CmiUtil;
import com.mivivan.espresso.framework.ESDataModel;
import com.mivivan.espresso.framework.ESGraphicsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A tag's menu in the tags browser: move, locate, publish. */
@RunWith(RobolectricTestRunner.class)
public class TagActionsTest {

    private final AppDriver mApp = new AppDriver();
    private final TagBench mBench = new TagBench(mApp);

    @After
    public void tearDown() {
        // Destroys every activity still on the stack and waits for the engine to go idle, so
        // nothing from this test reaches the next one.
        mApp.close();
    }

    @Test
    public void aTagMovesToAnotherSetupAndToTheJob() {
        // A second setup, added to the same job, to serve as the move target.
        String other = ESDataModel.nativeCreateSetup(ESDataModel.nativeCreateScannerSettigns(), "Setup 2", "", true);
        ESDataModel.nativeAddJobSetup(mBench.job, other);
        mBench.open().openEditorOnSetup();
        // Saving the text editor unchanged stores a tag under its default name "Text 001" on the
        // setup chosen by openEditorOnSetup.
        mApp.click("fragment_edit_tags_tag_text_button").click("edit_header_save_button");
        // TagBench.tag looks through the setup's tags and then the job's tags, and fails the test
        // if no tag has that name.
        String tag = mBench.tag("Text 001");

        mApp.click("navigation_bar_tags_button");
        mBench.menu("Text 001", R.id.tag_browser_item_move_menu);
        // The move target picker opens on its top list, so it has no back button.
        assertNull("no way back from the first list", mApp.find("header_back_button"));
        mBench.tap("Unlinked setups").tap("Setup 2");
        // Picking the target closes the picker and brings the data views back to the top.
        assertEquals(DataViewsActivity.class, mApp.top().getClass());
        assertArrayEquals(new String[] {tag}, ESDataModel.nativeGetSetupTags(other));
        assertEquals(0, mBench.setupTags().length);
        // The row has left the setup's list on screen as well as in the model; describe() prints
        // the screen if the row is still there.
        assertNull(mApp.describe(), mApp.find("Text 001"));

        mApp.click("small_browser_header_button");
        // The header button returns to the browser's top list, and "Job tags" in the picker moves
        // the tag from the setup to the job itself.
        mBench.tap("Setup 2").menu("Text 001", R.id.tag_browser_item_move_menu).tap("Job tags");
        assertArrayEquals(new String[] {tag}, mBench.jobTags());
        assertEquals(0, ESDataModel.nativeGetSetupTags(other).length);
    }

    @Test
    public void aPlacedTagIsLocatedAndPlacedAgain() {
        mBench.open().openEditorOnSetup();
        // Save-and-attach stores the tag and puts the data views into attach mode, which waits for
        // a point on the scene.
        mApp.click("fragment_edit_tags_tag_text_button").click("edit_header_save_and_attach_button");
        // Taps the middle of the point cloud view (at 100, 100) so the attach button gets a point
        // to use.
        mBench.tapScene();
        mApp.click("action_snackbar_attach");
        // Switches to the map view before opening the browser, so the assertion below shows that
        // the tap itself changes the view.
        mApp.click("app_bar_map_view_button").click("navigation_bar_tags_button");
        assertFalse(mApp.find("app_bar_bubble_view_button").isSelected());

        // Tapping the row of a tag that has a position takes the user to that tag.
        mBench.tap("Text 001");
        assertTrue("a placed tag is shown in its bubble", mApp.find("app_bar_bubble_view_button").isSelected());
        // Checks the engine's display mode as well as the button state.
        assertEquals(1, ESGraphicsView.nativeGetDisplayMode());

        mApp.click("navigation_bar_tags_button");
        // Locate starts the same attach mode as save-and-attach, with its prompt.
        mBench.menu("Text 001", R.id.tag_browser_item_locate_menu);
        assertNotNull(mApp.describe(), mApp.find("Tap a point to attach the tag."));
        mBench.tapScene();
        mApp.click("action_snackbar_attach");
        // After confirming, the attach snackbar is gone.
        assertNull(mApp.find("action_snackbar_attach"));
        assertTrue(ESDataModel.nativeGetTagHasPosition(mBench.tag("Text 001")));
    }

    @Test
    public void aPublished3dImageGetsItsLinkInTheDescription() {
        // A handler for the capture action, with no data scheme, so the editor's capture button
        // has an app to call.
        TagBench.install("org.example.blk3d", CmiUtil.ACTION_CMI_CAPTURE, null);
        mBench.open().openEditor();
        mApp.type("edit_cmi_description", "North wall").click("edit_cmi_take_shoot_button");
        // The capture request carries "cmi", "scene", "preview" and "look" extras, each a URI
        // under external_files; TagBench writes the given text into each of those files and then
        // answers with RESULT_OK and result code 0.
        mBench.answer(Activity.RESULT_OK, new Intent().putExtra(CmiUtil.EXTRAS_ARGUMENT_RESULT_CODE, 0),
                "cmi", "scene", "preview", "look");
        mApp.click("edit_header_save_button");
        String tag = mBench.tag("3D Image 001");
        // The path of the scene file kept with the tag, used below to check the publish request
        // and the re-save.
        String scene = new TagDaoImpl(tag).getDataFile();

        mApp.click("navigation_bar_tags_button");
        mBench.tap("Job tags");
        // Opens the menu of the only row without picking an entry, so its entries can be
        // inspected.
        mApp.click("small_browser_item_menu");
        assertFalse("no app publishes", TagBench.menuShows(R.id.tag_browser_item_publish_menu));
        assertFalse("no app measures: nothing to edit", TagBench.menuShows(R.id.tag_browser_item_edit_menu));
        // Installed only now, after the menu above was inspected with no publish handler; the menu
        // is opened again below.
        TagBench.install("org.example.blk3d", CmiUtil.ACTION_CMI_PUBLISH, null);

        mBench.menu("3D Image 001", R.id.tag_browser_item_publish_menu);
        // answer returns the request the app sent, so its action and extras can be checked; result
        // code 13 comes with a link of "x".
        Intent publish = mBench.answer(Activity.RESULT_OK, new Intent()
                .putExtra(CmiUtil.EXTRAS_ARGUMENT_RESULT_CODE, 13).putExtra(CmiUtil.EXTRAS_ARGUMENT_PUBLISH_LINK, "x"));
        assertEquals(CmiUtil.ACTION_CMI_PUBLISH, publish.getAction());
        // The scene file is handed to the publishing app as a file URI built from its path.
        assertEquals(Uri.parse("file://" + scene), publish.getParcelableExtra("cmi_source"));
        // With result code 13 the app shows a toast, and the description stays as typed even
        // though a link was returned.
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals("North wall", ESDataModel.nativeGetTagDescription(tag));

        mBench.menu("3D Image 001", R.id.tag_browser_item_publish_menu);
        mBench.answer(Activity.RESULT_OK, new Intent().putExtra(CmiUtil.EXTRAS_ARGUMENT_RESULT_CODE, 0)
                .putExtra(CmiUtil.EXTRAS_ARGUMENT_PUBLISH_LINK, "https://share.example/p/7"));
        // Result code 0 appends "<br>Published link: " and the link to the existing description.
        assertEquals("North wall<br>Published link: https://share.example/p/7", ESDataModel.nativeGetTagDescription(tag));
        // Publishing updates the same guid and does not add a new tag to the job.
        assertArrayEquals("published in place", new String[] {tag}, mBench.jobTags());

        // Saved again from its editor, the tag keeps its link on a line of its own and its files.
        TagBench.install("org.example.blk3d", CmiUtil.ACTION_CMI_MEASURE, null);
        // The edit entry needs an app that handles the measure action, which is installed just
        // above.
        mBench.menu("3D Image 001", R.id.tag_browser_item_edit_menu);
        mApp.click("edit_header_save_button");
        // The editor saves the description unchanged, so the link line is not added a second time.
        assertEquals("North wall<br>Published link: https://share.example/p/7", ESDataModel.nativeGetTagDescription(tag));
        assertEquals(scene, new TagDaoImpl(tag).getDataFile());
    }
}
