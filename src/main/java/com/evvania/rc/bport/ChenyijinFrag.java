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
import com.evvania.rc.bean.CYJBean;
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
 * HexiaoRecordActivity's second tab: the records from cyjList (type 2), page by page, with
 * pull-to-refresh and load-more. CYJBean holds no fields, so each row only numbers its record.
 */
public class ChenyijinFrag extends Fragment {

    @BindView(R.id.lv_list)
    XRecyclerView lvList;
    private CyjAdapter adapter;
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
        adapter = new CyjAdapter();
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
            map.put("type", 2);
            map.put("pid", SharedPreferencesUtil.getIntSpVal("p_id"));
            map.put("userid", SharedPreferencesUtil.getSpVal("userid"));
            map.put("pageNum", page);
            map.put("pageSize", 50);
            NetworkRequestUtils.getInstance().simpleNetworkRequest("cyjList", map, new MyCallback<BaseRes<List<CYJBean>>>() {
                @Override
                public void loadingDataSuccess(BaseRes<List<CYJBean>> baseRes) {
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
     * One plain row per record, numbered from 1.
     */
    class CyjAdapter extends RecyclerView.Adapter {
        private List<CYJBean> datas = new ArrayList<>();

        /**
         * Keeps the given list itself; addDatas later appends into it.
         */
        public CyjAdapter setDatas(List<CYJBean> datas) {
            this.datas = datas;
            return this;
        }

        public CyjAdapter addDatas(List<CYJBean> datas) {
            this.datas.addAll(datas);
            return this;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_cyj, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((MyHolder) holder).tvRecord.setText("核销记录 " + (position + 1));
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tvRecord;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                tvRecord = itemView.findViewById(R.id.tv_record);
            }
        }
    }
}
