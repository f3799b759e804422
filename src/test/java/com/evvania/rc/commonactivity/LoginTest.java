package com.evvania.rc.commonactivity;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.bport.BMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    @Test
    public void adminLogsInWithSmsCode() {
        assertTrue(String.valueOf(front()), login("13800000001") instanceof BMainActivity);
    }
}
