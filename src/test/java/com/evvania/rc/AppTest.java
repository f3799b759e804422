/*
 * Checks two parts of the app's life: launching it registers for push and logs the device token
 * exactly once, and a screen closed with back leaves no reference that keeps it in memory.
 */
package com.evvania.rc;

import android.app.Activity;

import com.evvania.rc.cport.CMainActivity;
import com.evvania.rc.cport.CuserInfoActivity;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The app's start registers for push once and logs the device token the push stand-in made. */
public class AppTest extends AppTestBase {

    @Test
    public void startRegistersForPushAndLogsTheToken() {
        launch();
        step();
        String token = XGPushConfig.getToken(app());
        assertFalse(token.isEmpty());
        int logged = 0;
        // Each TPush log line must carry the token, and the count then proves there was exactly
        // one, so no log at all fails too.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TPush")) {
            assertEquals("注册成功，设备token为：" + token, item.msg);
            logged++;
        }
        assertEquals(1, logged);
    }

    @Test
    public void aClosedScreenIsReleased() {
        login("13800000003");
        tap("取消");
        tap(R.id.tv_mine);
        tap(R.id.rl_person_info);
        // Only a weak reference is held, so the activity can be collected once nothing in the app
        // still points at it.
        WeakReference<Activity> info = new WeakReference<>(waitForScreen(CuserInfoActivity.class));
        settle();
        front().onBackPressed();
        waitForScreen(CMainActivity.class);
        waitFor("the closed screen released", () -> {
            // One collection request is not certain to clear the reference, so it is asked for
            // again on every step until the wait gives up.
            System.gc();
            return info.get() == null;
        });
    }
}
