/*
 * Lists written-off records in an XRecyclerView inside a fragment, loading them 50 at a time.
 * Subclasses change what is listed through three hooks: type() picks the request and is also sent
 * as the type parameter, rowLayout() gives the row layout, and bindRow() fills one row from one
 * record. The page field drives paging: refresh sets it to 1, load-more raises it, and the success
 * callback replaces the rows on page 1 and appends them otherwise.
 */
package com.evvania.rc.bport;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import com.evvania.rc.bean.KaquanBean;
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
 * HexiaoRecordActivity's 卡券 tab: the provider's written-off vouchers from hexiaoList (type 1),
 * page by page, with pull-to-refresh and load-more. ChenyijinFrag lists the other tab the same way.
 */
public class KaQuanFrag extends Fragment {

    @BindView(R.id.lv_list)
    XRecyclerView lvList;
    private RecordAdapter adapter;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_hexiao_list, container, false);
        // Binding must happen before initView, which uses lvList right away.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        lvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The refresh button reloads the current page without resetting it to 1.
        View emptyView = new EmptyView(getActivity()).setTvNothing("暂无核销记录").setTvJump("刷新", new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                initData();
            }
        }).getEmptyView();
        lvList.addEmptyView(emptyView);
        adapter = new RecordAdapter();
        lvList.setAdapter(adapter);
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
            map.put("type", type());
            map.put("pid", SharedPreferencesUtil.getIntSpVal("p_id"));
            map.put("userid", SharedPreferencesUtil.getSpVal("userid"));
            map.put("pageNum", page);
            map.put("pageSize", 50);
            // Type 1 selects hexiaoList and any other value selects cyjList, so ChenyijinFrag's 2
            // goes to cyjList.
            NetworkRequestUtils.getInstance().simpleNetworkRequest(type() == 1 ? "hexiaoList" : "cyjList", map, new MyCallback<BaseRes<List<Object>>>() {
                // The tv_nothing text is reset on success because the offline branch may have
                // changed it; the callback reads page when the response arrives.
                @Override
                public void loadingDataSuccess(BaseRes<List<Object>> baseRes) {
                    ((TextView) lvList.getEmptyView().findViewById(R.id.tv_nothing)).setText("暂无核销记录");
                    CustomProgressDialog.getInstance().dismiss();
                    lvList.setVisibility(View.VISIBLE);
                    if (page == 1) {
                        // Page 1 replaces the list with the server's; a later page appends, so 50
                        // rows followed by 30 more give 80.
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
                    // Both completions run because the failed call may have come from either a
                    // refresh or a load-more.
                    lvList.refreshComplete();
                    lvList.loadMoreComplete();
                }
            });
        } else {
            // Offline, no request is sent and page keeps any value the listener gave it.
            MyToast.show("当前网络状况异常，请检查您的设置");
            ((TextView) lvList.getEmptyView().findViewById(R.id.tv_nothing)).setText("网络出了点状况");
            lvList.refreshComplete();
            lvList.loadMoreComplete();
        }
    }

    /**
     * The record kind the server lists: 1 for vouchers (KaquanBean).
     */
    protected int type() {
        // Overriding this with any value other than 1 also switches the endpoint to cyjList.
        return 1;
    }

    /**
     * Inflated for every row by RecordAdapter, so a subclass's layout must contain the views its
     * own bindRow looks up.
     */
    protected int rowLayout() {
        return R.layout.item_kaquan;
    }

    /**
     * One row per voucher: its code and amount, when it was used, and its order.
     */
    protected void bindRow(View row, Object record, int position) {
        // The record is cast exactly as it came from the list, so this version works only when the
        // elements are KaquanBean; subclasses with other records override the whole method.
        KaquanBean item = (KaquanBean) record;
        ((TextView) row.findViewById(R.id.tv_code)).setText("卡券码：" + item.getCode());
        ((TextView) row.findViewById(R.id.tv_money)).setText(item.getMoney() + "元");
        ((TextView) row.findViewById(R.id.tv_usedtime)).setText("核销时间：" + item.getUsedtime());
        ((TextView) row.findViewById(R.id.tv_orderid)).setText("服务单号：" + item.getOrderid());
    }

    class RecordAdapter extends RecyclerView.Adapter {
        /**
         * The elements are held as Object, and bindRow does the casting.
         */
        private List<Object> datas = new ArrayList<>();

        /**
         * Keeps the given list itself; addDatas later appends into it.
         */
        public RecordAdapter setDatas(List<Object> datas) {
            this.datas = datas;
            return this;
        }

        public RecordAdapter addDatas(List<Object> datas) {
            this.datas.addAll(datas);
            return this;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass; it caches no views, so
            // bindRow looks each one up on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(rowLayout(), parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The position is passed as well, which ChenyijinFrag uses to number its rows from 1.
            bindRow(holder.itemView, datas.get(position), position);
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }
    }
}
