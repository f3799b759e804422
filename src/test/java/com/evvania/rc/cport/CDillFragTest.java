/*
 * Checks the staff order list: paging, tabs, row buttons for each status, and a reply that arrives
 * for a row that has been scrolled away. staffList logs in as staff and waits for a known row
 * before returning the XRecyclerView. row and findIn locate a customer's row and a text inside it.
 * Changes made through the rows are checked again after a tab switch or a refresh, so they must
 * also come back from the server.
 */
package com.evvania.rc.cport;

import android.view.View;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;
import com.evvania.rc.view.xrview.XRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The staff's order list (张伟 has 51 orders: 6 open or recent, 45 done in the autumn). */
@Config(qualifiers = "h2000dp")
public class CDillFragTest extends AppTestBase {

    private XRecyclerView staffList() {
        login("13800000003");
        tap("取消");
        waitFor("the orders", () -> find("周晓梅女士 | 13900000011") != null);
        return front().findViewById(R.id.lv_list);
    }

    @Test
    public void aTabChosenAfterLoadMoreShowsItsFirstPage() {
        final XRecyclerView list = staffList();
        // The first page holds 50 of the 51 orders, and one load-more fetches the last one.
        assertEquals(50, rows(list));
        loadMore(list);
        assertEquals(51, rows(list));
        tap(R.id.fl_dai);
        settle();
        // Switching tab after page 2 was loaded must start that tab again from page 1, where only
        // two orders are 待开始.
        assertEquals("the 待开始 tab's own page 1", 2, rows(list));
        assertNotNull(find("钱芳女士 | 13900000016"));
        assertNotNull(find("吴海先生 | 13900000012"));
    }

    @Test
    public void aLoadMoreThatFailedOfflineAsksTheSamePageAgain() {
        final XRecyclerView list = staffList();
        // A failed load-more must not advance the page, so the next one asks for page 2 again and
        // the list reaches 51 rows.
        loadMoreOffline(list);
        loadMore(list);
        assertEquals(51, rows(list));
    }

    @Test
    public void takingAnOrderMovesItOnAndTheStandInKeepsIt() {
        staffList();
        View row = row("周晓梅女士 | 13900000011");
        assertNotNull(findIn(row, "未接单"));
        // The 接单 text sits inside its button, so the tap goes to its parent.
        tap((View) findIn(row, "接单").getParent());
        waitFor("the order taken", () -> findIn(row("周晓梅女士 | 13900000011"), "开始服务") != null);
        assertEquals("已接单", toast());
        assertNotNull(findIn(row("周晓梅女士 | 13900000011"), "待开始"));
        tap(R.id.fl_wei);
        waitFor("the empty 未接单 tab", () -> find("暂无服务单") != null);
        // After a refresh the tab is still empty, which shows the server kept the order's new
        // status.
        tap("刷新");
        settle();
        assertNotNull(find("暂无服务单"));
        tap(R.id.fl_dai);
        waitFor("the 待开始 tab", () -> find("周晓梅女士 | 13900000011") != null);
    }

    @Test
    public void aRowScrolledAwayBeforeTheReplyKeepsItsOwnOrder() {
        XRecyclerView list = staffList();
        View row = row("周晓梅女士 | 13900000011");
        ((View) findIn(row, "接单").getParent()).performClick();
        // The click above is made directly. Scrolling 3000 px before the reply is handled recycles
        // that row's view for another order.
        list.scrollBy(0, 3000);
        assertNull("the row now shows another order", findIn(row, "周晓梅女士 | 13900000011"));
        waitFor("the order taken", () -> "已接单".equals(toast()));
        settle();
        // The recycled view must not get the 开始服务 button meant for the taken order.
        assertNull(findIn(row, "开始服务"));
        list.scrollToPosition(0);
        settle();
        assertNotNull(findIn(row("周晓梅女士 | 13900000011"), "开始服务"));
    }

    @Test
    public void rowsOfferTheNextStepOfTheirStatus() {
        staffList();
        assertNotNull(findIn(row("钱芳女士 | 13900000016"), "开始服务"));
        assertNotNull(findIn(row("郑兰女士 | 13900000013"), "完工"));
        View done = row("冯建华先生 | 13900000014");
        assertNotNull(findIn(done, "已完工"));
        assertEquals(View.GONE, done.findViewById(R.id.button_layout).getVisibility());
        View expired = row("何平先生 | 13900000015");
        assertNotNull(findIn(expired, "已失效"));
        tap(expired);
        settle();
        // Tapping an expired row must leave the main screen in front.
        assertTrue("an expired order opens nothing", front() instanceof CMainActivity);
        tap(expired.findViewById(R.id.delete_bn));
        waitFor("the expired order gone", () -> find("何平先生 | 13900000015") == null);
        assertEquals("删除成功", toast());
        tap(R.id.fl_all);
        settle();
        // The order is still absent under the all-orders tab, so the deletion holds in every tab,
        // not only in the one it was made from.
        assertNull(find("何平先生 | 13900000015"));
    }
}
