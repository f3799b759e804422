package com.evvania.rc;

import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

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
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TPush")) {
            assertEquals("注册成功，设备token为：" + token, item.msg);
            logged++;
        }
        assertEquals(1, logged);
    }
}
