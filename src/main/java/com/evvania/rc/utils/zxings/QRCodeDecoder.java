package com.evvania.rc.utils.zxings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code from an image file with zxing, e.g. an image picked from the gallery.
 */
public class QRCodeDecoder {
    /** Big images are scaled down to at most this many pixels on their long side. */
    private static final int MAX_SIDE = 1024;

    /**
     * Decodes on the calling thread, so call it off the main thread.
     *
     * @param path an image file
     * @return the text of the QR code, or null when the file is no image or holds no readable code
     */
    public static String syncDecodeQRCode(String path) {
        Bitmap bitmap = getDecodeAbleBitmap(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        // The hybrid binarizer suits photos with uneven light; the global one catches what it
        // misses on flat images.
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // try the other binarizer
        } finally {
            reader.reset();
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * The image scaled down by a power of two so its long side is at most MAX_SIDE, e.g. a
     * 4000 x 3000 photo gives 1000 x 750; null when the file is no image.
     */
    private static Bitmap getDecodeAbleBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (longSide / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
