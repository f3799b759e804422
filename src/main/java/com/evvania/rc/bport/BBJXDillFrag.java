/*
 * Shows a paged list of orders, fetched with ostatus 0 and otype 1 for the stored userid, and lets
 * the user take one of them through a bottom popup. The adapter calls receiveDill with the tapped
 * row, which stores it in currentBean and opens the popup. Confirming there sends orderTakeorders
 * for that order and reloads from page 1. page is shared state: refresh resets it, load more
 * raises it, and a failed or offline load lowers it again, so initData always requests whatever
 * page currently holds. Each successful load also stores the unread count in Constant and updates
 * the badge on BMainActivity.
 */
package com.evvania.rc.bport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.adapter.BJXDillAdapter;
import com.evvania.rc.bean.BOrderBean;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.Constant;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.CustomProgressDialog;
import com.evvania.rc.view.MyToast;
import com.evvania.rc.view.xrview.EmptyView;
import com.evvania.rc.view.xrview.XRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the adapter's callback in initView, so row taps reach receiveDill.
 */
public class BBJXDillFrag extends Fragment implements BJXDillAdapter.BJXDillCallBack {
    @BindView(R.id.lv_list)
    XRecyclerView lvList;
    private BJXDillAdapter adapter;
    /**
     * One-based page sent as pageNum. It is set to 1 by refresh and after taking an order, raised
     * by load more, and lowered when that load fails or the network is off.
     */
    int page = 1;
    /**
     * The row from the last receiveDill call. It is null until a row is tapped; in that case
     * confirming only closes the popup. It is not cleared after use.
     */
    private BOrderBean.ListBean currentBean = null;

