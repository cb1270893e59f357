/*
 * Decodes QR codes from camera frames with ZXing on a background executor. detectInImage rotates
 * the luminance bytes upright for 90, 180 or 270 degrees, then calls itself with rotation 0 to
 * decode. At most one code is reported per frame, with its box grown from ZXing's result points.
 * One reader, configured in the constructor, serves every call and is reset after each decode.
 */
package com.jallevik.cyclone.field360.barcodedetector.impl;

import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.WorkerThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.jallevik.cyclone.field360.barcodedetector.Barcode;
import com.jallevik.cyclone.field360.barcodedetector.BarcodeDetector;
import com.jallevik.cyclone.field360.barcodedetector.SimpleBarcode;
import com.jallevik.cyclone.field360.model.storage.BackgroundExecutor;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class ZXing implements BarcodeDetector {
    private final static String TAG = "Detector:ZXing";
    /**
     * QR only, with TRY_HARDER; these hints stay in force for each decodeWithState call.
     */
    private MultiFormatReader mReader;

    public ZXing()
    {
        mReader = new MultiFormatReader();

        Map<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        decodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        mReader.setHints(decodeHints);
    }

    @Override
    public Task<List<Barcode>> detect(int width, int height, int rotation, final byte[] bytes) {
        final int w = width;
        final int h = height;
        final int r = rotation;
        // Decoding runs on the shared background executor, so the returned task completes off the
        // caller's thread.
        return Tasks.call(BackgroundExecutor.getInstance().getExecutorsService(),
                () -> detectInImage(w, h, r, bytes));
    }

    @WorkerThread
    private List<Barcode> detectInImage(int width, int height, int rotation, byte[] data) {
        // Quarter turns pass swapped dimensions because the rotated image is height pixels wide;
        // any angle not listed, including 0, decodes as given.
        switch (rotation) {
            case 90:
                return detectInImage(height, width, 0, rotate90(width,height,data));
            case 180:
                return detectInImage(width, height, 0, rotate180(width,height,data));
            case 270:
                return detectInImage(height, width, 0, rotate270(width,height,data));
        }

        try {
            // Only the first width*height bytes are read, which is the Y plane of an NV21 frame,
            // so the chroma bytes are ignored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            Result result = mReader.decodeWithState(bitmap);

            return Collections.singletonList(new BarcodeImpl(result));

        } catch (NotFoundException e) {
            // Nothing
        } finally {
            // Runs after success and failure alike, so the shared reader carries no state from
            // this frame into the next.
            mReader.reset();
        }
        return Collections.emptyList();
    }

    /**
     * Spans all result points, then widens by a fifth of each size per side: points
     * (10,10),(60,10),(10,60) give 10,10,60,60, then an inset of -10, so (0,0,70,70). Fewer than
     * two points leave it at (0,0,0,0).
     */
    private static Rect calcBoundingBox(ResultPoint[] points) {
        RectF box = new RectF();
        if (points != null && points.length > 1) {
            float x0 = points[0].getX(), y0 = points[0].getY();
            box.set(x0, y0, x0, y0);
            for (ResultPoint point : points) {
                box.union(point.getX(), point.getY());
            }
        }
        Rect rect = new Rect(
                (int) Math.floor(box.left), (int) Math.floor(box.top),
            (int) Math.ceil(box.right), (int) Math.ceil(box.bottom));
        rect.inset(-rect.width()/5, -rect.height()/5);
        return rect;
    }

    /**
     * Clockwise quarter turn: row i, column j lands at row j, column height-1-i; with width 4 and
     * height 2, pixel (0,0) goes to index 1. Bytes past width*height stay zero.
     */
    private static byte[] rotate90(int width, int height, byte[] data) {
        byte[] outrot = new byte[data.length];

        for (int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                outrot[height-1-i + j * height] = data[i*width + j];
            }
        }

        return outrot;
    }

    /**
     * Counterclockwise quarter turn: row i, column j lands at row width-1-j, column i; with width
     * 4 and height 2, pixel (0,0) goes to index 6.
     */
    private static byte[] rotate270(int width, int height, byte[] data) {
        byte[] outrot = new byte[data.length];

        for (int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                outrot[ (width-1-j) * height + i] = data[i*width + j];
            }
        }

        return outrot;
    }

    /**
     * Fills the output in order from the last row backwards, each row reversed, so out[0] is the
     * bottom-right pixel.
     */
    private static byte[] rotate180(int width, int height, byte[] data) {
        byte[] outrot = new byte[data.length];
        int count = 0;
        for(int i=height-1; i>=0; i--) {
            for(int j = 0; j < width; j++) {
                outrot[count++] = data[width-1-j+(i*width)];
            }
        }
        return outrot;
    }

    @Override
    public void close() {
    }

    private static class BarcodeImpl extends SimpleBarcode {
        BarcodeImpl(Result result) {
            super(Format.QR_CODE, result.getText(), calcBoundingBox(result.getResultPoints()));
        }
    }
}
