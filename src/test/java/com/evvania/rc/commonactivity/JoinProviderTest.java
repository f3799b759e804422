/*
 * A staff member with no provider scans a provider's invite QR code, taken either from the gallery
 * or from the scanner view. The tests then check the provider lookup, the join request and the
 * refusals. openScanner leaves the staff member on RyanScanActivity. The camera tests feed it
 * images by pointing ScannerView.IMAGE_PROPERTY at a generated QR file, and each new setting
 * replaces what the scanner reads next.
 */
package com.evvania.rc.commonactivity;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: a staff member with no provider joins one by its invite QR code. */
public class JoinProviderTest extends AppTestBase {
    /** The text of the invite dialog of provider 1 (BMineFrag). */
    private static final String INVITE = "https://api.provider.example/provider/api/c/v1/app/download?type=1&pid=1";

    private void openScanner() {
        login("13800000007");
        tap("取消");
        tap(R.id.tv_mine);
        waitFor("the not-joined panel", () -> find("您还未加入服务商") != null);
        tap("扫码加入");
        waitForScreen(RyanScanActivity.class);
    }

    @Test
    public void staffAsksToJoinWithGalleryQrAndAdminSeesRequest() throws Exception {
        // The QR image is made from the invite text and added to the gallery before the scanner
        // opens, so the album picker can return it.
        File qr = qrPng(INVITE);
        addToGallery(qr);
        openScanner();
        tap("相册");
        pickImage(qr);
        waitFor("the provider", () -> find("安家便民服务站") != null);
        tap("申请加入");
        waitFor("the request sent", () -> "申请成功".equals(toast()));

        // The admin on a phone of their own.
        SharedPreferencesUtil.changeSp("token", "");
        SharedPreferencesUtil.changeSp("currentUserType", "");
        // Clearing the token and the user type drops the staff session, so the same device can log
        // in as the admin.
        login("13800000001");
        tap("取消");
        tap("我的");
        settle();
        // The fragment with tag 2 holds the member list; the applicant's row there must show the
        // agree button.
        ListView members = ((FragmentActivity) front()).getSupportFragmentManager().findFragmentByTag("2")
                .getView().findViewById(R.id.lv_list);
        assertTrue(scrollTo(members, "孙丽").findViewById(R.id.tv_agree).isShown());
    }

    @Test
    public void cameraCodeWithoutPidIsRefusedAndScanningGoesOn() throws Exception {
        openScanner();
        System.setProperty(ScannerView.IMAGE_PROPERTY, qrPng("https://api.provider.example/download?type=1").getPath());
        waitFor("the refusal", () -> find("二维码无效") != null);
        // The valid code is set before the refusal dialog is closed. Scanning resumes, reads it,
        // and stays on the scan screen.
        System.setProperty(ScannerView.IMAGE_PROPERTY, qrPng(INVITE).getPath());
        tap("确定");
        waitFor("the provider", () -> find("安家便民服务站") != null);
        assertEquals(RyanScanActivity.class, front().getClass());
    }

    @Test
    public void cameraCodeWithAnEmptyPidIsLookedUpAndRefused() throws Exception {
        openScanner();
        // Dropping the last character leaves the pid parameter empty. That passes the check on the
        // device, but the server lookup refuses it and the app goes back to the staff main screen.
        System.setProperty(ScannerView.IMAGE_PROPERTY, qrPng(INVITE.substring(0, INVITE.length() - 1)).getPath());
        waitFor("the refusal", () -> "服务商不存在".equals(toast()));
        waitForScreen(com.evvania.rc.cport.CMainActivity.class);
    }
}
