// Stand-in for the Firebase ML Kit barcode detector (no registry serves it): only the members this app calls.
// The detection is handed on to ZXing.
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Decodes the luminance plane of an NV21 image, at most one code per image. The task is complete
 * when detectInImage returns; its listeners still run later on the main thread.
 */
public class FirebaseVisionBarcodeDetector implements Closeable {

    private final Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);

    public FirebaseVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((options.getBarcodeFormats() & FirebaseVisionBarcode.FORMAT_QR_CODE) != 0)
            formats.add(BarcodeFormat.QR_CODE);
        // No format given means all formats, as in ML Kit.
        if (!formats.isEmpty())
            mHints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        mHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    public Task<List<FirebaseVisionBarcode>> detectInImage(final FirebaseVisionImage image) {
        return Tasks.call(Runnable::run, () -> decode(image));
    }

    private List<FirebaseVisionBarcode> decode(FirebaseVisionImage image) {
        FirebaseVisionImageMetadata metadata = image.getMetadata();
        int width = metadata.getWidth();
        int height = metadata.getHeight();

        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                image.getBytes(), width, height, 0, 0, width, height, false);
        MultiFormatReader reader = new MultiFormatReader();
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), mHints);
        } catch (ReaderException e) {
            // Nothing readable in this image.
            return Collections.emptyList();
        }

        String display = ResultParser.parseResult(result).getDisplayResult();
        Rect box = boundingBox(result.getResultPoints(), width, height, metadata.getRotation());
        List<FirebaseVisionBarcode> barcodes = new ArrayList<>(1);
        barcodes.add(new FirebaseVisionBarcode(result.getText(), display, box));
        return barcodes;
    }

    /**
     * Box around the result points, turned into the upright image: ROTATION_90 turns the image
     * clockwise, so (x, y) lands at (height - 1 - y, x).
     */
    private static Rect boundingBox(ResultPoint[] points, int width, int height, int rotation) {
        Rect box = null;
        if (points != null) {
            for (ResultPoint point : points) {
                if (point == null)
                    continue;
                float x = point.getX();
                float y = point.getY();
                float rx = x;
                float ry = y;
                switch (rotation) {
                    case FirebaseVisionImageMetadata.ROTATION_90:
                        rx = height - 1 - y;
                        ry = x;
                        break;
                    case FirebaseVisionImageMetadata.ROTATION_180:
                        rx = width - 1 - x;
                        ry = height - 1 - y;
                        break;
                    case FirebaseVisionImageMetadata.ROTATION_270:
                        rx = y;
                        ry = width - 1 - x;
                        break;
                }
                int px = Math.round(rx);
                int py = Math.round(ry);
                if (box == null)
                    box = new Rect(px, py, px, py);
                else
                    box.union(px, py);
            }
        }
        return box == null ? new Rect() : box;
    }

    @Override
    public void close() throws IOException {
    }
}
