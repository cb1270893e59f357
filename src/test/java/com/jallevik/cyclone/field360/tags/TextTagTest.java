/*
 * Checks the two ways a text tag's text can be filled without typing: picking a label from the
 * list read from tag_labels.txt in the app's external files folder, and scanning a QR code in
 * BarcodeScannerActivity. For the scan, frame builds synthetic NV21 camera frames that are fed
 * straight to the CameraView, so the test controls exactly what the decoder sees and when.
 */
package com.jallevik.cyclone.field360.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.google.android.cameraview.CameraView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.VollutoApplication;
import com.jallevik.cyclone.field360.activities.BarcodeScannerActivity;
import com.jallevik.cyclone.field360.activities.overlay.TransparentActivity;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.jallevik.cyclone.field360.util.FileUtils;
import com.mivivan.espresso.framework.ESDataModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** A text tag's text from the predefined labels or from a scanned code. */
@RunWith(RobolectricTestRunner.class)
public class TextTagTest {

    /**
     * Width and height in pixels of each synthetic frame; the same value sizes the QR code, so the
     * code fills the frame.
     */
    private static final int SIZE = 240;

    private final AppDriver mApp = new AppDriver();
    /**
     * Kept below mApp so the process reset comes before the job and setup are made.
     */
    private final TagBench mBench = new TagBench(mApp);

    @After
    public void tearDown() {
        mApp.close();
    }

    /** An NV21 preview frame: the luminance plane (dark modules 0, light 255), then neutral chroma. */
    private static byte[] frame(String qrText) throws WriterException {
        // NV21 holds a full luminance plane of SIZE*SIZE bytes followed by chroma at a quarter of
        // that size for each of two channels, so 240*240*3/2 = 86400 bytes.
        byte[] nv21 = new byte[SIZE * SIZE * 3 / 2];
        // 128 is neutral chroma; only the luminance bytes are overwritten below, so the chroma
        // part keeps this value.
        Arrays.fill(nv21, (byte) 128);
        // With null text there is no code, and every pixel becomes light: a frame with nothing to
        // find.
        BitMatrix code = qrText == null ? null : new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, SIZE, SIZE);
        for (int y = 0; y < SIZE; y++)
            for (int x = 0; x < SIZE; x++)
                nv21[y * SIZE + x] = (byte) (code != null && code.get(x, y) ? 0 : 255);
        return nv21;
    }

    @Test
    public void aPickedPredefinedLabelBecomesTheText() throws IOException {
        mBench.open().openEditor();
        mApp.click("fragment_edit_tags_tag_text_button");
        // Without a labels file the editor shows no labels button; back closes the editor so it
        // can be opened again after the file exists.
        assertNull("no labels configured", mApp.find("edit_text_tag_show_labels_list"));
        mApp.back();

        File configuration = new File(FileUtils.getApplicationExternalFilesStorage());
        configuration.mkdirs();
        Files.write(new File(configuration, "tag_labels.txt").toPath(),
                "Leak\n\nCrack\n".getBytes(StandardCharsets.UTF_8));
        // Initialization runs again after the file is written; the labels button then shows in the
        // reopened editor.
        VollutoApplication.getApplication().initialize();

        mBench.openEditor();
        mApp.click("fragment_edit_tags_tag_text_button").click("edit_text_tag_show_labels_list");
        assertTrue(mApp.describe(), mApp.describe().contains("Leak"));
        // Tapping a label closes the list and copies the label into the text field.
        mBench.tap("Crack");
        assertEquals("Crack", mBench.text("edit_text_tag_text"));

        mApp.click("edit_header_save_button");
        assertEquals("Crack", ESDataModel.nativeGetTagDescription(mBench.tag("Text 001")));
    }

    @Test
    public void aScannedQrCodeBecomesTheText() throws WriterException {
        mBench.open().openEditor();
        mApp.click("fragment_edit_tags_tag_text_button").click("edit_text_tag_text_scan_button");
        assertEquals(BarcodeScannerActivity.class, mApp.top().getClass());
        CameraView camera = mApp.top().findViewById(R.id.camera);

        // A blank frame is still accepted (true), but no result view appears.
        assertTrue(camera.deliverPreviewFrame(SIZE, SIZE, 0, frame(null)));
        mApp.settle();
        assertNull("a frame without a code finds nothing", mApp.find("value"));
        // The frame with the code is delivered with a rotation of 90 and is still decoded.
        assertTrue("the camera goes on", camera.deliverPreviewFrame(SIZE, SIZE, 90, frame("SN-4711")));
        mApp.settle();
        assertEquals("SN-4711", mBench.text("value"));
        // Once a result shows, further frames are refused until the user acts on it.
        assertFalse("paused on a result", camera.deliverPreviewFrame(SIZE, SIZE, 0, frame("other")));

        // Accepting returns to the editor with the scanned value in the text field, and saving
        // stores it as the description.
        mApp.click("accept");
        assertEquals(TransparentActivity.class, mApp.top().getClass());
        assertEquals("SN-4711", mBench.text("edit_text_tag_text"));
        mApp.click("edit_header_save_button");
        assertEquals("SN-4711", ESDataModel.nativeGetTagDescription(mBench.tag("Text 001")));
    }
}
