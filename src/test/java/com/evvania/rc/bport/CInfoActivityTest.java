/*
 * Tests the admin's own CInfoActivity, which openOwnInfo reaches from the 我的 tab once the profile
 * name has loaded.
 */
package com.evvania.rc.bport;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;
import com.evvania.rc.commonactivity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertFalse;

public class CInfoActivityTest extends AppTestBase {

    private void openOwnInfo() {
        login("13800000001");
        tap(R.id.tv_mine);
        waitFor("the profile", () -> "王建国".equals(text(R.id.tv_name)));
        tap(R.id.rl_person_info);
        waitForScreen(CInfoActivity.class);
    }

    @Test
    public void adminLogsOutFromTheirOwnInfo() {
        openOwnInfo();
        tap("退出登录");
        tap("确定");
        waitForScreen(LoginActivity.class);
    }

    @Test
    public void avatarThatIsNoImageEndsTheUploadAsFailed() throws Exception {
        // A file with a .jpg name but plain text inside is put in the gallery. Picking it as the
        // avatar must fail the upload, show 上传失败, and leave no dialog showing.
        File notAnImage = File.createTempFile("img", ".jpg", app().getExternalFilesDir(null));
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        addToGallery(notAnImage);
        openOwnInfo();
        tap(R.id.rl_avatar);
        pickImage(notAnImage);
        waitFor("the upload failed", () -> "上传失败".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
