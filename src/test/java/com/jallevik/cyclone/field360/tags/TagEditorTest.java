/*
 * Exercises the tag editor, which opens as a TransparentActivity over the data views: default
 * names and how they count on, editing a saved tag in place, the dialogs shown for a missing name
 * or missing content, and save-and-attach with both confirming and cancelling the point. Each test
 * gets a fresh job and setup from TagBench and checks the result in the engine model through
 * ESDataModel.
 */
package com.jallevik.cyclone.field360.tags;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.DataViewsActivity;
import com.jallevik.cyclone.field360.activities.overlay.TransparentActivity;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.mivivan.espresso.framework.ESDataModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tag editor, saving a tag, and save-and-attach. */
@RunWith(RobolectricTestRunner.class)
public class TagEditorTest {

    /**
     * Kept above mBench so the AppDriver reset runs before TagBench creates the job and setup.
     */
    private final AppDriver mApp = new AppDriver();
    private final TagBench mBench = new TagBench(mApp);

    @After
    public void tearDown() {
        // Destroys the remaining activities and waits for the engine, so the next test starts
        // empty.
        mApp.close();
    }

    @Test
    public void aSavedTextTagShowsInTheTagsBrowserAndTheNextNameCountsOn() {
        mBench.open().openEditor();
        assertEquals(TransparentActivity.class, mApp.top().getClass());
        // open() alone selects no setup, so the editor offers no save-and-attach button.
        assertNull("no setup: nothing to attach to", mApp.find("edit_header_save_and_attach_button"));

        mApp.click("fragment_edit_tags_tag_text_button");
        assertEquals("Text 001", mBench.text("edit_text_tag_name"));
        // type replaces the proposed name. With no setup selected, the tag is stored on the job,
        // as the next assertion shows.
        mApp.type("edit_text_tag_name", "Text 007").type("edit_text_tag_text", "Valve closed").click("edit_header_save_button");

        assertEquals(DataViewsActivity.class, mApp.top().getClass());
        String tag = mBench.tag("Text 007");
        assertArrayEquals(new String[] {tag}, mBench.jobTags());
        assertEquals("Valve closed", ESDataModel.nativeGetTagDescription(tag));
        assertEquals(Tag.Type.TEXT.toInt(), ESDataModel.nativeGetTagType(tag));
        assertEquals("text/plain", ESDataModel.nativeGetTagMimeType(tag));

        mApp.click("navigation_bar_tags_button");
        mBench.tap("Job tags");
        // Opens the saved tag through the browser row's menu; the same editor reopens with the
        // stored text.
        mBench.menu("Text 007", R.id.tag_browser_item_edit_menu);
        assertEquals("Edit tag", mBench.text("edit_header_title"));
        assertEquals("Valve closed", mBench.text("edit_text_tag_text"));
        mApp.type("edit_text_tag_text", "Valve open").click("edit_header_save_button");
        // Saving the edit updates the existing guid instead of adding a second tag.
        assertArrayEquals("saved in place", new String[] {tag}, mBench.jobTags());
        assertEquals("Valve open", ESDataModel.nativeGetTagDescription(tag));

        mBench.openEditor();
        mApp.click("fragment_edit_tags_tag_text_button");
        // Numbering continues from the highest saved number: after "Text 007" the next text tag is
        // proposed as "Text 008", not "Text 002".
        assertEquals("Text 008", mBench.text("edit_text_tag_name"));
        mApp.click("fragment_edit_tags_tag_audio_button");
        // Each tag type keeps its own counter, so the first audio tag is still "Audio 001".
        assertEquals("Audio 001", mBench.text("edit_audio_name"));
    }

    @Test
    public void aTagWithoutNameOrContentIsRefused() {
        mBench.open().openEditor();
        // The image editor is what shows first; a name with no image fails with "Content missing".
        mApp.type("edit_image_name", "Pump").click("edit_header_save_button");
        assertTrue(mApp.describe(), mApp.describe().contains("Content missing"));
        // Dismisses the dialog so the text editor button can be pressed.
        mApp.click("OK");

        mApp.click("fragment_edit_tags_tag_text_button");
        // Clearing the proposed name triggers the name check instead.
        mApp.type("edit_text_tag_name", "").click("edit_header_save_button");

        assertTrue(mApp.describe(), mApp.describe().contains("Name missing"));
        // A refused save keeps the editor open and stores nothing on the job or the setup.
        assertEquals(TransparentActivity.class, mApp.top().getClass());
        assertEquals(0, mBench.jobTags().length);
        assertEquals(0, mBench.setupTags().length);
    }

    @Test
    public void saveAndAttachPlacesTheTagAtTheTappedPoint() {
        mBench.open().openEditorOnSetup();
        // openEditorOnSetup selected Setup 1, so the attach button shows and the tag is stored on
        // that setup.
        mApp.click("fragment_edit_tags_tag_text_button").click("edit_header_save_and_attach_button");

        String tag = mBench.tag("Text 001");
        assertArrayEquals(new String[] {tag}, mBench.setupTags());
        assertEquals(DataViewsActivity.class, mApp.top().getClass());
        assertNotNull(mApp.describe(), mApp.find("Tap a point to attach the tag."));
        // While attach mode waits for a point, the tags browser cannot be opened, and the attach
        // button stays disabled until the scene is tapped.
        assertFalse(mApp.find("navigation_bar_tags_button").isEnabled());
        assertFalse("no point tapped yet", mApp.find("action_snackbar_attach").isEnabled());

        mBench.tapScene();
        mApp.click("action_snackbar_attach");
        // Confirming stores the position, ends attach mode and enables navigation again.
        assertTrue(ESDataModel.nativeGetTagHasPosition(tag));
        assertNull(mApp.describe(), mApp.find("action_snackbar_attach"));
        assertTrue(mApp.find("navigation_bar_tags_button").isEnabled());

        mBench.openEditor();
        mApp.click("fragment_edit_tags_tag_text_button").click("edit_header_save_and_attach_button");
        // Closing the snackbar leaves the second tag without a position and returns to the normal
        // data views, where the editor button shows again.
        mApp.click("snack_bar_close_button");
        assertFalse(ESDataModel.nativeGetTagHasPosition(mBench.tag("Text 002")));
        assertNull(mApp.describe(), mApp.find("action_snackbar_attach"));
        assertNotNull(mApp.find("data_views_tag"));
    }
}
