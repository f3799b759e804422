package com.evvania.rc.utils;

import android.os.Environment;

import java.io.File;

/**
 * Flags shared between screens, and the app's folders on external storage.
 */
public class Constant {
    /**
     * Set when an order was saved in an editing screen, so the screen below reloads it.
     */
    public static boolean hasEditData = false;
    /**
     * Unread service requests (otype 1) from the last list load.
     */
    public static int bjxUnreadCnt = 0;
    public static boolean DE_BUG = false;
    public static String KMS_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "evvania";
    public static String PHOTO_DIR = KMS_DIR + File.separator + "photo";
}
