package com.evvania.rc.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvania.rc.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * A dialog over the anchor's screen showing a QR code of some text, with an optional title above
 * it. A tap on it or outside closes it.
 */
public class ShowQRCodeDialog {
    /** Side of the code in dp. */
    private static final int QR_SIZE_DP = 240;

    private final Dialog dialog;

    private ShowQRCodeDialog(Context context, String title, Bitmap qrCode) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_dark));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(0, 0, 0, padding);
            layout.addView(tvTitle);
        }
        ImageView ivCode = new ImageView(context);
        ivCode.setImageBitmap(qrCode);
        layout.addView(ivCode, new LinearLayout.LayoutParams(qrCode.getWidth(), qrCode.getHeight()));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Shows the code of content on the anchor's screen.
     *
     * @param anchor a view of the screen to show on
     * @param title  shown above the code; null or "" shows none
     * @return the shown dialog, or null when content cannot be put in a QR code
     */
    public static ShowQRCodeDialog getInstance(View anchor, String title, String content) {
        Context context = anchor.getContext();
        Bitmap qrCode;
        try {
            qrCode = createQRCode(content, dp(context, QR_SIZE_DP));
        } catch (WriterException | IllegalArgumentException e) {
            Log.e("ShowQRCodeDialog", "cannot encode " + content, e);
            MyToast.show("二维码生成失败");
            return null;
        }
        ShowQRCodeDialog qrCodeDialog = new ShowQRCodeDialog(context, title, qrCode);
        qrCodeDialog.dialog.show();
        return qrCodeDialog;
    }

    /**
     * Black modules on white, UTF-8, error correction M, a one-module quiet zone.
     */
    private static Bitmap createQRCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
