/*
 * Lists service orders filtered by a status tab, with paging. showData stores the status, resets
 * the page to 1, marks the chosen tab and calls initData. initData checks the network, shows a
 * progress dialog and requests "orderUorderList" with the status, page, page size 50 and user id.
 * Page 1 replaces the list and later pages are appended. On failure or with no network, the page
 * is stepped back and both loading states are ended. Pull-to-refresh and load-more change page
 * before calling initData.
 */
package com.evvania.rc.cport;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.evvania.rc.adapter.CDillAdapter;
import com.evvania.rc.bean.COrderBean;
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
import java.util.List;
import java.util.Map;

public class CDillFrag extends Fragment {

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
    private CDillAdapter adapter;
    /**
     * The 1-based page number: showData and refresh set it to 1, load-more increments it, and a
     * failure steps it back.
     */
    private int page = 1;
    /**
     * Static, so the chosen status is shared by all instances and can be read by the hosting
     * activity without a reference to the fragment.
     */
    public static int selectedOstatus;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dill, container, false);
        ButterKnife.bind(this, view);
        initView();
        // The first load always uses the all-status tab.
        showData(CDillFrag.ALL_TYPE);
        return view;
    }

    private void initView() {
        tvAll.setText("全部");
        tvWei.setText("未接单");
        tvDai.setText("待开始");
        tvJin.setText("进行中");
        tvYi.setText("已完工");

        lvList.setLayoutManager(new LinearLayoutManager(getContext()));
        EmptyView emptyView = new EmptyView(getActivity());
        View view = emptyView.setTvNothing("暂无服务单").setTvJump("刷新", new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reloads the current tab; showData resets the page to 1.
                showData(selectedOstatus);
            }
        }).getEmptyView();
        lvList.addEmptyView(view);

        lvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CDillAdapter(getActivity());
        lvList.setAdapter(adapter);
        lvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from the first page.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // For example, page goes from 2 to 3 before the request; a failure brings it back
                // to 2.
                page++;
                initData();
            }
        });
    }

    private void initData() {
        if (OtherUtils.isNetworkOpen()) {
            CustomProgressDialog.getInstance().show();
            Map<String, Object> params = new HashMap<>();
            params.put("ostatus", selectedOstatus);
            params.put("pageNum", page);
            // The page size must stay in step with the 50 passed to complete below.
            params.put("pageSize", 50);
            params.put("userid", SharedPreferencesUtil.getSpVal("userid"));
            NetworkRequestUtils.getInstance().simpleNetworkRequest("orderUorderList", params, new MyCallback<BaseRes<List<COrderBean>>>() {
                @Override
                public void loadingDataSuccess(BaseRes<List<COrderBean>> res) {
                    ((TextView) lvList.getEmptyView().findViewById(R.id.tv_nothing)).setText("暂无服务单");
                    CustomProgressDialog.getInstance().dismiss();
                    // The first page replaces the adapter data, and any other page is appended to
                    // it.
                    if (page == 1) {
                        adapter.setDatas(res.getResult()).notifyDataSetChanged();
                        lvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 200 ms after the data change.
                                lvList.scrollToPosition(0);
                            }
                        }, 200);
                    } else {
                        adapter.addDatas(res.getResult()).notifyDataSetChanged();
                    }
                    // Passes the page, the page size, the number of items now shown and the
                    // server's total count, so the list can end its refresh or load-more state.
                    lvList.complete(page, 50, adapter.getItemCount(), res.getCount());
                }

                @Override
                public void loadingDataError(Throwable e) {
                    super.loadingDataError(e);
                    // The failed page is asked for again by the next load more.
                    if (page > 1) {
                        page--;
                    }
                    // Both states are ended because initData does not record whether a refresh or
                    // a load-more started it.
                    lvList.refreshComplete();
                    lvList.loadMoreComplete();
                }
            });
        } else {
            // With no network no request is sent; the empty view shows a network message, and the
            // page is handled as on error.
            MyToast.show("当前网络状况异常，请检查您的设置");
            ((TextView) lvList.getEmptyView().findViewById(R.id.tv_nothing)).setText("网络出了点状况");
            if (page > 1) {
                page--;
            }
            lvList.refreshComplete();
            lvList.loadMoreComplete();
        }
    }

    @OnClick({R.id.fl_all, R.id.fl_wei, R.id.fl_dai, R.id.fl_jin, R.id.fl_yi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_all:
                showData(CDillFrag.ALL_TYPE);
                break;
            case R.id.fl_wei:
                showData(CDillFrag.WEI_TYPE);
                break;
            case R.id.fl_dai:
                showData(CDillFrag.DAI_TYPE);
                break;
            case R.id.fl_jin:
                showData(CDillFrag.JIN_TYPE);
                break;
            case R.id.fl_yi:
                showData(CDillFrag.YI_TYPE);
                break;
        }
    }

    /**
     * Status codes sent as ostatus; only these five values are matched by showData.
     */
    public final static int ALL_TYPE = 0;
    public final static int WEI_TYPE = 1;
    public final static int DAI_TYPE = 5;
    public final static int JIN_TYPE = 10;
    public final static int YI_TYPE = 15;

    /**
     * Public so the hosting activity can reload the current tab after returning from another
     * screen.
     */
    public void showData(int type) {
        selectedOstatus = type;
        page = 1;
        // All indicators are hidden first, so exactly one is visible for a known type; an unknown
        // type leaves all hidden but still loads.
        v_all.setVisibility(View.INVISIBLE);
        v_wei.setVisibility(View.INVISIBLE);
        v_dai.setVisibility(View.INVISIBLE);
        v_jin.setVisibility(View.INVISIBLE);
        v_yi.setVisibility(View.INVISIBLE);
        if (selectedOstatus == CDillFrag.ALL_TYPE) {
            v_all.setVisibility(View.VISIBLE);
        } else if (selectedOstatus == CDillFrag.WEI_TYPE) {
            v_wei.setVisibility(View.VISIBLE);

        } else if (selectedOstatus == CDillFrag.DAI_TYPE) {
            v_dai.setVisibility(View.VISIBLE);

        } else if (selectedOstatus == CDillFrag.JIN_TYPE) {
            v_jin.setVisibility(View.VISIBLE);

        } else if (selectedOstatus == CDillFrag.YI_TYPE) {
            v_yi.setVisibility(View.VISIBLE);

        }
        initData();
    }
}
