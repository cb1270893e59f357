/*
 * Tests the image, video, audio and file tag editors, each ending in a save whose stored type and
 * data file are checked. Content from other apps is served through the shadowed content resolver,
 * either from registered input streams or from a cursor. TagBench answers the intent each editor
 * launches and returns it for inspection. The audio test fixes the media player's duration and
 * advances the main looper to play the recording through.
 */
package com.jallevik.cyclone.field360.tags;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.dao.impl.TagDaoImpl;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.mivivan.espresso.framework.ESDataModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

/** Image, video, audio and file tags, their content from other apps or recorded. */
@RunWith(RobolectricTestRunner.class)
public class MediaTagTest {

    private final AppDriver mApp = new AppDriver();
    private final TagBench mBench = new TagBench(mApp);
    /**
     * Shadowed so that content URIs resolve to the streams and cursors registered in each test.
     */
    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    @After
    public void tearDown() {
        mApp.close();
    }

    private static byte[] bytes(String content) {
        return content.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void anImagePickedInTheGalleryIsCopiedIntoTheTag() throws IOException {
        // With a gallery for picking and a camera both installed, the editor launches a chooser,
        // as asserted below.
        TagBench.install("org.example.gallery", Intent.ACTION_PICK, "content");
        TagBench.install("org.example.camera", MediaStore.ACTION_IMAGE_CAPTURE, null);
        Uri picture = Uri.parse("content://media/external/images/media/42");
        // These registered bytes are what the saved tag's data file must contain.
        shadowOf(mResolver).registerInputStream(picture, new ByteArrayInputStream(bytes("jpeg bytes")));

        mBench.open().openEditor();
        mApp.click("edit_image_take_shoot_button");
        Intent chooser = mBench.answer(Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Once a picture is set, the small retake button is shown.
        assertTrue(mApp.describe(), mApp.find("edit_image_take_shoot_small_button") != null);

        mApp.click("edit_header_save_button");
        String tag = mBench.tag("Image 001");
        TagDaoImpl stored = new TagDaoImpl(tag);
        assertEquals(Tag.Type.PICTURE, stored.getType());
        assertEquals("jpeg bytes", TagBench.content(stored.getDataFile()));
    }

    @Test
    public void aVideoFromTheCameraBecomesAVideoTag() throws IOException {
        mBench.open().openEditor();
        mApp.click("fragment_edit_tags_tag_video_button").click("edit_video_record_button");

        // A cancelled capture leaves the editor waiting with its record button, and the request
        // asked for video capture.
        Intent asked = mBench.answer(Activity.RESULT_CANCELED, null);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, asked.getAction());
        assertTrue(mApp.describe(), mApp.find("edit_video_record_button") != null);
        mApp.click("edit_video_record_button");
        // The second request succeeds, and its "mp4 bytes" content becomes the tag's data file.
        mBench.answer(Activity.RESULT_OK, null, MediaStore.EXTRA_OUTPUT, "mp4 bytes");
        assertTrue(mApp.describe(), mApp.find("edit_video_tag_video") != null);

        mApp.click("edit_header_save_button");
        TagDaoImpl stored = new TagDaoImpl(mBench.tag("Video 001"));
        assertEquals(Tag.Type.VIDEO, stored.getType());
        assertEquals("mp4 bytes", TagBench.content(stored.getDataFile()));
    }

    @Test
    public void anAudioTagIsRecordedPlayedAndSaved() {
        // Every source reports a duration of 2000 ms, so idling for three seconds plays any
        // recording to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        mBench.open().openEditor();
        mApp.click("fragment_edit_tags_tag_audio_button");
        // Play stays disabled until something is recorded.
        assertFalse("nothing to play yet", mApp.find("edit_audio_tag_play_button").isEnabled());

        mApp.click("edit_audio_tag_record_button");
        assertEquals("Stop recording", mBench.text("edit_audio_tag_record_button"));
        // The second click stops recording. While playing, the play button reads "Stop" and
        // recording is disabled.
        mApp.click("edit_audio_tag_record_button").click("edit_audio_tag_play_button");
        assertEquals("Stop", mBench.text("edit_audio_tag_play_button"));
        assertFalse(mApp.find("edit_audio_tag_record_button").isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("played to the end", "Play", mBench.text("edit_audio_tag_play_button"));
        assertTrue(mApp.find("edit_audio_tag_record_button").isEnabled());

        mApp.click("edit_header_save_button");
        TagDaoImpl stored = new TagDaoImpl(mBench.tag("Audio 001"));
        assertEquals(Tag.Type.AUDIO, stored.getType());
        // The recording is stored with an .aac extension.
        assertTrue(stored.getDataFile(), stored.getDataFile().endsWith(".aac"));
    }

    @Test
    public void aPickedFileIsCopiedUnderItsOwnName() throws IOException {
        Uri document = Uri.parse("content://org.example.documents/document/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        // The display name starts with "../". The path shown below ends in "/report.pdf", so that
        // prefix does not stay part of the copy's name.
        row.setResults(new Object[][] {{"../report.pdf"}});
        shadowOf(mResolver).setCursor(document, row);
        shadowOf(mResolver).registerInputStream(document, new ByteArrayInputStream(bytes("pdf bytes")));

        mBench.open().openEditor();
        mApp.click("fragment_edit_tags_tag_file_button").click("edit_file_pick_file_button");
        mBench.answer(Activity.RESULT_OK, new Intent().setData(document));
        assertTrue(mBench.text("edit_file_path"), mBench.text("edit_file_path").endsWith("/report.pdf"));

        mApp.click("edit_header_save_button");
        TagDaoImpl stored = new TagDaoImpl(mBench.tag("File 001"));
        assertEquals(Tag.Type.DOCUMENT, stored.getType());
        assertEquals("pdf bytes", TagBench.content(stored.getDataFile()));
        // The picked file is the only tag in the job.
        assertArrayEquals(new String[] {mBench.tag("File 001")}, mBench.jobTags());
    }
}
