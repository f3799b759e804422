/*
 * Shows order entries in a RecyclerView, each row inflated from adapter_bjxdill_layout and bound
 * through MyHolder. onBindViewHolder fills the text fields, then handlerStatus picks the status
 * label and action buttons from the sqstatus and ostatus pair. Tapping a row marks it read against
 * the shared Constant.bjxUnreadCnt counter and opens BJXDillInfoActivity. Accepting goes out
 * through BJXDillCallBack, while completing posts to the server in editOrderState and rebinds
 * every row on success.
 */
package com.evvania.rc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gt.view.BgFrameLayout;
import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.bean.BOrderBean;
import com.evvania.rc.bport.BJXDillInfoActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.Constant;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BJXDillAdapter extends RecyclerView.Adapter {
    /**
     * setDatas replaces this list and addDatas appends to it; neither notifies the RecyclerView,
     * so a refresh is left to the caller.
     */
    private List<BOrderBean.ListBean> datas = new ArrayList<>();

    /**
     * Receives the accept button's tap from handlerStatus, together with the button strip and the
     * row's item.
     */
    private BJXDillCallBack bjxDillCallBack;

    Activity activity;

    public BJXDillAdapter(Activity activity) {
        this.activity = activity;
    }

    public BJXDillCallBack getBjxDillCallBack() {
        return bjxDillCallBack;
    }

    public void setBjxDillCallBack(BJXDillCallBack bjxDillCallBack) {
        this.bjxDillCallBack = bjxDillCallBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row take the parent's layout params
        // without being added, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_bjxdill_layout, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

        final MyHolder myHolder = (MyHolder) viewHolder;
        final BOrderBean.ListBean item = datas.get(position);
        // Cleared first because holders are reused; otherwise an item with no serve time would
        // show the previous row's time.
        myHolder.cTime.setText("");
        if (!TextUtils.isEmpty(item.getServeTimeStr())) {
            // Drops the first five and last three characters, so a 19-character value keeps
            // indices 5 to 15. The text needs at least eight characters, or substring throws.
            myHolder.cTime.setText(item.getServeTimeStr().substring(5, item.getServeTimeStr().length() - 3));
        }
        myHolder.cAddress.setText(item.getAddressInfo());
        myHolder.cNeeds.setText(item.getContent());

        myHolder.qxbTag.setVisibility(View.GONE);
        // For orders flagged "1", the phone number appears only once the qxb check status reaches
        // 20; below that, a note follows the name instead. Usex 1 picks the female title and any
        // other value the male one.
        if (TextUtils.equals("1", item.getIsQxbOrder())) {
            if (item.getQxbCheckstatus() >= 20) {
                //显示联系方式
                myHolder.cInfo.setText(item.getUrealname() + (item.getUsex() == 1 ? "女士" : "先生") + " | " + item.getOtherphone());
            } else {
                //不显示联系方式
                myHolder.cInfo.setText(item.getUrealname() + (item.getUsex() == 1 ? "女士" : "先生") + "（联系方式请在服务前查看）");
            }
            myHolder.qxbTag.setVisibility(View.VISIBLE);
        } else {
            myHolder.cInfo.setText(item.getUrealname() + (item.getUsex() == 1 ? "女士" : "先生") + " | " + item.getOtherphone());
        }
        // Falls back to the order title when the type name is null or empty.
        myHolder.typeName.setText(TextUtils.isEmpty(item.getPtypeName()) ? item.getOrdertile() : item.getPtypeName());
        myHolder.rootView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An unread row is marked read only while the shared counter is above zero, so the
                // counter and the flags move together. The full rebind then hides the red dot
                // through handlerStatus.
                if (item.getHasread() == 0) {
                    if (Constant.bjxUnreadCnt > 0) {
                        Constant.bjxUnreadCnt--;
                        item.setHasread(1);
                        notifyDataSetChanged();
                    }
                }
                // Opens the detail screen for this order's id under request code 200, and the
                // result returns to the hosting activity's onActivityResult.
                activity.startActivityForResult(new Intent(activity, BJXDillInfoActivity.class)
                        .putExtra("orderid", item.getOid()), 200);
            }
        });

        myHolder.buttonLayout.removeAllViews();
        myHolder.deleteBn.setVisibility(View.GONE);

        handlerStatus(myHolder, item);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the last row gets a 30-pixel bottom margin. The else branch resets it to zero
        // because a holder that once showed the last row may be reused higher up. With five items,
        // position 4 gets the margin and positions 0 to 3 do not.
        if (datas.size() >= 1 && position == datas.size() - 1) {
            params.setMargins(0, 0, 0, 30);
            myHolder.rootView.setLayoutParams(params);
        } else {
            params.setMargins(0, 0, 0, 0);
            myHolder.rootView.setLayoutParams(params);
        }
        myHolder.tv_dj.setText(item.getAmount() + "元");
    }

    /**
     * 对服务端返回状态进行处理
     *
     * @param myHolder
     * @param item
     */
    private void handlerStatus(final MyHolder myHolder, final BOrderBean.ListBean item) {
        // The button strip is shown only for orders with isMyCreate 0; for other orders it is
        // hidden, although buttons are still added below.
        if (item.getIsMyCreate() == 0) {//不是自己平台的订单

            myHolder.buttonLayout.setVisibility(View.VISIBLE);
        } else {
            myHolder.buttonLayout.setVisibility(View.GONE);
        }
        myHolder.qxbTag.setVisibility(TextUtils.equals("1", item.getIsQxbOrder()) ?
                View.VISIBLE : View.GONE);
        // The red dot follows hasread, so the row click that sets hasread to 1 clears the dot on
        // the next bind.
        myHolder.v_red.setVisibility(item.getHasread() == 0 ? View.VISIBLE : View.GONE);
        // Clearing here keeps a rebound holder from stacking duplicate buttons.
        myHolder.buttonLayout.removeAllViews();

        // Accept appears only for sqstatus 10 with ostatus 15, and complete only for sqstatus 10
        // or 15 with ostatus 35, so a row carries at most one of the two. For example, sqstatus 15
        // with ostatus 15 gets no button.
        if (item.getSqstatus() == 10 && item.getOstatus() == 15) {
            myHolder.buttonLayout.addView(getButton("接单", new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    bjxDillCallBack.receiveDill(myHolder.buttonLayout, item);
                }
            }));
        }

        if ((item.getSqstatus() == 10 || item.getSqstatus() == 15) && item.getOstatus() == 35) {
            myHolder.buttonLayout.addView(getButton("完成订单", new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // With no network, the request is not sent and a long toast tells the user
                    // instead.
                    if (OtherUtils.isNetworkOpen())
                        editOrderState(myHolder, item, "orderOnkeyCompleteorders");
                    else MyToast.showLong(R.string.hint_for_network_error);
                }
            }));
        }

        // A cancelled order keeps this label whatever its ostatus; only others reach the switch.
        if (item.getOstatus() == -15 || item.getSqstatus() == 20) {
            myHolder.ostatus.setTextColor(Color.GRAY);
            myHolder.ostatus.setText("订单取消");
        } else switch (item.getOstatus()) {
            case 15: //新订单
                myHolder.ostatus.setTextColor(0xFFF95656);
                myHolder.ostatus.setText("新订单");
                break;
            case 35: //已接单
                myHolder.ostatus.setTextColor(0xFFF5A623);
                myHolder.ostatus.setText("已接单");
                break;
            case 40: //已完成
                myHolder.ostatus.setTextColor(Color.GRAY);
                myHolder.ostatus.setText("服务完成");
                break;

        }

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    /**
     * Builds one action button: a BgFrameLayout filled with the mainTonal colour and given rounded
     * corners, holding a TextView. Margin, radius and padding pass through
     * OtherUtils.applyDimension, while setTextSize(13) is in scaled pixels by default. A null
     * listener leaves the button without a click handler.
     */
    private View getButton(String text, OnNoDoubleClickListener listener) {
        BgFrameLayout frameLayout = new BgFrameLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) OtherUtils.applyDimension(8);
        frameLayout.setLayoutParams(params);
        frameLayout.setSolidColor(activity.getResources().getColor(R.color.mainTonal));
        frameLayout.setCornersRadius(OtherUtils.applyDimension(4));
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding((int) OtherUtils.applyDimension(25), (int) OtherUtils.applyDimension(6), (int) OtherUtils.applyDimension(25), (int) OtherUtils.applyDimension(6));
        textView.setTextColor(0xFF222222);
        textView.setTextSize(13);
        textView.setText(text);
        frameLayout.addView(textView);
        if (listener != null)
            frameLayout.setOnClickListener(listener);
        return frameLayout;
    }

    /**
     * Posts orderid, otype 1 and the stored userid under the given method name. Only
     * orderOnkeyCompleteorders changes local state. Every success rebinds the rows, so the order is
     * redrawn on whichever holder shows it now, not on myHolder, which may show another order since.
     */
    public void editOrderState(final MyHolder myHolder, final BOrderBean.ListBean item, final String methodName) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", item.getOid());
        map.put("otype", 1);
        map.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        // Only the success path is overridden here, so a failed request leaves the item and the
        // rows unchanged by this adapter.
        NetworkRequestUtils.getInstance().simpleNetworkRequest(methodName, map, new MyCallback<BaseRes>() {
            @Override
            public void loadingDataSuccess(BaseRes res) {


                switch (methodName) {
                    case "orderOnkeyCompleteorders":
                        // Setting ostatus to 40 makes the next bind show the completed label and,
                        // because 40 matches neither button rule, no action button.
                        item.setOstatus(40);
                        MyToast.show(res.getMessage());
                        break;

                }

                notifyDataSetChanged();

            }
        });
    }


    public List<BOrderBean.ListBean> getDatas() {
        return datas;
    }

    /**
     * Keeps the given list itself, so later changes by the caller show up here; returns this for
     * chaining.
     */
    public BJXDillAdapter setDatas(List<BOrderBean.ListBean> datas) {
        this.datas = datas;
        return this;
    }

    /**
     * Appends into the stored list, which after setDatas is the caller's own list, so that list
     * grows too. A null stored list makes this throw.
     */
    public BJXDillAdapter addDatas(List<BOrderBean.ListBean> datas) {
        this.datas.addAll(datas);
        return this;
    }

    public interface BJXDillCallBack {
        void receiveDill(View view, BOrderBean.ListBean bean);
    }

    /**
     * ButterKnife.bind fills the annotated fields through BJXDillAdapter$MyHolder_ViewBinding.
     * rootView keeps the whole row for the click listener and the bottom margin.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type_name)
        TextView typeName;
        @BindView(R.id.ostatus)
        TextView ostatus;
        @BindView(R.id.c_info)
        TextView cInfo;
        @BindView(R.id.c_time)
        TextView cTime;
        @BindView(R.id.c_address)
        TextView cAddress;
        @BindView(R.id.c_needs)
        TextView cNeeds;
        @BindView(R.id.qxb_tag)
        TextView qxbTag;
        @BindView(R.id.button_layout)
        LinearLayout buttonLayout;
        @BindView(R.id.v_red)
        View v_red;
        @BindView(R.id.delete_bn)
        BgFrameLayout deleteBn;
        @BindView(R.id.v_mark)
        View v_mark;
        @BindView(R.id.tv_dj)
        TextView tv_dj;
        View rootView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
