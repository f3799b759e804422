/*
 * Shows a paged list of monthly bills for the stored p_id and opens a bill's detail screen when
 * its row is tapped. Pull to refresh sets page to 1 and load more increments it; both then call
 * initData, which fetches that page and either replaces or appends the adapter's rows. page is the
 * shared state, and on a failed request it is stepped back so the next load more asks for the same
 * page again. Returning from a detail screen with data reloads from page 1.
 */
package com.evvania.rc.bport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.bean.BillBean;
import com.evvania.rc.commonactivity.BaseActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.CustomProgressDialog;
import com.evvania.rc.view.MyToast;
import com.evvania.rc.view.xrview.EmptyView;
import com.evvania.rc.view.xrview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthBillListActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    XRecyclerView lvList;
    private BillAdapter adapter;
    /**
     * One-based number of the page last requested; initData and its callbacks read it when the
     * reply arrives.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        setTitle("账单");
        initView();
        initData();
    }

    private void initView() {
        lvList.setLayoutManager(new LinearLayoutManager(this));
        // The empty view's button reloads whatever page is current, without resetting it to 1.
        View emptyView = (new EmptyView(this)).setTvNothing("暂无账单").setTvJump("刷新", new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                initData();
            }
        }).getEmptyView();
        lvList.addEmptyView(emptyView);
        lvList.setAdapter(adapter = new BillAdapter());
        lvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page++;
                initData();
            }
        });

    }

    /**
     * Sends pageNum, a pageSize of 100 and the stored pid as the orderBillList request, with a
     * progress dialog shown until success. Without network it shows a toast, swaps the empty text
     * for a network message and ends both loading indicators.
     */
    private void initData() {
        if (OtherUtils.isNetworkOpen()) {
            CustomProgressDialog.getInstance().show();
            Map<String, Object> map = new HashMap<>();
            map.put("pageNum", page);
            map.put("pageSize", 100);
            map.put("pid", SharedPreferencesUtil.getIntSpVal("p_id"));
            NetworkRequestUtils.getInstance().simpleNetworkRequest("orderBillList", map, new MyCallback<BaseRes<List<BillBean>>>() {
                @Override
                public void loadingDataSuccess(BaseRes<List<BillBean>> t) {
                    ((TextView) (lvList.getEmptyView().findViewById(R.id.tv_nothing))).setText("暂无账单");
                    CustomProgressDialog.getInstance().dismiss();
                    lvList.setVisibility(View.VISIBLE);
                    // Page 1 replaces the rows with the reply and then scrolls to the top after
                    // 200 ms. Any later page is appended to the rows already held.
                    if (page == 1) {
                        adapter.setDatas(t.getResult()).notifyDataSetChanged();
                        lvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lvList.scrollToPosition(0);
                            }
                        }, 200);
                    } else {
                        adapter.addDatas(t.getResult()).notifyDataSetChanged();
                    }
                    // Runs after the rows are updated, so the item count it passes already
                    // includes this page, for example 150 after page 2 when the total is 150.
                    lvList.complete(page, 100, adapter.getItemCount(), t.getCount());
                }

                @Override
                public void loadingDataError(Throwable e) {
                    // Both indicators are ended because this request may have been started by
                    // either gesture. The failed page is asked for again by the next load more.
                    super.loadingDataError(e);
                    if (page > 1) {
                        page--;
                    }
                    lvList.refreshComplete();
                    lvList.loadMoreComplete();
                }
            });
        } else {
            MyToast.show("当前网络状况异常，请检查您的设置");
            // Undoes the page++ from load more, so the same page is requested next time; page 1 is
            // never lowered.
            if (page > 1) {
                page--;
            }
            ((TextView) (lvList.getEmptyView().findViewById(R.id.tv_nothing))).setText("网络出了点状况");
            lvList.refreshComplete();
            lvList.loadMoreComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code that the row click uses. Any return that carries data reloads
        // the list from page 1.
        if (requestCode == 200 && data != null) {
            page = 1;
            initData();
        }
    }

    /**
     * Holds the bill rows and inflates one adapter_bill_item holder for each visible item.
     */
    class BillAdapter extends RecyclerView.Adapter {
        List<BillBean> datas = new ArrayList<>();

        public BillAdapter() {
        }

        /**
         * Stores the given list itself rather than a copy, so a later addDatas appends into the
         * reply's list. It returns this so that notifyDataSetChanged can be chained.
         */
        public BillAdapter setDatas(List<BillBean> datas) {
            this.datas = datas;
            return this;
        }

        /**
         * Appends to whichever list setDatas last stored.
         */
        public BillAdapter addDatas(List<BillBean> list) {
            datas.addAll(list);
            return this;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MonthBillListActivity.this).inflate(R.layout.adapter_bill_item, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            final BillBean item = datas.get(position);
            // An isread value of "3" marks the bill as confirmed, so the status label is selected
            // and shows the confirmed text. Any other value shows the pending text, unselected.
            if (item.getIsread().equals("3")) {
                myHolder.tv_status.setSelected(true);
                myHolder.tv_status.setText("已确认");
            } else {
                myHolder.tv_status.setSelected(false);
                myHolder.tv_status.setText("待确认");
            }

            // zdzq is read as "year-month…". For "YYYY-MM" the title becomes "YYYY年MM月账单" and the
            // month label "MM月". When zdzq is empty, both labels are cleared.
            if (!TextUtils.isEmpty(item.getZdzq())) {
                myHolder.tv_time.setText(item.getZdzq().split("-")[0] + "年" + item.getZdzq().split("-")[1] + "月" + "账单");
                myHolder.tv_month.setText(item.getZdzq().split("-")[1] + "月");
            } else {
                myHolder.tv_time.setText("");
                myHolder.tv_month.setText("");
            }
            // The listener captures this row's item, so every rebind replaces the listener and the
            // row always opens the bill it currently shows.
            myHolder.ll_item.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Passes the bill's period, start and end times, status and seqid; request
                    // code 200 routes the result back to onActivityResult.
                    startActivityForResult(new Intent(MonthBillListActivity.this, CurrentBillDetailsActivity.class)
                            .putExtra("zdzq", item.getZdzq())
                            .putExtra("zdetime", item.getZdetime())
                            .putExtra("zdstime", item.getZdstime())
                            .putExtra("isread", item.getIsread())
                            .putExtra("seqid", item.getSeqid()), 200);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list, such as one set from a reply without a result, counts as zero rows.
            return datas == null ? 0 : datas.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            View rootView;
            @BindView(R.id.ll_item)
            LinearLayout ll_item;
            @BindView(R.id.tv_month)
            TextView tv_month;
            @BindView(R.id.tv_time)
            TextView tv_time;
            @BindView(R.id.tv_status)
            TextView tv_status;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                // Binds the four row views through ButterKnife as soon as the holder is created,
                // so onBindViewHolder can use them.
                ButterKnife.bind(this, itemView);
                rootView = itemView;
            }
        }

    }
}
