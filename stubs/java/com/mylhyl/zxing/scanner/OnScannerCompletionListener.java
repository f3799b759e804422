/*
 * Stand-in for the camera scanner com.mylhyl.zxing.scanner (zxingscanner), which no registry
 * serves: the listener told of a decoded code.
 */
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {

    /**
     * Called on the main thread, once per decoded code.
     *
     * @param rawResult    what zxing read
     * @param parsedResult the same, parsed by zxing's ResultParser (URI, TEXT, ...)
     * @param barcode      the frame the code was read from
     */
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
