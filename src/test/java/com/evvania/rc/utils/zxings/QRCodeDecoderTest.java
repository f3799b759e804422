/*
 * Checks QRCodeDecoder.syncDecodeQRCode on image files: a QR code enlarged onto a big gray picture
 * reads back as its text, while that picture wiped blank, or a missing file, gives null.
 */
package com.evvania.rc.utils.zxings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.evvania.rc.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class QRCodeDecoderTest extends AppTestBase {

    @Test
    public void readsCodeInLargePhotoAndNothingElsewhere() throws Exception {
        String text = "https://api.provider.example/provider/api/c/v1/app/download?type=1&pid=1";
        Bitmap qr = BitmapFactory.decodeFile(qrPng(text).getPath());
        Bitmap photo = Bitmap.createBitmap(3000, 2400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        // Scaling without filtering keeps module edges sharp; the 1200-pixel code at 900, 600 lies
        // wholly inside the 3000 by 2400 picture.
        new Canvas(photo).drawBitmap(Bitmap.createScaledBitmap(qr, 1200, 1200, false), 900, 600, null);
        assertEquals(text, QRCodeDecoder.syncDecodeQRCode(png(photo).getPath()));

        photo.eraseColor(Color.LTGRAY);
        assertNull(QRCodeDecoder.syncDecodeQRCode(png(photo).getPath()));
        assertNull(QRCodeDecoder.syncDecodeQRCode(app().getCacheDir() + "/missing.png"));
    }
}
