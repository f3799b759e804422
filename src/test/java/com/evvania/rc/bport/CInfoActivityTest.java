package com.evvania.rc.bport;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;
import com.evvania.rc.commonactivity.LoginActivity;

import org.junit.Test;

public class CInfoActivityTest extends AppTestBase {

    @Test
    public void adminLogsOutFromTheirOwnInfo() {
        login("13800000001");
        tap(R.id.tv_mine);
        waitFor("the profile", () -> "王建国".equals(text(R.id.tv_name)));
        tap(R.id.rl_person_info);
        waitForScreen(CInfoActivity.class);
        tap("退出登录");
        tap("确定");
        waitForScreen(LoginActivity.class);
    }
}
