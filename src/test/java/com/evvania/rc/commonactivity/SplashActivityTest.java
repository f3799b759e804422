/*
 * Checks where the splash screen leads. With no session it goes to login, and with a stored
 * session the server accepts it goes to the staff main screen. It also goes to login when the
 * server has been reset or the device is offline. Each session test logs in, closes every activity
 * and launches again, so the splash sees the stored token.
 */
package com.evvania.rc.commonactivity;

import android.app.Activity;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.cport.CMainActivity;
import com.evvania.rc.utils.SharedPreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void noSessionOpensLoginAfterTheDelay() {
        assertTrue(launch() instanceof SplashActivity);
        waitForScreen(LoginActivity.class);
    }

    @Test
    public void storedSessionIsCheckedAndOpensTheMainScreen() {
        login("13800000003");
        closeAll();
        launch();
        waitForScreen(CMainActivity.class);
    }

    @Test
    public void tokenTheServerNoLongerKnowsGoesToLogin() {
        login("13800000003");
        closeAll();
        // Resetting the server forgets the token issued by the login above.
        server.reset();
        launch();
        waitForScreen(LoginActivity.class);
    }

    @Test
    public void offlineDropsTheSessionAndGoesToLogin() {
        login("13800000003");
        closeAll();
        online(false);
        Activity splash = launch();
        waitForScreen(LoginActivity.class);
        // Offline, the token and user id are emptied rather than removed, so both read as empty
        // strings.
        assertEquals("", SharedPreferencesUtil.getSpVal("token"));
        assertEquals("", SharedPreferencesUtil.getSpVal("userid"));
        assertTrue("the splash finished", splash.isFinishing());
    }
}
