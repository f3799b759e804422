/*
 * Opens orders on the staff side and checks the detail screen's fields, its log, its photo pager
 * and its status button. openOrder waits first for the list row and then for the detail to show
 * that customer, so every later assertion reads a loaded order. button reads the label of the
 * submit layout's first child. The h2000dp qualifier gives a tall screen, so more of the detail is
 * laid out without scrolling.
 */
package com.evvania.rc.commonactivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The order detail screen as staff (张伟) sees it. */
@Config(qualifiers = "h2000dp")
public class DillInfoActivityTest extends AppTestBase {

    private void openOrder(String customer) {
        login("13800000003");
        tap("取消");
        waitFor("the orders", () -> find(customer) != null);
        tap(customer);
        waitForScreen(DillInfoActivity.class);
        // Waiting until the username matches means the order's data has been applied before any
        // other field is read.
        waitFor("the order", () -> text(R.id.username).equals(customer));
    }

    private String button() {
        return ((TextView) ((ViewGroup) front().findViewById(R.id.submit)).getChildAt(0)).getText().toString();
    }

    @Test
    public void showsTheOrderItsStaffLogAndPhotos() {
        openOrder("吴海先生 | 13900000012");
        assertEquals("深度保洁", text(R.id.title));
        assertEquals("12-19 14:00", text(R.id.serve_time));
        assertEquals("建设路 8 号 2 楼", text(R.id.address));
        assertEquals("380", text(R.id.tv_price));
        assertEquals("预计上门时间：12-19 14:00", text(R.id.start_time));
        waitFor("the staff on it", () -> find("13800000003") != null);
        assertEquals("开始服务", button());
        tap(R.id.log_info_bn);
        waitFor("the log", () -> find("派单给 张伟") != null);
        GridView photos = front().findViewById(R.id.wlv_photos);
        assertEquals(2, photos.getCount());
        // Item 1 is the second of the two photos, so the pager's indicator reads 2/2.
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        waitForScreen(ImagePagerActivity.class);
        assertEquals("2/2", text(R.id.indicator));
    }

    @Test
    public void theButtonTakesTheStaffThroughTheirStatuses() {
        openOrder("周晓梅女士 | 13900000011");
        // Each pair holds the button label to expect and the toast its tap must give; the loop
        // goes through all three steps in order.
        String[][] steps = {{"接单", "接单成功"}, {"开始服务", "已开始服务"}, {"完工", "已完工"}};
        for (final String[] step : steps) {
            waitFor(step[0], () -> step[0].equals(button()));
            tap(R.id.submit);
            waitFor(step[1], () -> step[1].equals(toast()));
        }
        // After the last step the submit's parent layout is hidden, so no button is left.
        waitFor("no step after 已完工", () -> ((View) front().findViewById(R.id.submit).getParent()).getVisibility() == View.GONE);
    }
}
