/*
 * Exercises two tag editors. The first is a 3D-image tag, filled by a capture round trip and then
 * a measure round trip through another app. The second is a target tag, filled from the job's
 * reference-target file. TagBench, built on the same AppDriver, opens the editors, answers each
 * intent the editor launches and returns that intent, and finds stored tags by name.
 */
package com.jallevik.cyclone.field360.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.dao.impl.TagDaoImpl;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.jallevik.cyclone.field360.util.CmiUtil;
import com.mivivan.espresso.framework.ESDataModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A 3D-image tag captured and measured by the 3D-image app; a target tag. */
@RunWith(RobolectricTestRunner.class)
public class CmiAndTargetTagTest {

    private final AppDriver mApp = new AppDriver();
    private final TagBench mBench = new TagBench(mApp);

    @After
    public void tearDown() {
        mApp.close();
    }

    /**
     * Result intent carrying the result-code extra; both answers below pass 0.
     */
    private static Intent result(int code) {
        return new Intent().putExtra(CmiUtil.EXTRAS_ARGUMENT_RESULT_CODE, code);
    }

    @Test
    public void aCapturedThenMeasured3dImageBecomesTheTag() throws IOException {
        // Handlers for both the capture and the measure actions are registered before the editor
        // opens.
        TagBench.install("org.example.blk3d", CmiUtil.ACTION_CMI_CAPTURE, null);
        TagBench.install("org.example.blk3d", CmiUtil.ACTION_CMI_MEASURE, null);
        mBench.open().openEditor();
        // New tags get the type name and a three-digit counter.
        assertEquals("3D Image 001", mBench.text("edit_cmi_name"));

        mApp.click("edit_cmi_take_shoot_button");
        Intent capture = mBench.answer(Activity.RESULT_OK, result(0), "cmi", "scene", "preview", "look");
        assertEquals(CmiUtil.ACTION_CMI_CAPTURE, capture.getAction());

        mApp.click("edit_cmi_take_shoot_small_button");
        Intent measure = mBench.answer(Activity.RESULT_OK, result(0), "cmi_destination", "scene measured", "preview", "look 2");
        assertEquals(CmiUtil.ACTION_CMI_MEASURE, measure.getAction());
        // The measure request carries the earlier capture as its cmi_source extra.
        assertNotNull("the captured 3D image is measured", measure.getParcelableExtra("cmi_source"));

        mApp.click("edit_header_save_button");
        TagDaoImpl stored = new TagDaoImpl(mBench.tag("3D Image 001"));
        assertEquals(Tag.Type.CMI, stored.getType());
        // The saved tag holds the measured content and the second thumbnail, so the measure result
        // replaces the capture.
        assertEquals("scene measured", TagBench.content(stored.getDataFile()));
        assertEquals("look 2", TagBench.content(stored.getThumbnailFile()));
    }

    @Test
    public void aTargetTagIsNamedFromTheJobsReferenceTargets() throws IOException {
        // Header row, then rows of label, X, Y, Z and an optional fifth column that becomes the
        // description.
        File targets = File.createTempFile("targets", ".txt");
        Files.write(targets.toPath(), "Label, X, Y, Z\nT1, 1.5, 2.25, -3, North corner\nP7, 0, 0, 1\n"
                .getBytes(StandardCharsets.UTF_8));
        ESDataModel.nativeSetJobReferenceTargetFile(mBench.job, targets.getPath());

        mBench.open().openEditorOnSetup();
        mApp.click("fragment_edit_tags_tag_target_button");
        // The target editor offers save-and-attach only; find returns null for the plain save
        // button.
        assertNull("a target is only saved and attached", mApp.find("edit_header_save_button"));
        assertEquals("Target 001", mBench.text("edit_target_name"));

        AutoCompleteTextView name = (AutoCompleteTextView) mApp.find("edit_target_name");
        // Typing "t" matches only "T1", so the prefix match ignores case and "P7" is left out.
        name.setText("t");
        mApp.settle();
        assertEquals("suggests the targets whose label starts so", 1, name.getAdapter().getCount());
        // Robolectric's window never turns visible nor lays out, so the widget leaves its list
        // closed: opened and laid out here, then the finger picks the suggestion.
        name.showDropDown();
        ListPopupWindow suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        // Measuring and laying out the list at 400 by 400 gives it an item view at position 0 to
        // click.
        suggestions.getListView().measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        suggestions.getListView().layout(0, 0, 400, 400);
        suggestions.performItemClick(0);
        mApp.settle();
        assertEquals("T1", mBench.text("edit_target_name"));
        // The coordinates are shown with three decimals each, in brackets.
        assertEquals(String.format("[%.3f, %.3f, %.3f]", 1.5f, 2.25f, -3f), mBench.text("edit_target_world_coordinates"));
        assertEquals("North corner", mBench.text("edit_target_description"));

        mApp.click("edit_target_type");
        // The Black and white 6 in menu item is stored below as target type 1.
        mBench.pick(R.id.menu_target_type_bw_6);
        mApp.click("edit_header_save_and_attach_button");

        String tag = mBench.tag("T1");
        assertEquals(Tag.Type.TARGET.toInt(), ESDataModel.nativeGetTagType(tag));
        // World coordinates are stored space-separated, without trailing zeros.
        assertEquals("1.5 2.25 -3", ESDataModel.nativeGetTagWorldCoordinates(tag));
        assertEquals(1, ESDataModel.nativeGetTargetType(tag));
        assertEquals("North corner", ESDataModel.nativeGetTagDescription(tag));
        // After save-and-attach, the snackbar offers to attach; the describe text is the failure
        // message.
        assertNotNull(mApp.describe(), mApp.find("action_snackbar_attach"));

        // Reopening the target editor preselects the type that was chosen last.
        mApp.click("snack_bar_close_button").click("data_views_tag").click("fragment_edit_tags_tag_target_button");
        assertEquals("the type chosen last", "Black and white 6 in", mBench.text("edit_target_type"));
    }
}
