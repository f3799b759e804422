/*
 * Shows the provider's deposit records in an XRecyclerView. initView sets up the list, its empty
 * view and the refresh and load-more listeners, and each of these, like onCreate, ends in
 * initData, which posts djRecordList for the current page. The page field is the shared state:
 * refresh resets it to 1, load-more raises it, and the success callback reads it to choose between
 * replacing and appending rows and to report the count to the list. Without network nothing is
 * requested, and the empty view's text is switched to a network notice.
 */
package com.evvania.rc.bport;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.bean.DJRecordBean;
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

/**
 * The deposit records (定金记录) from djRecordList, page by page, with pull-to-refresh and
 * load-more; an empty list shows the empty view.
 */
public class DJRecordActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    XRecyclerView lvList;
    private RecordAdapter adapter;
    /**
     * Sent as pageNum and starting at 1; only the two listeners change it, and the success
     * callback reads it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dj_record);
        // Binding must come before initView, which uses lvList right away.
        ButterKnife.bind(this);
        setTitle("定金记录");
        initView();
        initData();
    }

    private void initView() {
        lvList.setLayoutManager(new LinearLayoutManager(this));
        // The refresh button reloads the current page without resetting it to 1.
        View emptyView = new EmptyView(this).setTvNothing("暂无定金记录").setTvJump("刷新", new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                initData();
            }
        }).getEmptyView();
        lvList.addEmptyView(emptyView);
        lvList.setAdapter(adapter = new RecordAdapter());
        lvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request is made, so after one full page a load-more asks for
                // pageNum 2.
                page++;
                initData();
            }
        });
    }

    /**
     * Loads the current page; page 1 replaces the list and later pages are appended.
     */
    private void initData() {
        if (OtherUtils.isNetworkOpen()) {
            CustomProgressDialog.getInstance().show();
            Map<String, Object> map = new HashMap<>();
            map.put("pid", SharedPreferencesUtil.getIntSpVal("p_id"));
            map.put("userid", SharedPreferencesUtil.getSpVal("userid"));
            map.put("pageNum", page);
            map.put("pageSize", 50);
            // The callback reads page when the response arrives, not the value that was sent with
            // this request.
            NetworkRequestUtils.getInstance().simpleNetworkRequest("djRecordList", map, new MyCallback<BaseRes<List<DJRecordBean>>>() {
                // The tv_nothing text is reset on every success because the offline branch may
                // have replaced it with a network notice.
                @Override
                public void loadingDataSuccess(BaseRes<List<DJRecordBean>> baseRes) {
                    ((TextView) lvList.getEmptyView().findViewById(R.id.tv_nothing)).setText("暂无定金记录");
                    CustomProgressDialog.getInstance().dismiss();
                    lvList.setVisibility(View.VISIBLE);
                    if (page == 1) {
                        // Page 1 replaces the whole list with the server's, for example 50 rows;
                        // page 2 appends its rows, giving 80 if it brought 30.
                        adapter.setDatas(baseRes.getResult()).notifyDataSetChanged();
                    } else {
                        adapter.addDatas(baseRes.getResult()).notifyDataSetChanged();
                    }
                    // The 50 here must equal the pageSize sent in the request above.
                    lvList.complete(page, 50, adapter.getItemCount(), baseRes.getCount());
                }

                @Override
                public void loadingDataError(Throwable throwable) {
                    super.loadingDataError(throwable);
                    // Both completions are called because the failed request may have started from
                    // either a pull-to-refresh or a load-more.
                    lvList.refreshComplete();
                    lvList.loadMoreComplete();
                }
            });
        } else {
            // Offline, no request is sent and page keeps whatever value the listener gave it.
            MyToast.show("当前网络状况异常，请检查您的设置");
            ((TextView) lvList.getEmptyView().findViewById(R.id.tv_nothing)).setText("网络出了点状况");
            lvList.refreshComplete();
            lvList.loadMoreComplete();
        }
    }

    /**
     * One row per record: its order and amount, when it was made, and its note.
     */
    class RecordAdapter extends RecyclerView.Adapter {
        /**
         * Starts as an empty list, so getItemCount and addDatas work before any response arrives.
         */
        private List<DJRecordBean> datas = new ArrayList<>();

        /**
         * Keeps the given list itself; addDatas later appends into it.
         */
        public RecordAdapter setDatas(List<DJRecordBean> datas) {
            this.datas = datas;
            return this;
        }

        public RecordAdapter addDatas(List<DJRecordBean> datas) {
            // Appends in place, so the rows already shown keep their positions and the new ones
            // follow them.
            this.datas.addAll(datas);
            return this;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(DJRecordActivity.this).inflate(R.layout.item_dj_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // There is only one view type, and onCreateViewHolder always makes a MyHolder, so this
            // cast holds.
            MyHolder myHolder = (MyHolder) holder;
            DJRecordBean item = datas.get(position);
            // String concatenation turns a null field into the text "null".
            myHolder.tvOrderid.setText("服务单号：" + item.getOrderid());
            myHolder.tvMoney.setText(item.getMoney() + "元");
            myHolder.tvCreatetime.setText("时间：" + item.getCreatetime());
            myHolder.tvRemark.setText("备注：" + item.getRemark());
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tvOrderid, tvMoney, tvCreatetime, tvRemark;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                tvOrderid = itemView.findViewById(R.id.tv_orderid);
                tvMoney = itemView.findViewById(R.id.tv_money);
                tvCreatetime = itemView.findViewById(R.id.tv_createtime);
                tvRemark = itemView.findViewById(R.id.tv_remark);
            }
        }
    }
}
