/*
 * Checks the admin's and staff's record and bill screens against the vouchers, bills and deposits
 * the server holds, using AppTestBase's login, tap, settle and find helpers. Most tests start from
 * adminMine, which leaves the admin on the mine tab, and then use shows to assert that every
 * expected text is on the front screen. Nothing in the app opens the month bill list or HeduiFrag,
 * so the tests open them directly; a HeduiFrag row then leads to MonthBillDetailsActivity. The
 * details screen is also started directly with its three period extras, for a month that has no
 * entries.
 */
package com.evvania.rc.bport;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;
import com.evvania.rc.commonactivity.DillInfoActivity;
import com.evvania.rc.commonactivity.WriteOffActivity;
import com.evvania.rc.commonactivity.WriteOffResultActivity;
import com.evvania.rc.cport.CMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Write-off records, the current bill, deposit records, and the month bill screens that nothing
 * starts, against the stand-in's seeded vouchers, bills and deposits.
 */
public class RecordsAndBillsTest extends AppTestBase {

    /** Logs in as the super admin, closes the update dialog and opens the mine tab. */
    private void adminMine() {
        login("13800000001");
        tap("取消");
        tap(R.id.tv_mine);
        settle();
    }

    /**
     * Asserts that each text is found on the current screen; the failure message names the front
     * activity's class, so a missing text also says which screen lacked it.
     */
    private void shows(String... texts) {
        for (String text : texts) {
            assertNotNull(front().getClass().getSimpleName() + " shows " + text, find(text));
        }
    }

    @Test
    public void recordsTabsListTheProvidersWrittenOffVouchers() {
        adminMine();
        tap(R.id.fl_hexiao_record);
        waitForScreen(HexiaoRecordActivity.class);
        settle();
        shows("卡券码：KQ20261003", "30元", "核销时间：2026-12-10 10:55:00", "服务单号：2004");
        assertNull(find("核销记录 1"));
        // tv_cyj switches the list to its other tab; the first tab must not show the 核销记录 1 text,
        // and the second must show it once but not 核销记录 2.
        tap(R.id.tv_cyj);
        settle();
        shows("核销记录 1");
        assertNull(find("核销记录 2"));
    }

    @Test
    public void voucherWrittenOffByStaffAppearsFirstInTheirRecords() {
        // A staff member writes off a voucher from an order's detail, then goes back to the main
        // screen to check that the record list puts the new voucher ahead of the older one.
        login("13800000003");
        tap("取消");
        tap("钱芳女士 | 13900000016");
        waitForScreen(DillInfoActivity.class);
        settle();
        tap(R.id.iv_more);
        waitForScreen(WriteOffActivity.class);
        tap(R.id.to_input);
        type(R.id.et_code, "KQ20261001");
        tap(R.id.btn_ok);
        waitForScreen(WriteOffResultActivity.class);
        tap(R.id.tv_hexiao);
        // The result screen returns to the detail, so a back press is needed to bring the main
        // screen to the front.
        waitForScreen(DillInfoActivity.class).onBackPressed();
        waitForScreen(CMainActivity.class);
        tap(R.id.tv_mine);
        tap(R.id.ll_hexiao_record);
        waitForScreen(HexiaoRecordActivity.class);
        settle();
        shows("卡券码：KQ20261001", "50元", "服务单号：2006", "卡券码：KQ20261003");
    }

    @Test
    public void noRecordsShowTheEmptyView() {
        // This account has no write-off records, so the list falls back to its empty view.
        login("13800000007");
        tap("取消");
        tap(R.id.tv_mine);
        tap(R.id.ll_hexiao_record);
        waitForScreen(HexiaoRecordActivity.class);
        settle();
        shows("暂无核销记录");
    }

    @Test
    public void currentBillShowsBalanceAndOneRowPerUnconfirmedEntry() {
        adminMine();
        tap(R.id.tv_account);
        waitForScreen(CurrentBillDetailsActivity.class);
        settle();
        // October is confirmed; November and December: +500, -50, -300, -80 on 1900.
        shows("质保金余额(元)", "1970.00", "质保金扣款", "-  80.00", "服务单失效未处理", "2026-12-08", "2026-12-09",
                "退款", "-  300.00", "上门超时", "充值", "+  500.00");
        // 1970.00 is 1900 + 500 − 50 − 300 − 80. Because rows are present, the empty-list text
        // must not appear.
        assertNull(find("暂无收支明细"));
        assertNull(find("录入"));
    }

    @Test
    public void depositRecordsListTheProvidersDeposits() {
        adminMine();
        tap(R.id.fl_dingjin_record);
        waitForScreen(DJRecordActivity.class);
        settle();
        shows("服务单号：3003", "80元", "时间：2026-12-12 10:00:00", "备注：接单定金", "服务单号：3004", "60元");
    }

    /** MonthBillListActivity and HeduiFrag list the month bills; a row opens that month's entries. */
    @Test
    public void monthBillsOpenTheirMonthsEntries() {
        adminMine();
        // Opened directly with an empty intent, since no screen of the app starts it.
        open(MonthBillListActivity.class, new Intent());
        settle();
        shows("2026年11月账单", "待确认", "2026年10月账单", "已确认");
        front().onBackPressed();
        AppCompatActivity host = open(AppCompatActivity.class, new Intent());
        // HeduiFrag needs a host activity. commitNow adds it to the content view at once, so its
        // rows exist after settle and can be tapped.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HeduiFrag()).commitNow();
        settle();
        tap("2026年11月账单");
        waitForScreen(MonthBillDetailsActivity.class);
        settle();
        shows("账单周期：2026-11-01 ─ 2026-11-30", "2350.00", "50.00", "500.00", "上门超时", "2026-11-21", "充值", "+  500.00");
        assertNull(find("本月暂无收支明细"));
    }

    @Test
    public void monthWithoutEntriesShowsTheNoDataHeader() {
        adminMine();
        // A period with no entries: the details screen takes the month, start and end from these
        // extras, then shows the no-data header and 0.00.
        open(MonthBillDetailsActivity.class, new Intent().putExtra("zdzq", "2026-09")
                .putExtra("zdstime", "2026-09-01").putExtra("zdetime", "2026-09-30"));
        settle();
        shows("账单周期：2026-09-01 ─ 2026-09-30", "本月暂无收支明细", "0.00");
    }
}
