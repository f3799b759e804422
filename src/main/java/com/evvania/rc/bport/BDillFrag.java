/*
 * Shows a paged list of orders fetched with otype 0 for the stored userid, filtered by a status
 * tab. Each of the five tabs maps to one ostatus code. showData stores that code, resets page to
 * 1, shows only that tab's indicator and loads. Refresh, load more and the empty view's refresh
 * button then reuse the stored code. page is reset on refresh, raised on load more, and lowered
 * when that load fails or the network is off.
 */
package com.evvania.rc.bport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.adapter.BDillAdapter;
import com.evvania.rc.bean.BOrderBean;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.CustomProgressDialog;
import com.evvania.rc.view.MyToast;
import com.evvania.rc.view.xrview.EmptyView;
import com.evvania.rc.view.xrview.XRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class BDillFrag extends Fragment {

    /**
     * One indicator view per tab; showData makes exactly one of them visible for a known code.
     */
    @BindView(R.id.v_all)
    View v_all;
    @BindView(R.id.v_wei)
    View v_wei;
    @BindView(R.id.v_dai)
    View v_dai;
    @BindView(R.id.v_jin)
    View v_jin;
    @BindView(R.id.v_yi)
    View v_yi;
    /**
     * Tab labels, whose text is set in initView.
     */
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_wei)
    TextView tvWei;
    @BindView(R.id.tv_dai)
    TextView tvDai;
    @BindView(R.id.tv_jin)
    TextView tvJin;
    @BindView(R.id.tv_yi)
    TextView tvYi;
    @BindView(R.id.lv_list)
    XRecyclerView lvList;
    private BDillAdapter adapter;
    private int page = 1;
    /**
     * Status code sent as ostatus, with 0 for the first tab. Being static, it is one value for all
     * instances of this class and is kept when the view is recreated.
     */
    public static int selectedOstatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dill, container, false);
        ButterKnife.bind(this, view);
        initView();
        // Opens on the first tab with code 0, which also loads page 1.
        showData(0);
        return view;
    }

    private void initView() {
        tvAll.setText("全部");
        tvWei.setText("待分配");
        tvDai.setText("已分配");
        tvJin.setText("进行中");
        tvYi.setText("已完工");
        lvList.setLayoutManager(new LinearLayoutManager(getContext()));
        View emptyView = new EmptyView(getActivity()).setTvNothing("暂无服务单").setTvJump("刷新", new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Goes through showData so the page resets to 1 for the current tab.
                showData(selectedOstatus);
            }
        }).getEmptyView();
        lvList.addEmptyView(emptyView);
        adapter = new BDillAdapter(getActivity());
        lvList.setAdapter(adapter);
        lvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the success handler replace the rows instead of appending.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; both failure paths lower it again.
                page++;
                initData();
            }
        });
    }

    private void initData() {
        if (OtherUtils.isNetworkOpen()) {
            CustomProgressDialog.getInstance().show();
            Map<String, Object> map = new HashMap<>();
            // The selected tab's code; the page size of 50 matches the value passed to complete.
            map.put("ostatus", selectedOstatus);
            map.put("otype", 0);
            map.put("pageNum", page);
            map.put("pageSize", 50);
            map.put("userid", SharedPreferencesUtil.getSpVal("userid"));
            NetworkRequestUtils.getInstance().simpleNetworkRequest("orderPorderList", map, new MyCallback<BaseRes<BOrderBean>>() {
                @Override
                public void loadingDataSuccess(BaseRes<BOrderBean> baseRes) {
                    ((TextView) lvList.getEmptyView().findViewById(R.id.tv_nothing)).setText("暂无服务单");
                    CustomProgressDialog.getInstance().dismiss();
                    lvList.setVisibility(View.VISIBLE);

                    // Page 1 replaces the rows and later pages append, so the rows of a previous
                    // tab are dropped.
                    if (page == 1) {
                        adapter.setDatas(baseRes.getResult().getListBeanList()).notifyDataSetChanged();
                    } else {
                        adapter.addDatas(baseRes.getResult().getListBeanList()).notifyDataSetChanged();
                    }
                    // For example, page 2 of a 120-row result with 50 rows per page leaves 100
                    // rows in the adapter.
                    lvList.complete(page, 50, adapter.getItemCount(), baseRes.getCount());
                }

                @Override
                public void loadingDataError(Throwable throwable) {
                    super.loadingDataError(throwable);
                    // The failed page is asked for again by the next load more.
                    if (page > 1) {
                        page--;
                    }
                    // Both indicators are stopped because the request may have come from either
                    // refresh or load more.
                    lvList.refreshComplete();
                    lvList.loadMoreComplete();
                }
            });
        } else {
            // Offline: shows a toast, steps page back and swaps the empty text; nothing is
            // requested.
            MyToast.show("当前网络状况异常，请检查您的设置");
            if (page > 1) {
                page--;
            }
            ((TextView) lvList.getEmptyView().findViewById(R.id.tv_nothing)).setText("网络出了点状况");
            lvList.refreshComplete();
            lvList.loadMoreComplete();
        }
    }

    @OnClick({R.id.fl_all, R.id.fl_wei, R.id.fl_dai, R.id.fl_jin, R.id.fl_yi})
    public void onClick(View view) {
        // Maps each tab container to its code. showData tests the same codes, so a new tab needs a
        // case in both places.
        switch (view.getId()) {
            case R.id.fl_all:
                showData(0);
                break;
            case R.id.fl_wei:
                showData(15);
                break;
            case R.id.fl_dai:
                showData(30);
                break;
            case R.id.fl_jin:
                showData(35);
                break;
            case R.id.fl_yi:
                showData(40);
                break;
        }
    }

    public void showData(int ostatus) {
        selectedOstatus = ostatus;
        // Reset so that switching tabs replaces the list instead of appending to the old tab's
        // rows.
        page = 1;
        // All indicators are hidden first so only the selected one ends up visible; a code with no
        // matching branch leaves all of them hidden.
        v_all.setVisibility(View.INVISIBLE);
        v_wei.setVisibility(View.INVISIBLE);
        v_dai.setVisibility(View.INVISIBLE);
        v_jin.setVisibility(View.INVISIBLE);
        v_yi.setVisibility(View.INVISIBLE);
        if (selectedOstatus == 0) {
            v_all.setVisibility(View.VISIBLE);
        } else if (selectedOstatus == 15) {
            v_wei.setVisibility(View.VISIBLE);
        } else if (selectedOstatus == 30) {
            v_dai.setVisibility(View.VISIBLE);
        } else if (selectedOstatus == 35) {
            v_jin.setVisibility(View.VISIBLE);
        } else if (selectedOstatus == 40) {
            v_yi.setVisibility(View.VISIBLE);
        }
        // Loads page 1 with the new code.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
