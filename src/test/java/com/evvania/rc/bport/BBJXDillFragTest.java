/*
 * Exercises BMainActivity's service-request tab as the admin account. requests() logs in,
 * dismisses the update dialog, opens the tab and waits for its rows. Actions are found and tapped
 * with findIn inside one row, and status changes are checked both on the row and in
 * BJXDillInfoActivity. dot() reads the v_count indicator that shows while some request is unread.
 * The tall h2000dp screen keeps every request row laid out, so row() can reach each one.
 */
package com.evvania.rc.bport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;
import com.evvania.rc.commonactivity.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Service requests (otype 1) as the super admin (王建国) handles them; 宋佳 and 唐磊 are new and unread. */
@Config(qualifiers = "h2000dp")
public class BBJXDillFragTest extends AppTestBase {
    private static final String SONG = "宋佳女士 | 13900000021", TANG = "唐磊先生 | 13900000022";

    private void requests() {
        login("13800000001");
        tap("取消");
        tap(R.id.tv_bjx_dill);
        waitFor("the requests", () -> find(SONG) != null);
        // Showing the tab loads the list twice (BMainActivity and the fragment both ask).
        settle();
    }

    private int dot() {
        return front().findViewById(R.id.v_count).getVisibility();
    }

    @Test
    public void acceptedThroughThePopupThenCompleted() {
        requests();
        assertEquals(View.VISIBLE, dot());
        // The tap goes to the label's parent view, the button that holds the text.
        tap((View) findIn(row(TANG), "接单").getParent());
        tap("《定金协议》");
        waitForScreen(DJXYActivity.class);
        tap("返回");
        waitForScreen(BMainActivity.class);
        tap("同意并接单");
        waitFor("the request accepted", () -> findIn(row(TANG), "已接单") != null);
        assertEquals("接单成功", toast());
        tap((View) findIn(row(TANG), "完成订单").getParent());
        waitFor("the request completed", () -> findIn(row(TANG), "服务完成") != null);
        assertEquals("订单已完成", toast());
        // Reopening the tab reloads the list, so the completed status shown must come from the
        // server.
        tap(R.id.tv_bjx_dill);
        settle();
        assertNotNull(findIn(row(TANG), "服务完成"));
    }

    @Test
    public void aRowOffersTheActionOfItsStatus() {
        requests();
        assertNotNull(findIn(row(SONG), "接单"));
        assertNull(findIn(row(SONG), "完成订单"));
        // v_red marks an unread request. The accepted request checked next lacks it and offers
        // only completion.
        assertEquals(View.VISIBLE, row(SONG).findViewById(R.id.v_red).getVisibility());
        assertNotNull(findIn(row("韩梅女士 | 13900000023"), "完成订单"));
        assertNull(findIn(row("韩梅女士 | 13900000023"), "接单"));
        assertEquals(View.GONE, row("韩梅女士 | 13900000023").findViewById(R.id.v_red).getVisibility());
        // A request past both steps has an empty button_layout, so it offers no action at all.
        assertEquals(0, ((ViewGroup) row("曹勇先生 | 13900000024").findViewById(R.id.button_layout)).getChildCount());
    }

    @Test
    public void openingRequestsReadsThemAndTheDetailAcceptsAndCompletes() {
        requests();
        tap(row(SONG));
        waitForScreen(BJXDillInfoActivity.class);
        waitFor("the request", () -> text(R.id.username).equals(SONG));
        assertEquals("光明路 18 号", text(R.id.address));
        assertEquals("100元", text(R.id.tv_price));
        waitFor("its log", () -> find("提交服务需求") != null);
        GridView photos = front().findViewById(R.id.wlv_photos);
        // performItemClick on the first photo cell opens the pager, as a user's tap would.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        waitForScreen(ImagePagerActivity.class);
        tap("返回");
        waitForScreen(BJXDillInfoActivity.class);
        tap(R.id.tv_submit);
        waitFor("accepted", () -> text(R.id.tv_status).equals("已接单"));
        tap(R.id.tv_submit);
        waitFor("completed", () -> text(R.id.tv_status).equals("服务完成"));
        // Once the request is completed, the submit area is hidden.
        assertEquals(View.GONE, front().findViewById(R.id.bg_submit).getVisibility());
        tap("返回");
        waitForScreen(BMainActivity.class);
        assertEquals("唐磊 is still unread", View.VISIBLE, dot());
        tap(row(TANG));
        waitForScreen(BJXDillInfoActivity.class);
        tap("返回");
        waitForScreen(BMainActivity.class);
        // Opening the last unread request clears the dot.
        assertEquals(View.GONE, dot());
        tap(R.id.tv_bjx_dill);
        settle();
        assertEquals("the stand-in counts nothing unread", View.GONE, dot());
    }
}
