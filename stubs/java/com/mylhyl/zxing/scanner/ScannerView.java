/*
 * Stand-in for the camera scanner com.mylhyl.zxing.scanner (zxingscanner), which no registry
 * serves. There is no camera: the "camera" is the image file named by the Java system property
 * scanner.image; each frame is that file, decoded with zxing core (QR codes).
 */
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * A scanner view: draws the viewfinder (frame, laser line, tip text) and, between
 * {@link #onResume()} and {@link #onPause()}, "previews": every {@link #FRAME_INTERVAL_MS} ms on
 * the main thread it reads a frame from the file named by {@link #IMAGE_PROPERTY}. No property,
 * no file, or no code in it just means the next frame is tried later. The first decoded code
 * goes to the {@link OnScannerCompletionListener} and stops the preview, as the real scanner
 * does, until {@link #restartPreviewAfterDelay(long)} or the next {@link #onResume()}.
 */
public class ScannerView extends View {
    /** System property holding the path of the image the "camera" sees. */
    public static final String IMAGE_PROPERTY = "scanner.image";
    private static final long FRAME_INTERVAL_MS = 500L;
    /** Frames are scaled down to at most this many pixels on their long side. */
    private static final int MAX_FRAME_SIDE = 1024;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            readFrame();
        }
    };
    private ScannerOptions options = new ScannerOptions.Builder().build();
    private OnScannerCompletionListener listener;
    /** Between onResume and onPause. */
    private boolean resumed;
    /** Reading frames; false again once a code is decoded. */
    private boolean previewing;

    /** The constructor a layout inflates with. */
    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScannerOptions(ScannerOptions options) {
        this.options = options;
        invalidate();
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    /**
     * "Opens the camera": starts previewing at once.
     */
    public void onResume() {
        resumed = true;
        startPreview(0L);
    }

    /**
     * "Closes the camera": no more frames until the next onResume.
     */
    public void onPause() {
        resumed = false;
        previewing = false;
        handler.removeCallbacks(frameTask);
    }

    /**
     * Previews again after the delay, so a new code can be read; does nothing while paused.
     */
    public void restartPreviewAfterDelay(long delayMs) {
        if (resumed) {
            startPreview(delayMs);
        }
    }

    private void startPreview(long delayMs) {
        previewing = true;
        handler.removeCallbacks(frameTask);
        handler.postDelayed(frameTask, delayMs);
    }

    @Override
    protected void onDetachedFromWindow() {
        onPause();
        super.onDetachedFromWindow();
    }

    private void readFrame() {
        if (!previewing) {
            return;
        }
        Bitmap frame = loadFrame(System.getProperty(IMAGE_PROPERTY));
        Result result = frame == null ? null : decode(frame);
        if (result == null) {
            handler.postDelayed(frameTask, FRAME_INTERVAL_MS);
            return;
        }
        previewing = false;
        if (listener != null) {
            listener.onScannerCompletion(result, ResultParser.parseResult(result), frame);
        }
    }

    /**
     * The image at path, scaled down by a power of two to at most MAX_FRAME_SIDE on its long
     * side; null when there is none.
     */
    private static Bitmap loadFrame(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if (longSide <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / options.inSampleSize > MAX_FRAME_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A QR code in the frame, tried with the hybrid binarizer and then the global histogram one;
     * null when neither finds one.
     */
    private static Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // try the other binarizer
        } finally {
            reader.reset();
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float frameWidth = dp(options.frameWidth);
        float frameHeight = dp(options.frameHeight);
        float left = (width - frameWidth) / 2f;
        float top = dp(options.frameTopMargin);
        float right = left + frameWidth;
        float bottom = top + frameHeight;

        // dim everything outside the frame
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(2));
        paint.setColor(options.frameCornerColor);
        canvas.drawRect(left, top, right, bottom, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(options.laserLineColor);
        float laserTop = top + (frameHeight - dp(options.laserLineHeight)) / 2f;
        canvas.drawRect(left, laserTop, right, laserTop + dp(options.laserLineHeight), paint);

        if (!TextUtils.isEmpty(options.tipText)) {
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.tipTextSize,
                    getResources().getDisplayMetrics()));
            canvas.drawText(options.tipText, width / 2f, bottom + dp(24), paint);
        }
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
