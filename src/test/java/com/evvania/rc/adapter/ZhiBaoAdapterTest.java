package com.evvania.rc.adapter;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;
import com.evvania.rc.bean.BillDetailsBean;
import com.evvania.rc.bport.CurrentBillDetailsActivity;
import com.evvania.rc.view.xrview.XRecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * ZhiBaoAdapter's header rule in the current-bill mode: a list holding only the header entry shows
 * the balance with the no-data mark (the month mode and the row kinds are seen on the bill screens
 * in RecordsAndBillsTest).
 */
public class ZhiBaoAdapterTest extends AppTestBase {

    @Test
    public void currentBillWithNoEntriesShowsBalanceAndNoDataMark() {
        login("13800000001");
        tap("取消");
        tap(R.id.tv_mine);
        tap(R.id.tv_account);
        CurrentBillDetailsActivity screen = waitForScreen(CurrentBillDetailsActivity.class);
        settle();
        BillDetailsBean bill = new BillDetailsBean();
        bill.setYue("120");
        ZhiBaoAdapter adapter = new ZhiBaoAdapter(screen, new ArrayList<>(Collections.singletonList(new BillDetailsBean.ResultBean())), bill);
        assertEquals(ZhiBaoAdapter.TYPE_NODATA, adapter.getItemViewType(0));
        ((XRecyclerView) screen.findViewById(R.id.lv_list)).setAdapter(adapter);
        settle();
        assertNotNull(find("120.00"));
        assertNotNull(find("暂无收支明细"));
    }
}
