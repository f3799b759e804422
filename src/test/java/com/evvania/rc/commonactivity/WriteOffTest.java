package com.evvania.rc.commonactivity;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: writing off a voucher from the detail of a QXB order, typed or scanned. */
public class WriteOffTest extends AppTestBase {

    /** The staff member of the QXB order 2006 opens its detail and taps the scan icon. */
    private void openWriteOff() {
        login("13800000003");
        tap("取消");
        tap("企小保保洁服务");
        waitForScreen(DillInfoActivity.class);
        waitFor("the scan icon", () -> front().findViewById(R.id.iv_more).isShown());
        tap(R.id.iv_more);
        waitForScreen(WriteOffActivity.class);
    }

    private void submit(String code) {
        type(R.id.et_code, code);
        tap(R.id.btn_ok);
    }

    @Test
    public void staffWritesOffTypedCodeOnlyOnce() {
        openWriteOff();
        tap("手动输入核销码");
        submit("KQ20261001");
        waitForScreen(WriteOffResultActivity.class);
        assertEquals("50.00", text(R.id.tv_count));
        assertEquals("有效期至2030-06-30", text(R.id.tv_time));
        tap(R.id.tv_hexiao);
        waitForScreen(DillInfoActivity.class);
        assertEquals("核销成功", toast());
        settle(); // the scan icon ignores a second tap within a second

        // The voucher is now used: a second try is refused.
        tap(R.id.iv_more);
        waitForScreen(WriteOffActivity.class);
        tap(R.id.to_input);
        submit("KQ20261001");
        waitFor("the refusal", () -> toast().startsWith("该卡券已于 "));
        assertTrue(front() instanceof WriteOffActivity);
    }

    @Test
    public void onlyKnownCodesAndLinksOfTheVoucherHostPass() throws Exception {
        openWriteOff();
        tap(R.id.to_input);
        submit("");
        assertEquals("请输入核销码", toast());
        submit("KQ20991231");
        waitFor("the unknown code refused", () -> "卡券不存在，请核对券码".equals(toast()));
        submit("KQ20251004");
        waitFor("the expired code refused", () -> "该卡券已过期".equals(toast()));

        tap(R.id.to_scan);
        // The camera sees a code that is not a link of the voucher host, then one that is.
        System.setProperty(ScannerView.IMAGE_PROPERTY, qrPng("KQ20261002").getPath());
        waitFor("the bare code refused", () -> "核销码无效，请确认后重试".equals(toast()));
        // The scanner goes on reading after the refusal.
        System.setProperty(ScannerView.IMAGE_PROPERTY, qrPng("https://api.example/card?code=KQ20261002").getPath());
        waitForScreen(WriteOffResultActivity.class);
        assertEquals("100.00", text(R.id.tv_count));
    }
}
