/*
 * Checks the log overlay that BaseActivity exposes through getTvInfo, using a failed login to put
 * an error into it. failLogin walks the login screen to a server refusal and returns the overlay.
 * The two tests differ only in whether the show_log preference is set before the app is launched.
 */
package com.evvania.rc.commonactivity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evvania.rc.App;
import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;
import com.evvania.rc.utils.SharedPreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The log overlay of every BaseActivity, shown by the show_log preference. */
public class BaseActivityTest extends AppTestBase {

    /** On the login screen, logs in with a wrong SMS code: loginNow fails. Returns the overlay. */
    private TextView failLogin() {
        launch();
        waitForScreen(LoginActivity.class);
        type(R.id.et_mobile, "13800000002");
        tap(R.id.tv_getsmscode);
        // The reply disables the button; its toast must come before the login's.
        waitFor("the SMS code's reply", new Condition() {
            @Override
            public boolean holds() {
                return !front().findViewById(R.id.tv_getsmscode).isEnabled();
            }
        });
        // Picks a code that cannot match the one sent: if the sent code starts with 1, 000000
        // differs from it; otherwise 111111 does.
        type(R.id.et_smscode, server.smsCode("13800000002").startsWith("1") ? "000000" : "111111");
        tap(R.id.tv_login);
        waitFor("the failed login", new Condition() {
            @Override
            public boolean holds() {
                return "验证码错误，请重新输入".equals(toast());
            }
        });
        return ((BaseActivity) front()).getTvInfo();
    }

    @Test
    public void overlayShowsFailedRequestInRedAndThreeQuickTapsClearIt() {
        // The preference is set before failLogin launches the app.
        SharedPreferencesUtil.changeBooleanSp(SharedPreferencesUtil.SHOWLOG, true);
        TextView log = failLogin();
        assertEquals(View.VISIBLE, log.getVisibility());
        assertEquals(Color.RED, log.getCurrentTextColor());
        assertTrue(log.getText().toString(), log.getText().toString().contains("loginNow --> #验证码错误，请重新输入"));
        tap(log);
        tap(log);
        tap(log);
        // Three quick taps empty both the overlay and the app-wide App.logMsg.
        assertEquals("", log.getText().toString());
        assertEquals("", App.logMsg);
    }

    @Test
    public void overlayStaysHiddenWithoutThePreference() {
        assertEquals(View.GONE, failLogin().getVisibility());
    }
}
