/*
 * Checks switching sides from the main screens, logging out, and using the main screen after it is
 * recreated. The side switch and the logout are both checked again after closeAll and launch, so
 * the tests assert what the app stored, not only the screen in front.
 */
package com.evvania.rc.cport;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;
import com.evvania.rc.bport.BMainActivity;
import com.evvania.rc.bport.HexiaoRecordActivity;
import com.evvania.rc.commonactivity.LoginActivity;

import org.junit.Test;

public class CMainActivityTest extends AppTestBase {

    @Test
    public void adminSwitchesToStaffSideAndBackAndTheSideIsKept() {
        login("13800000001");
        tap(R.id.tv_mine);
        tap(R.id.tv_transe);
        waitForScreen(CMainActivity.class);
        closeAll();
        launch();
        waitForScreen(CMainActivity.class);
        tap(R.id.tv_mine);
        tap("切换到管理员");
        waitForScreen(BMainActivity.class);
    }

    @Test
    public void staffLogsOutFromTheirInfo() {
        login("13800000003");
        tap(R.id.tv_mine);
        tap(R.id.rl_person_info);
        waitForScreen(CuserInfoActivity.class);
        tap(R.id.bn);
        // Confirms the logout dialog.
        tap("确定");
        waitForScreen(LoginActivity.class);
        closeAll();
        launch();
        waitForScreen(LoginActivity.class);
    }

    @Test
    public void recordsOpenFromTheRecreatedScreen() {
        login("13800000003");
        tap("取消");
        tap(R.id.tv_mine);
        // Turned, the screen is made anew with the fragments the system restores.
        front().recreate();
        // step lets the recreated activity and its restored fragments finish before the taps.
        step();
        tap(R.id.tv_mine);
        tap(R.id.ll_hexiao_record);
        waitForScreen(HexiaoRecordActivity.class);
    }
}