    /**
     * Built once in initView and reused for every row.
     */
    private PopupWindow receiveDillPW;
    private View receiveDillView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.frag_bjx_dill, container, false);
        // Must run before initView, which uses lvList.
        ButterKnife.bind(this, view);
        initView();
        // Loads straight away, and page starts at 1.
        initData();
        return view;
    }

    private void initView() {
        lvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty view's refresh button reruns initData with the current page value, without
        // resetting it.
        View emptyView = new EmptyView(getActivity()).setTvNothing("暂无服务单").setTvJump("刷新", new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                initData();
            }
        }).getEmptyView();
        lvList.addEmptyView(emptyView);
        adapter = new BJXDillAdapter(getActivity());
        lvList.setAdapter(adapter);
        adapter.setBjxDillCallBack(this);
        lvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Starting over at page 1 makes the success handler replace the rows rather than
                // append.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request so initData asks for the next page; both failure paths
                // undo this.
                page++;
                initData();
            }
        });

        // Inflated with no parent because it becomes the popup's content, not part of the fragment
        // layout.
        receiveDillView = LayoutInflater.from(getContext()).inflate(R.layout.pw_receive_dill, null);
        receiveDillPW = new OtherUtils().getPopupWindow(receiveDillView);
        receiveDillView.findViewById(R.id.bg_pw_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveDillPW.dismiss();
            }
        });
        receiveDillView.findViewById(R.id.tv_djxy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DJXYActivity.class));
            }
        });
        receiveDillView.findViewById(R.id.bg_receivedill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request, whether or not a row is stored.
                receiveDillPW.dismiss();
                if(currentBean != null){
                    Map<String,Object> map = new HashMap<>();
                    // Sends the stored row's oid with otype 1 and the saved userid.
                    map.put("orderid", currentBean.getOid());
                    map.put("otype", 1);
                    map.put("userid", SharedPreferencesUtil.getSpVal("userid"));
                    NetworkRequestUtils.getInstance().simpleNetworkRequest("orderTakeorders", map, new MyCallback<BaseRes>() {
                        @Override
                        public void loadingDataSuccess(BaseRes baseRes) {
                            // Shows the server's message, then reloads from page 1 so the list is
                            // fetched again.
                            MyToast.show(baseRes.getMessage());
                            page = 1;
                            initData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the current page into the list. With no network it only stops both loading indicators
     * and changes the empty text, and a page that load more advanced goes back.
     */
    public void initData() {
        if (OtherUtils.isNetworkOpen()) {
            CustomProgressDialog.getInstance().show();
            Map<String, Object> map = new HashMap<>();
            // Fixed filter with 50 rows per page; the same 50 is passed to complete below.
            map.put("ostatus", 0);
            map.put("otype", 1);
            map.put("pageNum", page);
            map.put("pageSize", 50);
            map.put("userid", SharedPreferencesUtil.getSpVal("userid"));
            NetworkRequestUtils.getInstance().simpleNetworkRequest("orderPorderList", map, new MyCallback<BaseRes<BOrderBean>>() {
                @Override
                public void loadingDataSuccess(BaseRes<BOrderBean> baseRes) {

                    // Stored before the activity check, so the count is kept even after the screen
                    // is gone; onResume reads it later.
                    Constant.bjxUnreadCnt = baseRes.getResult().getBjxUnreadCnt();
                    // The screen may have been left while the request ran.
                    if (getActivity() == null) {
                        return;
                    }

                    // Hides the badge at zero and shows it otherwise. The host activity is cast to
                    // BMainActivity.
                    if(Constant.bjxUnreadCnt == 0){
                        ((BMainActivity)getActivity()).v_count.setVisibility(View.GONE);
                    }else {
                        ((BMainActivity)getActivity()).v_count.setVisibility(View.VISIBLE);
                    }

                    ((TextView) lvList.getEmptyView().findViewById(R.id.tv_nothing)).setText("暂无服务单");
                    // The empty text was just set back to the normal message, undoing the offline
                    // text; now the progress dialog closes.
                    CustomProgressDialog.getInstance().dismiss();
                    lvList.setVisibility(View.VISIBLE);
                    // Page 1 replaces the adapter's rows and later pages append, so a refresh
                    // drops rows from earlier pages.
                    if (page == 1) {
                        adapter.setDatas(baseRes.getResult().getListBeanList()).notifyDataSetChanged();
                    } else {
                        adapter.addDatas(baseRes.getResult().getListBeanList()).notifyDataSetChanged();
                    }
                    // Passes the page, page size, rows now held and the server's count. For
                    // example, after page 2 of a 120-row result with 50 rows per page, the adapter
                    // holds 100.
                    lvList.complete(page, 50, adapter.getItemCount(), baseRes.getCount());
                }

                @Override
                public void loadingDataError(Throwable throwable) {
                    // The parent callback handles the error first.
                    super.loadingDataError(throwable);
                    // The failed page is asked for again by the next load more.
                    if (page > 1) {
                        page--;
                    }
                    // Both indicators are stopped because the failing request may have come from
                    // either refresh or load more.
                    lvList.refreshComplete();
                    lvList.loadMoreComplete();
                }
            });
        } else {
            // Offline: shows a toast, steps page back and swaps the empty text to the network
            // message; nothing is requested.
            MyToast.show("当前网络状况异常，请检查您的设置");
            if (page > 1) {
                page--;
            }
            ((TextView) lvList.getEmptyView().findViewById(R.id.tv_nothing)).setText("网络出了点状况");
            lvList.refreshComplete();
            lvList.loadMoreComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the badge from the last count stored by a successful load, for example when
        // returning to this screen.
        if(Constant.bjxUnreadCnt == 0){
            ((BMainActivity)getActivity()).v_count.setVisibility(View.GONE);
        }else {
            ((BMainActivity)getActivity()).v_count.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void receiveDill(View view, BOrderBean.ListBean bean) {
        // Kept for the popup's confirm button, which needs to know which order to take.
        currentBean = bean;
        // Shown at the bottom of the window; the tapped view only supplies the window to attach
        // to.
        receiveDillPW.showAtLocation(view, Gravity.BOTTOM,0,0);
    }

}
