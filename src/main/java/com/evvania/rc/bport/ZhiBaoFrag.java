/*
 * Loads bill detail rows into a pull-to-refresh list hosted by MonthBillDetailsActivity.
 * onCreateView inflates the layout, binds the list through ButterKnife, installs the refresh
 * listener and starts the first load, and every refresh reruns the same initData. initData reads
 * the host activity's zdzq value and the stored p_id and posts them to the orderBillDetails
 * endpoint. On success it rebuilds the row list and a fresh adapter from scratch, so no page state
 * carries over between loads.
 */
package com.evvania.rc.bport;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvania.rc.R;
import com.evvania.rc.adapter.ZhiBaoAdapter;
import com.evvania.rc.bean.BillDetailsBean;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.CustomProgressDialog;
import com.evvania.rc.view.MyToast;
import com.evvania.rc.view.xrview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhiBaoFrag extends Fragment {

    @BindView(R.id.lv_list)
    XRecyclerView lv_list;
    private ZhiBaoAdapter adapter;
    private BillDetailsBean billDetailsBean;
    /**
     * Row list handed to the adapter; it is cleared and refilled on each successful load, so a
     * refresh replaces rows rather than appending them.
     */
    private List<BillDetailsBean.ResultBean> arrayList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_money, container, false);
        // Binding has to come before initView, which uses lv_list straight away.
        ButterKnife.bind(this, root);
        initView();
        initData();
        return root;
    }

    private void initView() {
        lv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh reloads the whole data set through initData.
        lv_list.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Without network it shows a toast and stops the list's refresh and load-more indicators
     * instead of sending a request.
     */
    public void initData() {
        if (OtherUtils.isNetworkOpen()) {
            CustomProgressDialog.getInstance().show();
            Map<String, Object> params = new HashMap<>();
            // Casts the host activity, so this fragment must be attached to a
            // MonthBillDetailsActivity; any other host throws ClassCastException here.
            params.put("choosedate", ((MonthBillDetailsActivity) getActivity()).zdzq);
            params.put("dtype", 1);
            params.put("pid", SharedPreferencesUtil.getIntSpVal("p_id"));
            NetworkRequestUtils.getInstance().simpleNetworkRequest("orderBillDetails", params, new MyCallback<BaseRes<BillDetailsBean>>() {
                @Override
                public void loadingDataSuccess(BaseRes<BillDetailsBean> response) {
                    CustomProgressDialog.getInstance().dismiss();
                    billDetailsBean = response.getResult();
                    if (billDetailsBean != null) {
                        lv_list.setVisibility(View.VISIBLE);
                        arrayList.clear();
                        // A blank ResultBean goes in at index 0, ahead of the server rows; with 5
                        // rows returned the list holds 6 items.
                        arrayList.add(new BillDetailsBean.ResultBean());
                        arrayList.addAll(billDetailsBean.getResult());
                        // A new adapter is built for each load and gets the whole response bean as
                        // well as the rows.
                        adapter = new ZhiBaoAdapter(getActivity(), arrayList, billDetailsBean);
                        lv_list.setAdapter(adapter);
                        // Passes the adapter's item count, which includes the blank first entry,
                        // together with the response's count.
                        lv_list.complete(1, 100, adapter.getItemCount(), response.getCount());
                    }
                }

                @Override
                public void loadingDataError(Throwable e) {
                    super.loadingDataError(e);
                    // Stops both indicators so a failed refresh does not leave the spinner
                    // running.
                    lv_list.refreshComplete();
                    lv_list.loadMoreComplete();
                }
            });
            // Returning here keeps the offline branch below from running after a request is sent.
            return;
        }
        MyToast.show("当前网络状况异常，请检查您的设置");
        lv_list.refreshComplete();
        lv_list.loadMoreComplete();
    }
}
