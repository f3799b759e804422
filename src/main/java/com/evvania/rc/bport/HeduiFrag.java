/*
 * Shows a paged list of bills, fetched from the "orderBillList" request at 100 items a page for
 * the stored p_id. onCreateView binds the views, sets up the list and fetches page 1; pull to
 * refresh resets page to 1 and load more advances it, and both go through initData. A page-1
 * response replaces the adapter's list and scrolls to the top, while later pages append to it.
 * Tapping a row opens the month detail screen with that row's fields, for a result with request
 * code 200.
 */
package com.evvania.rc.bport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

public class HeduiFrag extends Fragment {
    @BindView(R.id.lv_list)
    XRecyclerView lvList;
    /**
     * 1-based number of the page to request; the listeners and initData's failure paths both
     * change it, so it must match what the adapter holds.
     */
    private int page = 1;
    private BillAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_bill, container, false);
        // Binding must come before initView, which uses lvList.
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        lvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty view's refresh button calls initData with the current page and does not reset
        // it to 1.
        View emptyView = new EmptyView(getContext()).setTvNothing("暂无账单")
                .setTvJump("刷新", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        initData();
                    }
                }).getEmptyView();
        lvList.addEmptyView(emptyView);
        // The adapter is kept in a field so the request callback can replace or append its data.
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
     * Requests the page in `page`, or, when offline, only updates the empty view text, stops
     * both list indicators and takes back a page that load-more advanced.
     */
    public void initData() {
        if (OtherUtils.isNetworkOpen()) {
            CustomProgressDialog.getInstance().show();
            Map<String, Object> param = new HashMap<>();
            param.put("pageNum", page);
            param.put("pageSize", 100);
            param.put("pid", SharedPreferencesUtil.getIntSpVal("p_id"));

            NetworkRequestUtils.getInstance().simpleNetworkRequest("orderBillList", param, new MyCallback<BaseRes<List<BillBean>>>() {
                @Override
                public void loadingDataSuccess(BaseRes<List<BillBean>> res) {
                    ((TextView) (lvList.getEmptyView().findViewById(R.id.tv_nothing))).setText("暂无账单");
                    CustomProgressDialog.getInstance().dismiss();
                    lvList.setVisibility(View.VISIBLE);
                    if (page == 1) {
                        // setDatas keeps the response list itself, so later addDatas calls append
                        // into that same list object.
                        adapter.setDatas(res.getResult()).notifyDataSetChanged();
                        // After a refresh the list goes back to the top 200 ms later.
                        lvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lvList.scrollToPosition(0);
                            }
                        }, 200);
                    } else {
                        adapter.addDatas(res.getResult()).notifyDataSetChanged();
                    }
                    // complete receives the page, the page size, the items now held and the
                    // server's total; e.g. page 2 adding 80 items to 100, with a total of 180,
                    // passes (2, 100, 180, 180).
                    lvList.complete(page, 100, adapter.getItemCount(), res.getCount());
                }

                @Override
                public void loadingDataError(Throwable e) {
                    super.loadingDataError(e);
                    // The failed page is asked for again by the next load more.
                    if (page > 1) {
                        page--;
                    }
                    // Both indicators are stopped because the failed request could have come from
                    // either a refresh or a load more.
                    lvList.refreshComplete();
                    lvList.loadMoreComplete();
                }
            });
        } else {
            MyToast.show("当前网络状况异常，请检查您的设置");
            // E.g. load more raised page from 2 to 3 while offline; it drops back to 2, so the
            // next load more asks for 3 again. Page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            ((TextView) (lvList.getEmptyView().findViewById(R.id.tv_nothing))).setText("网络出了点状况");
            lvList.refreshComplete();
            lvList.loadMoreComplete();
        }
    }

    /**
     * Holds the bill list and builds one row per item; setDatas and addDatas return the adapter so
     * callers can chain notifyDataSetChanged.
     */
    class BillAdapter extends RecyclerView.Adapter {
        /**
         * Starts empty, so the list shows nothing before the first response.
         */
        List<BillBean> datas = new ArrayList<>();

        public BillAdapter() {
        }

        public BillAdapter setDatas(List<BillBean> datas) {
            this.datas = datas;
            return this;
        }

        public BillAdapter addDatas(List<BillBean> datas) {
            // Appends to the current list, which after a refresh is the list object taken from the
            // response.
            this.datas.addAll(datas);
            return this;
        }

        /**
         * Row holder; ButterKnife fills its four view fields from the row view while it is
         * constructed.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_month)
            TextView tv_month;
            @BindView(R.id.tv_time)
            TextView tv_time;
            @BindView(R.id.tv_status)
            TextView tv_status;
            @BindView(R.id.ll_item)
            LinearLayout ll_item;
            View rootView;

            public MyHolder(@NonNull View rootView) {
                super(rootView);
                ButterKnife.bind(this, rootView);
                this.rootView = rootView;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated with the fragment's context and are not attached to parent here;
            // the RecyclerView attaches them.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_bill_item, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            BillBean item = datas.get(position);
            // An isread of "3" marks the bill as confirmed and selects the status view; any other
            // value shows it as awaiting confirmation. getIsread must not be null here.
            if (item.getIsread().equals("3")) {
                myHolder.tv_status.setSelected(true);
                myHolder.tv_status.setText("已确认");
            } else {
                myHolder.tv_status.setSelected(false);
                myHolder.tv_status.setText("待确认");
            }
            // zdzq is split on "-": part 0 is shown as the year and part 1 as the month, so
            // "YYYY-MM" gives "YYYY年MM月账单" and "MM月". An empty zdzq clears both texts.
            if (!TextUtils.isEmpty(item.getZdzq())) {
                myHolder.tv_time.setText(item.getZdzq().split("-")[0] + "年" + item.getZdzq().split("-")[1] + "月账单");
                myHolder.tv_month.setText(item.getZdzq().split("-")[1] + "月");
            } else {
                myHolder.tv_time.setText("");
                myHolder.tv_month.setText("");
            }
            // A new listener is set at each bind, so a recycled row opens the bill it shows now.
            myHolder.ll_item.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The detail screen starts for a result with request code 200 and receives the
                    // period, its end and start times, the status and seqid.
                    startActivityForResult(new Intent(getContext(), MonthBillDetailsActivity.class)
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
            // Returns 0 if setDatas has stored a null list.
            return datas == null ? 0 : datas.size();
        }
    }
}
