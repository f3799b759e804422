/*
 * Drives the admin's order screens end to end through the AppTestBase helpers. Logging in lands on
 * BMainActivity's order list, where the tests switch tabs, open EditDillInfoActivity to create or
 * edit an order, and open AllotDillActivity to dispatch one. Every test starts with adminMain, and
 * the dispatch tests open a dispatched order's edit menu through openDispatchOfDispatchedOrder.
 * Dates are set with the shared wheel helper on the latest popup window. Refusals are read from
 * the newest toast, so each check has to follow the tap that raised it.
 */
package com.evvania.rc.bport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;
import com.evvania.rc.commonactivity.TagBeanActivity;
import com.evvania.rc.view.xrview.XRecyclerView;
import com.gt.wheelview.LoopView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-15: the admin's order list by tab, the order form, dispatching; and the rules they rest on. */
public class AdminOrdersTest extends AppTestBase {

    @Test
    public void listsOrdersByTab() {
        adminMain();
        see("罗强先生 | 13900000019");
        tap(R.id.fl_jin);
        see("郑兰女士 | 13900000013");
        assertNull(find("罗强先生 | 13900000019"));
        tap(R.id.fl_dai);
        see("罗强先生 | 13900000019");
        tap("完成订单");
        waitFor("the order done", () -> "订单已完成".equals(toast()));
        tap(R.id.fl_yi);
        see("冯建华先生 | 13900000014");
        // Once completed, the order is listed under the fl_yi tab.
        assertTrue(find("罗强先生 | 13900000019") != null);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aTabChosenAfterLoadMoreShowsItsFirstPage() {
        adminMain();
        see("罗强先生 | 13900000019");
        final XRecyclerView list = front().findViewById(R.id.lv_list);
        // The h2000dp screen is tall enough that all 50 rows of page 1 are laid out and counted.
        assertEquals(50, rows(list));
        // A load that fails while offline comes first, so the retry after it must still fetch page
        // 2 rather than skip it: 50 rows plus 4 gives 54.
        loadMoreOffline(list);
        loadMore(list);
        assertEquals("page 2 after the failed try", 54, rows(list));
        // Choosing another tab after paging replaces the 54 rows with that tab's own page 1 of 2
        // rows, instead of continuing the old paging.
        tap(R.id.fl_wei);
        settle();
        assertEquals("the 待分配 tab's own page 1", 2, rows(list));
        see("高雪女士 | 13900000018");
    }

    @Test
    public void createsOrderWithTypePickerAndWheel() {
        adminMain();
        tap(R.id.fl_wei);
        see("高雪女士 | 13900000018");
        tap(R.id.tv_add_dill);
        waitForScreen(EditDillInfoActivity.class);
        pickType("深度保洁");
        tap(R.id.serve_time);
        // This is one year after the wheel's starting year, on month 3, day 10, at 09:30. The
        // field then shows only the month, day and time.
        wheel(1, 3, 10, 9, 30);
        assertEquals("03-10 09:30", text(R.id.serve_time));
        fill();
        tap(R.id.usex_1);
        tap("提交");
        waitForScreen(BMainActivity.class);
        see("孟凡女士 | 13900000031");
    }

    @Test
    public void dispatchesToFreeStaffWhoThenSeeTheOrder() {
        adminMain();
        tap(R.id.fl_wei);
        see("高雪女士 | 13900000018");
        tap("派单");
        waitForScreen(AllotDillActivity.class);
        tap(R.id.start_time);
        wheel(1, 3, 10, 9, 0);
        tap(R.id.end_time);
        wheel(1, 3, 10, 12, 0);
        see("陈静");
        // The see button on a booked row opens that staff member's bookings in AllotTimeActivity.
        tap(row("张伟").findViewById(R.id.see));
        waitForScreen(AllotTimeActivity.class);
        see("12-17 08:30");
        tap("返回");
        waitForScreen(AllotDillActivity.class);
        tap("陈静");
        tap("确认派单");
        waitForScreen(BMainActivity.class);
        assertEquals("派单成功", toast());
        // The row may still be listed right after returning, so the test waits for it to leave
        // instead of checking at once.
        waitFor("the order to leave 待分配", () -> find("高雪女士 | 13900000018") == null);
        tap(R.id.fl_dai);
        see("高雪女士 | 13900000018");
        // Clearing the app's "sp" preferences drops what the admin's session stored, so the login
        // after it starts afresh as the other account, which must then see the order.
        app().getSharedPreferences("sp", 0).edit().clear().commit();
        login("13800000005");
        see("高雪女士 | 13900000018");
    }

    @Test
    public void editFormRefusesMissingFieldsAndTypeOfDispatchedOrder() {
        adminMain();
        tap(R.id.tv_add_dill);
        waitForScreen(EditDillInfoActivity.class);
        fill();
        tap(R.id.serve_time);
        wheel(1, 3, 10, 9, 30);
        // All fields are filled and a time is chosen, but with no service type the submit is still
        // refused.
        refused("请将信息填写完整");
        pickType("深度保洁");
        // Each text field is emptied alone and then restored, so every refusal comes from that one
        // field.
        for (int id : new int[]{R.id.ureal_name, R.id.u_mobile, R.id.address, R.id.content}) {
            String value = text(id);
            type(id, "");
            refused("请将信息填写完整");
            type(id, value);
        }
        tap("返回");
        waitForScreen(BMainActivity.class);
        settle();
        tap(R.id.tv_add_dill);
        waitForScreen(EditDillInfoActivity.class);
        pickType("深度保洁");
        fill();
        // This new form has a type and every field but no service time, and it is refused too.
        refused("请将信息填写完整");
        tap("返回");
        waitForScreen(BMainActivity.class);
        tap("修改");
        tap("修改预约信息");
        waitForScreen(EditDillInfoActivity.class);
        // On an existing order the type field refuses any change with a toast and stays on the
        // form.
        tap(R.id.p_type_name);
        assertEquals("不可修改服务类型", toast());
        assertTrue(front() instanceof EditDillInfoActivity);
    }

    @Test
    public void dispatchRefusesEndNotAfterStart() {
        openDispatchOfDispatchedOrder();
        tap(R.id.end_time);
        // A year step of 0 keeps the order's year. An end of 10:00, equal to the start, is
        // refused, so the end must come strictly after the start.
        wheel(0, 12, 20, 10, 0);
        assertEquals("结束时间不能早于上门时间", toast());
        // After the refusal the picker stays open for another try, and the field keeps its old
        // 12:00.
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
        assertEquals("12-20 12:00", text(R.id.end_time));
        tap("取消");
        tap(R.id.start_time);
        // In the same way, a start equal to the 12:00 end is refused, and the start stays at
        // 10:00.
        wheel(0, 12, 20, 12, 0);
        assertEquals("上门时间不能晚于结束时间", toast());
        assertEquals("12-20 10:00", text(R.id.start_time));
    }

    @Test
    public void marksBookedOverlappingAndFreeStaff() {
        openDispatchOfDispatchedOrder();
        // The staff member already holding the order starts ticked. A staff member with no booking
        // shows neither the overlap tag nor the see button.
        assertTrue(ticked("刘洋"));
        assertFalse(ticked("陈静"));
        assertEquals(View.VISIBLE, row("张伟").findViewById(R.id.overlap_tag).getVisibility());
        assertEquals(View.GONE, row("陈静").findViewById(R.id.overlap_tag).getVisibility());
        assertEquals(View.GONE, row("陈静").findViewById(R.id.see).getVisibility());
        // 张伟 is booked 09:00-12:00 that day: the hour after it is free.
        tap(R.id.end_time);
        // The end moves to 13:00 before the start moves to 12:00. Done the other way round, start
        // and end would both be 12:00 for a moment, which the start rule refuses.
        wheel(0, 12, 20, 13, 0);
        tap(R.id.start_time);
        wheel(0, 12, 20, 12, 0);
        // A booking that ends at 12:00 does not overlap a window that starts at 12:00, and
        // changing the window leaves the existing tick as it was.
        waitFor("张伟 free", () -> row("张伟").findViewById(R.id.overlap_tag).getVisibility() == View.GONE);
        assertTrue(ticked("刘洋"));
    }

    @Test
    @Config(qualifiers = "h280dp")
    public void dispatchTicksStayAsTappedWhenRowsAreShownAgain() {
        adminMain();
        see("罗强先生 | 13900000019");
        tap("修改");
        tap("修改派单信息");
        waitForScreen(AllotDillActivity.class);
        see("刘洋");
        // This tap unticks the staff member who holds the order.
        tap("刘洋");
        // Scrolled to the end and back, the rows leave the screen and are bound again.
        RecyclerView list = front().findViewById(R.id.recycler_view);
        list.scrollBy(0, 1000);
        step();
        tap("陈静");
        list.scrollBy(0, -1000);
        step();
        // A rebound row must show the selection as last tapped, not the state it had when it was
        // first bound.
        assertFalse(ticked("刘洋"));
        list.scrollBy(0, 1000);
        step();
        assertTrue(ticked("陈静"));
        tap("陈静");
        // Unticking the only ticked row leaves nothing selected, and the confirm button becomes
        // disabled.
        assertFalse("nothing is selected", front().findViewById(R.id.ok_allot).isEnabled());
    }

    /** Logs in as the super admin and closes the update dialog. */
    private void adminMain() {
        login("13800000001");
        // The update dialog can appear after the login finishes, so the test waits for its 取消
        // button before tapping it.
        waitFor("the update dialog", () -> find("取消") != null);
        tap("取消");
    }

    /** The dispatch screen of 罗强's order (dispatched to 刘洋 on 12-20 10:00-12:00) through the row's edit menu. */
    private void openDispatchOfDispatchedOrder() {
        adminMain();
        see("罗强先生 | 13900000019");
        tap("修改");
        tap("修改派单信息");
        waitForScreen(AllotDillActivity.class);
        see("张伟");
    }

    private void see(final String text) {
        waitFor(text, () -> find(text) != null);
    }

    private void pickType(String name) {
        tap(R.id.p_type_name);
        waitForScreen(TagBeanActivity.class);
        see(name);
        tap(name);
        waitForScreen(EditDillInfoActivity.class);
        assertEquals(name, text(R.id.p_type_name));
    }

    private void fill() {
        type(R.id.ureal_name, "孟凡");
        type(R.id.u_mobile, "13900000031");
        type(R.id.address, "和平路 20 号");
        type(R.id.content, "日常保洁两小时");
    }

    private void refused(String message) {
        // Clearing earlier toasts makes toast() report only what this submit raises.
        ShadowToast.reset();
        tap(R.id.submit);
        assertEquals(message, toast());
    }

    /** Turns the open date-time wheels (the year by steps from where it opened) and taps 确定. */
    private void wheel(int yearSteps, int month, int day, int hour, int minute) {
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        LoopView year = pop.findViewById(com.gt.wheelview.R.id.loop_year);
        // The year is moved relative to its current item, since the year the wheel opens on is not
        // fixed. Month and day are 1-based, so they become 0-based indices, while hour and minute
        // are used as indices directly.
        year.setInitPosition(year.getSelectedItem() + yearSteps);
        int[] wheels = {com.gt.wheelview.R.id.loop_month, com.gt.wheelview.R.id.loop_day,
                com.gt.wheelview.R.id.loop_hour, com.gt.wheelview.R.id.loop_minute};
        int[] items = {month - 1, day - 1, hour, minute};
        for (int i = 0; i < wheels.length; i++) {
            ((LoopView) pop.findViewById(wheels[i])).setInitPosition(items[i]);
        }
        // tv_sure applies the wheels. For example, (1, 3, 10, 9, 30) sets the indices 2, 9, 9 and
        // 30, and the field then reads "03-10 09:30".
        tap(pop.findViewById(com.gt.wheelview.R.id.tv_sure));
    }

    private boolean ticked(String name) {
        ImageView tick = row(name).findViewById(R.id.select_view);
        // A row counts as ticked when its select_view drawable was created from
        // R.drawable.selection, which the Robolectric shadow records as a resource id.
        return shadowOf(tick.getDrawable()).getCreatedFromResId() == R.drawable.selection;
    }
}
