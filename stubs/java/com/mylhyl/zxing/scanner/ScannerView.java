/*
 * Stand-in for the camera scanner com.mylhyl.zxing.scanner (zxingscanner), which no registry
 * serves. There is no camera: the "camera" is the image file named by the Java system property
 * scanner.image; each frame is that file, decoded by the app's own QRCodeDecoder (zxing core).
 */
package com.mylhyl.zxing.scanner;

import android.content.Context;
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
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.evvania.rc.utils.zxings.QRCodeDecoder;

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
        String path = System.getProperty(IMAGE_PROPERTY);
        String text = TextUtils.isEmpty(path) ? null : QRCodeDecoder.syncDecodeQRCode(path);
        if (text == null) {
            handler.postDelayed(frameTask, FRAME_INTERVAL_MS);
            return;
        }
        previewing = false;
        if (listener != null) {
            Result result = new Result(text, null, null, BarcodeFormat.QR_CODE);
            listener.onScannerCompletion(result, ResultParser.parseResult(result), BitmapFactory.decodeFile(path));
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
