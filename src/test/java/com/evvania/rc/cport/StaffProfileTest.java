/*
 * Checks the staff member's mine tab and info screen against the profile the server returns. The
 * mine fragment is found by its tag 1 in CMainActivity, and its views are read once the masked
 * phone has arrived. The info screen must show one chip in fl_flow for each service type.
 */
package com.evvania.rc.cport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 10 and 11: the staff member's profile on the "我的" tab and the info screen. */
public class StaffProfileTest extends AppTestBase {

    @Test
    public void staffSeesProfileAndOneChipPerServiceType() {
        login("13800000003");
        tap("取消");
        tap(R.id.tv_mine);
        final View mine = ((CMainActivity) front()).getSupportFragmentManager().findFragmentByTag("1").getView();
        // The mine tab shows the phone with its middle four digits masked; only the info screen
        // shows the full number.
        waitFor("the masked phone", () -> "138****0003".contentEquals(((TextView) mine.findViewById(R.id.tv_mobile)).getText()));
        assertEquals("张伟", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("安家便民服务站", ((TextView) mine.findViewById(R.id.tv_company)).getText().toString());
        waitFor("the avatar", () -> ((ImageView) mine.findViewById(R.id.iv_avater)).getDrawable() != null);

        tap("个人信息 >");
        waitForScreen(CuserInfoActivity.class);
        // Three chips, one for each of the three service types checked below.
        waitFor("the chips", () -> ((ViewGroup) front().findViewById(R.id.fl_flow)).getChildCount() == 3);
        assertEquals("13800000003", text(R.id.tv_mobile));
        for (String type : new String[]{"日常保洁", "深度保洁", "擦玻璃"}) {
            assertNotNull(type, find(type));
        }
    }
}
