/*
 * Drives the login screen through AppTestBase's login and launch, then checks what a login leaves
 * behind. A known admin number ends on BMainActivity with its session, user fields and push token
 * stored. An unknown number goes through NameActivity first. Bad input is refused either on the
 * device, with no code sent, or by the server, with no token stored.
 */
package com.evvania.rc.commonactivity;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;
import com.evvania.rc.bport.BMainActivity;
import com.evvania.rc.cport.CMainActivity;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    @Test
    public void adminLogsInWithSmsCodeAndTheSessionIsStored() {
        // The front activity serves as the failure message, so a wrong screen names itself.
        assertTrue(String.valueOf(front()), login("13800000001") instanceof BMainActivity);
        assertFalse(SharedPreferencesUtil.getSpVal("token").isEmpty());
        assertEquals("10001", SharedPreferencesUtil.getSpVal("userid"));
        assertEquals("王建国", SharedPreferencesUtil.getSpVal("username"));
        assertEquals("1", SharedPreferencesUtil.getSpVal("currentUserType"));
        assertEquals(1, SharedPreferencesUtil.getIntSpVal("p_id"));
        String pushToken = XGPushConfig.getToken(app());
        assertFalse(pushToken.isEmpty());
        // The push SDK's token must equal what the server recorded for this number.
        assertEquals("the device's push token reached the server", pushToken, server.pushToken("13800000001"));
    }

    @Test
    public void newNumberEntersItsNameBeforeTheMainScreen() {
        assertTrue(String.valueOf(front()), login("13800000099") instanceof NameActivity);
        // An empty name is refused with a toast.
        tap(R.id.tv_join);
        assertEquals("请输入您的姓名", toast());
        settle();
        type(R.id.et_name, "周新");
        tap(R.id.tv_join);
        waitForScreen(CMainActivity.class);
        tap(R.id.tv_mine);
        waitFor("the name from the server", () -> "周新".equals(text(R.id.tv_name)));
    }

    @Test
    public void badNumberAndBadCodeAreRefused() {
        launch();
        waitForScreen(LoginActivity.class);
        // Ten digits, one short, so the device refuses it and the server never records a code for
        // it.
        type(R.id.et_mobile, "1380000000");
        tap(R.id.tv_getsmscode);
        assertEquals("您输入的手机号码有误，请重新输入", toast());
        assertNull(server.smsCode("1380000000"));
        settle();

        type(R.id.et_mobile, "13800000003");
        tap(R.id.tv_getsmscode);
        waitFor("the code to be sent", () -> server.smsCode("13800000003") != null);
        // While the countdown runs, the code button shows text ending in s and stays disabled.
        waitFor("the countdown", () -> text(R.id.tv_getsmscode).endsWith("s"));
        assertFalse(front().findViewById(R.id.tv_getsmscode).isEnabled());

        // Five digits are refused on the device, with a toast that differs from the server's
        // refusal further down.
        type(R.id.et_smscode, "12345");
        tap(R.id.tv_login);
        assertEquals("您输入的验证码错误，请重新输入", toast());
        settle();
        // Uses whichever of 000000 and 111111 is not the sent code, so the server must refuse it.
        String wrong = server.smsCode("13800000003").equals("000000") ? "111111" : "000000";
        type(R.id.et_smscode, wrong);
        tap(R.id.tv_login);
        waitFor("the refusal", () -> "验证码错误，请重新输入".equals(toast()));
        assertTrue(front() instanceof LoginActivity);
        // A refused login stores no token at all, so the value is null rather than empty.
        assertNull(SharedPreferencesUtil.getSpVal("token"));
    }
}
