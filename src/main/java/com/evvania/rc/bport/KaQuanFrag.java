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
 * page by page, with pull-to-refresh and load-more.
 */
public class KaQuanFrag extends Fragment {

    @BindView(R.id.lv_list)
    XRecyclerView lvList;
    private KaquanAdapter adapter;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_hexiao_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        lvList.setLayoutManager(new LinearLayoutManager(getContext()));
        View emptyView = new EmptyView(getActivity()).setTvNothing("暂无核销记录").setTvJump("刷新", new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                initData();
            }
        }).getEmptyView();
        lvList.addEmptyView(emptyView);
        adapter = new KaquanAdapter();
        lvList.setAdapter(adapter);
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
     * Loads the current page; page 1 replaces the list and later pages are appended.
     */
    private void initData() {
        if (OtherUtils.isNetworkOpen()) {
            CustomProgressDialog.getInstance().show();
            Map<String, Object> map = new HashMap<>();
            map.put("type", 1);
            map.put("pid", SharedPreferencesUtil.getIntSpVal("p_id"));
            map.put("userid", SharedPreferencesUtil.getSpVal("userid"));
            map.put("pageNum", page);
            map.put("pageSize", 50);
            NetworkRequestUtils.getInstance().simpleNetworkRequest("hexiaoList", map, new MyCallback<BaseRes<List<KaquanBean>>>() {
                @Override
                public void loadingDataSuccess(BaseRes<List<KaquanBean>> baseRes) {
                    ((TextView) lvList.getEmptyView().findViewById(R.id.tv_nothing)).setText("暂无核销记录");
                    CustomProgressDialog.getInstance().dismiss();
                    lvList.setVisibility(View.VISIBLE);
                    if (page == 1) {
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
                    lvList.refreshComplete();
                    lvList.loadMoreComplete();
                }
            });
        } else {
            MyToast.show("当前网络状况异常，请检查您的设置");
            ((TextView) lvList.getEmptyView().findViewById(R.id.tv_nothing)).setText("网络出了点状况");
            lvList.refreshComplete();
            lvList.loadMoreComplete();
        }
    }

    /**
     * One row per voucher: its code and amount, when it was used, and its order.
     */
    class KaquanAdapter extends RecyclerView.Adapter {
        private List<KaquanBean> datas = new ArrayList<>();

        /**
         * Keeps the given list itself; addDatas later appends into it.
         */
        public KaquanAdapter setDatas(List<KaquanBean> datas) {
            this.datas = datas;
            return this;
        }

        public KaquanAdapter addDatas(List<KaquanBean> datas) {
            this.datas.addAll(datas);
            return this;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_kaquan, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            KaquanBean item = datas.get(position);
            myHolder.tvCode.setText("卡券码：" + item.getCode());
            myHolder.tvMoney.setText(item.getMoney() + "元");
            myHolder.tvUsedtime.setText("核销时间：" + item.getUsedtime());
            myHolder.tvOrderid.setText("服务单号：" + item.getOrderid());
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tvCode, tvMoney, tvUsedtime, tvOrderid;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                tvCode = itemView.findViewById(R.id.tv_code);
                tvMoney = itemView.findViewById(R.id.tv_money);
                tvUsedtime = itemView.findViewById(R.id.tv_usedtime);
                tvOrderid = itemView.findViewById(R.id.tv_orderid);
            }
        }
    }
}
