/*
 * Checks the update dialog shown after login, the download it starts, and the rules of
 * UpdateAppVersion.compare. The server's version record decides whether the dialog appears. An
 * accepted update must end with an install intent in elsewhere that points, through the app's file
 * provider, at the downloaded package.
 */
package com.evvania.rc.utils;

import android.app.Dialog;
import android.content.Intent;

import com.evvania.rc.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The version check on the main screens against the stand-in's version record (the app is 1.0.0),
 * and the rules of the version comparison.
 */
public class UpdateAppVersionTest extends AppTestBase {

    @Test
    public void newerVersionOffersUpdateThatDownloadsAndOpensInstaller() throws IOException {
        login("13800000003");
        assertNotNull(find("发现新版本 1.0.1"));
        tap("更新");
        waitFor("the installer", new Condition() {
            @Override
            public boolean holds() {
                // elsewhere collects intents meant for other apps, so its first entry is the
                // installer request.
                return !elsewhere.isEmpty();
            }
        });
        Intent install = elsewhere.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.evvania.rc.fileprovider", install.getData().getAuthority());
        // The download is saved under the app's directory as rc_ plus the version. Its version.txt
        // entry shows the file is the one the server sent.
        File apk = new File(Constant.KMS_DIR + "/apk/rc_1.0.1.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("1.0.1", new Scanner(zip.getInputStream(zip.getEntry("version.txt")), "UTF-8").nextLine());
        }
    }

    @Test
    public void downloadWithoutLengthStillOpensInstaller() {
        // The server sends the package without a length, and the installer must still open.
        server.setChunkedDownload(true);
        login("13800000003");
        tap("更新");
        waitFor("the installer", () -> !elsewhere.isEmpty());
        assertEquals("application/vnd.android.package-archive", elsewhere.get(0).getType());
    }

    @Test
    public void sameVersionShowsNothing() {
        server.setVersion("1.0.0");
        login("13800000001");
        // Every dialog shown so far must be closed, so no update dialog is left on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // Parts compare as numbers: 10 > 9, even though the string 1.0.10 sorts before 1.0.9.
        assertTrue(UpdateAppVersion.compare("1.0.10", "1.0.9") > 0);
        assertTrue(UpdateAppVersion.compare("1.0.0", "1.0.1") < 0);
        assertTrue(UpdateAppVersion.compare("2", "1.9.9") > 0);
        // A missing part counts as zero, so 1.0 equals 1.0.0.
        assertEquals(0, UpdateAppVersion.compare("1.0", "1.0.0"));
        // v1.x must compare equal to 1.0, and null equal to 0.
        assertEquals(0, UpdateAppVersion.compare("v1.x", "1.0"));
        assertEquals(0, UpdateAppVersion.compare(null, "0"));
        // A part too long to fit in a long must still compare as larger than 5.
        assertTrue(UpdateAppVersion.compare("1.99999999999999999999", "1.5") > 0);
    }
}
