package com.evvania.rc.bport;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvania.rc.R;
import com.evvania.rc.adapter.ZhiBaoAdapter;
import com.evvania.rc.bean.BillDetailsBean;
import com.evvania.rc.commonactivity.BaseActivity;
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

/**
 * The current bill: the balance line and one row per entry from orderCBillDetails, shown through
 * ZhiBaoAdapter, which picks its current-bill mode because this activity hosts it.
 */
public class CurrentBillDetailsActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    XRecyclerView lvList;
    private ZhiBaoAdapter adapter;
    private BillDetailsBean billDetailsBean;
    private List<BillDetailsBean.ResultBean> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_bill);
        ButterKnife.bind(this);
        setTitle("当前账单");
        initView();
        initData();
    }

    private void initView() {
        lvList.setLayoutManager(new LinearLayoutManager(this));
        lvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The current bill comes in one piece, so a refresh reloads all of it and there
                // is nothing more to load.
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Loads the current bill of the stored provider. The adapter's position 0 is its header, so an
     * empty entry goes first and the server's entries follow; with no entries the header shows
     * its no-data mark.
     */
    private void initData() {
        if (OtherUtils.isNetworkOpen()) {
            CustomProgressDialog.getInstance().show();
            Map<String, Object> params = new HashMap<>();
            params.put("dtype", 1);
            params.put("pid", SharedPreferencesUtil.getIntSpVal("p_id"));
            params.put("userid", SharedPreferencesUtil.getSpVal("userid"));
            NetworkRequestUtils.getInstance().simpleNetworkRequest("orderCBillDetails", params, new MyCallback<BaseRes<BillDetailsBean>>() {
                @Override
                public void loadingDataSuccess(BaseRes<BillDetailsBean> response) {
                    CustomProgressDialog.getInstance().dismiss();
                    billDetailsBean = response.getResult();
                    if (billDetailsBean != null) {
                        lvList.setVisibility(View.VISIBLE);
                        arrayList.clear();
                        arrayList.add(new BillDetailsBean.ResultBean());
                        if (billDetailsBean.getResult() != null) {
                            arrayList.addAll(billDetailsBean.getResult());
                        }
                        adapter = new ZhiBaoAdapter(CurrentBillDetailsActivity.this, arrayList, billDetailsBean);
                        lvList.setAdapter(adapter);
                        lvList.complete(1, 100, adapter.getItemCount(), response.getCount());
                    }
                }

                @Override
                public void loadingDataError(Throwable e) {
                    super.loadingDataError(e);
                    lvList.refreshComplete();
                    lvList.loadMoreComplete();
                }
            });
            return;
        }
        MyToast.show("当前网络状况异常，请检查您的设置");
        lvList.refreshComplete();
        lvList.loadMoreComplete();
    }
}
