/*
 * Shows a list of COrderBean orders as RecyclerView rows and lets the user act on each order by
 * its status. onBindViewHolder resets each recycled row, fills in the order's text and visibility
 * flags, and then hands over to handlerStatus. handlerStatus adds one action button per status, or
 * a delete button for invalid orders. The action buttons call editOrderState, which sends a named
 * server request and then advances the order's local status. Successful requests and deletions
 * change the shared datas list and redraw the whole list; tapping a row opens DillInfoActivity for
 * the order's id.
 */
package com.evvania.rc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gt.view.BgFrameLayout;
import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.bean.BOrderBean;
import com.evvania.rc.bean.COrderBean;
import com.evvania.rc.commonactivity.DillInfoActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.ImagesUtil;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.utils.UserUtils;
import com.evvania.rc.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses the untyped base adapter and casts every holder to MyHolder, because onCreateViewHolder
 * only ever creates MyHolder.
 */
public class CDillAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, build buttons and start DillInfoActivity, so it must stay alive while
     * the list is shown.
     */
    Activity activity;

    public CDillAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Backing list shared with callers through getDatas and setDatas; handlers here remove items
     * from it directly.
     */
    private List<COrderBean> datas = new ArrayList<>();

    /**
     * Every row uses one layout, whatever viewType is.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_dill_layout, parent, false);
        return new MyHolder(view);
    }

    /**
     * Holders are reused, so every view this method may show or change is first reset to a default
     * and then set for this item.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        final COrderBean item = datas.get(position);
        // An isedit value of "2" is the only value that shows the edit marker.
        myHolder.edit_tag.setVisibility(View.GONE);
        if (TextUtils.equals("2", item.getIsedit())) {
            //修改的
            myHolder.edit_tag.setVisibility(View.VISIBLE);
        }
        // Rows whose ostatus is "50" are drawn at half opacity; every other status is drawn fully
        // opaque.
        myHolder.flInvalid.setAlpha("50".equals(item.getOstatus()) ? 0.5F : 1F);
        myHolder.typeName.setText(item.getPtypeName());
        // The multi badge takes priority: when usercnt is above 1 the user block stays hidden,
        // even for an admin.
        myHolder.multi.setVisibility(View.GONE);
        myHolder.userInfo.setVisibility(View.GONE);
        if (item.getUsercnt() > 1) {
            myHolder.multi.setVisibility(View.VISIBLE);
        } else if (UserUtils.isAdmin(SharedPreferencesUtil.getSpVal("currentUserType"))) {
            myHolder.userInfo.setVisibility(View.VISIBLE);
            myHolder.username.setText(item.getPuserName());
            ImagesUtil.displayCircleImage(item.getPuserAvatar(), myHolder.ivAvatar);
        }
        // These three strings drop their first five and last three characters, so each must have
        // at least eight characters or substring throws. For example, a 19-character value keeps
        // only the characters at indexes 5 to 15.
        myHolder.cTime.setText(item.getServeTimeStr().substring(5, item.getServeTimeStr().length() - 3));
        myHolder.cAddress.setText(item.getAddressInfo());
        myHolder.cNeeds.setText(item.getContent());
        myHolder.cStartTime.setText(item.getStimes().substring(5, item.getStimes().length() - 3));
        myHolder.cEndTime.setText(item.getStimee().substring(5, item.getStimee().length() - 3));
        myHolder.qxbTag.setVisibility(View.GONE);
        if (TextUtils.equals("1", item.getIsQxbOrder())) {
            // For a QXB order the phone number appears only once qxbCheckstatus reaches 20; below
            // that a notice takes its place. Non-QXB orders always show the phone.
            if (item.getQxbCheckstatus() >= 20) {
                myHolder.cInfo.setText(item.getUrealname() + (item.getUsex() == 1 ? "女士" : "先生") + " | " + item.getOtherphone());
            } else {
                myHolder.cInfo.setText(item.getUrealname() + (item.getUsex() == 1 ? "女士" : "先生") + "（联系方式请在服务前查看）");
            }
            myHolder.qxbTag.setVisibility(View.VISIBLE);
        } else {
            myHolder.cInfo.setText(item.getUrealname() + (item.getUsex() == 1 ? "女士" : "先生") + " | " + item.getOtherphone());
        }
        // Replaced on every bind so the listener opens the order currently in this row. Request
        // code 200 sends the result to the hosting activity's onActivityResult.
        myHolder.rootView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                activity.startActivityForResult(new Intent(activity, DillInfoActivity.class).putExtra("orderid", item.getOid()), 200);
            }
        });
        // Clears the buttons and hides delete before handlerStatus adds whatever the current
        // status needs.
        myHolder.buttonLayout.removeAllViews();
        myHolder.deleteBn.setVisibility(View.GONE);
        handlerStatus(myHolder, item);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the last row gets a bottom margin of 30. The others are given explicit zero
        // margins, because a recycled holder may still carry the last-row margin.
        if (datas.size() >= 1 && position == datas.size() - 1) {
            layoutParams.setMargins(0, 0, 0, 30);
            myHolder.rootView.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
            myHolder.rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets status text, color and action button for the item's ostatus on myHolder. It first
     * clears whatever a previous bind of the holder added.
     */
    private void handlerStatus(final MyHolder myHolder, final COrderBean item) {
        myHolder.buttonLayout.removeAllViews();
        myHolder.buttonLayout.setVisibility(View.VISIBLE);
        // Runs after onBindViewHolder set qxbTag to GONE, so this value is the one that sticks.
        // Non-QXB rows end up INVISIBLE and keep the tag's space.
        myHolder.qxbTag.setVisibility(TextUtils.equals("1", item.getIsQxbOrder()) ? View.VISIBLE : View.INVISIBLE);
        myHolder.v_mark.setVisibility(View.VISIBLE);
        // A status not listed here keeps the reset state: a visible, empty button row and the mark
        // shown.
        switch (item.getOstatus()) {
            case "1"://未接单
                myHolder.ostatus.setTextColor(0xFFF95656);
                myHolder.ostatus.setText("未接单");
                // The request is sent only when OtherUtils reports a network; otherwise a toast is
                // shown and the status stays unchanged.
                myHolder.buttonLayout.addView(getButton("接单", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (OtherUtils.isNetworkOpen()) {
                            editOrderState(myHolder, item, "orderTakeorders");
                        } else {
                            MyToast.showLong(R.string.hint_for_network_error);
                        }
                    }
                }));
                break;
            case "5"://待开始
                myHolder.ostatus.setTextColor(0xFFF5A623);
                myHolder.ostatus.setText("待开始");
                myHolder.buttonLayout.addView(getButton("开始服务", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (OtherUtils.isNetworkOpen()) {
                            editOrderState(myHolder, item, "orderStartorders");
                        } else {
                            MyToast.showLong(R.string.hint_for_network_error);
                        }
                    }
                }));
                break;
            case "10"://进行中
                myHolder.ostatus.setTextColor(0xFFF5A623);
                myHolder.ostatus.setText("进行中");
                myHolder.buttonLayout.addView(getButton("完工", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (OtherUtils.isNetworkOpen()) {
                            editOrderState(myHolder, item, "orderCompleteorders");
                        } else {
                            MyToast.showLong(R.string.hint_for_network_error);
                        }
                    }
                }));
                break;
            case "15"://已完工
                myHolder.ostatus.setTextColor(0xFF888888);
                myHolder.ostatus.setText("已完工");
                myHolder.buttonLayout.setVisibility(View.GONE);
                // On completed orders the mark stays only for QXB orders.
                myHolder.v_mark.setVisibility(TextUtils.equals("1", item.getIsQxbOrder()) ? View.VISIBLE : View.GONE);
                break;
            case "50"://已失效
                myHolder.ostatus.setTextColor(0xFF888888);
                myHolder.ostatus.setText("已失效");
                myHolder.deleteBn.setVisibility(View.VISIBLE);
                // Deletes the order on the server with ptyhDeleteOrder. On success it removes the
                // captured item from datas by object, which is correct even if positions have
                // shifted since the bind, and then redraws the whole list.
                myHolder.deleteBn.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        Map<String, Object> pm = new HashMap<>();
                        pm.put("orderid", item.getOid());
                        pm.put("userid", SharedPreferencesUtil.getSpVal("userid"));
                        NetworkRequestUtils.getInstance().simpleNetworkRequest("ptyhDeleteOrder", pm, new MyCallback<BaseRes>() {
                            @Override
                            public void loadingDataSuccess(BaseRes response) {
                                MyToast.show(response.getMessage());
                                datas.remove(item);
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
                // Invalid orders cannot be opened; onBindViewHolder sets the click listener again
                // on the next bind.
                myHolder.rootView.setOnClickListener(null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // setDatas may have stored null, so the count falls back to zero.
        if (datas == null)
            return 0;
        return datas.size();
    }

    /**
     * Builds a filled, rounded action button: a BgFrameLayout in the mainTonal color wrapping
     * padded text. Every size here is passed through OtherUtils.applyDimension.
     */
    private View getButton(String text, OnNoDoubleClickListener listener) {
        BgFrameLayout view = new BgFrameLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) OtherUtils.applyDimension(8);
        view.setLayoutParams(layoutParams);
        view.setSolidColor(activity.getResources().getColor(R.color.mainTonal));
        view.setCornersRadius(OtherUtils.applyDimension(4));
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding((int) OtherUtils.applyDimension(25), (int) OtherUtils.applyDimension(6), (int) OtherUtils.applyDimension(25), (int) OtherUtils.applyDimension(6));
        textView.setTextColor(0xFF222222);
        textView.setTextSize(13);
        textView.setText(text);
        view.addView(textView);
        // With a null listener the button is drawn but does nothing when tapped.
        if (listener != null)
            view.setOnClickListener(listener);
        return view;
    }

    /**
     * Sends methodName for this order and, on success, advances the local status without
     * reloading: orderTakeorders goes 1 to 5, orderStartorders 5 to 10, orderCompleteorders 10 to
     * 15. myHolder is not used for the redraw, as it may have been rebound meanwhile.
     */
    private void editOrderState(final MyHolder myHolder, final COrderBean item, final String methodName) {
        Map<String, Object> pm = new HashMap<>();
        pm.put("orderid", item.getOid());
        pm.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        NetworkRequestUtils.getInstance().simpleNetworkRequest(methodName, pm, new MyCallback<BaseRes<List<BOrderBean>>>() {
            @Override
            public void loadingDataSuccess(BaseRes<List<BOrderBean>> response) {
                switch (methodName) {
                    case "orderTakeorders":
                        item.setOstatus("5");
                        MyToast.show("已接单");
                        break;
                    case "orderStartorders":
                        item.setOstatus("10");
                        MyToast.show("已开始服务");
                        break;
                    case "orderCompleteorders":
                        item.setOstatus("15");
                        MyToast.show("已完工");
                        break;
                }
                // Rebinds the rows, so the order is redrawn on whichever holder shows it now, not
                // on the one captured at bind time, which may show another order since.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the live list, not a copy; callers that change it must notify the adapter
     * themselves.
     */
    public List<COrderBean> getDatas() {
        return datas;
    }

    /**
     * Replaces the list reference without notifying, so the caller's list becomes the one this
     * adapter changes. Returns this so calls can be chained.
     */
    public CDillAdapter setDatas(List<COrderBean> datas) {
        this.datas = datas;
        return this;
    }

    /**
     * Appends to the current list without notifying, so the caller must refresh the view. Returns
     * this so calls can be chained.
     */
    public CDillAdapter addDatas(List<COrderBean> datas) {
        this.datas.addAll(datas);
        return this;
    }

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
        @BindView(R.id.c_start_time)
        TextView cStartTime;
        @BindView(R.id.c_end_time)
        TextView cEndTime;
        @BindView(R.id.qxb_tag)
        TextView qxbTag;
        @BindView(R.id.button_layout)
        LinearLayout buttonLayout;
        @BindView(R.id.delete_bn)
        BgFrameLayout deleteBn;
        @BindView(R.id.edit_tag)
        ImageView edit_tag;
        @BindView(R.id.fl_invalid)
        FrameLayout flInvalid;
        @BindView(R.id.username)
        TextView username;
        @BindView(R.id.multi)
        BgFrameLayout multi;
        @BindView(R.id.user_info)
        FrameLayout userInfo;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        /**
         * Not bound by id; the constructor sets it to the row's root so bind code can set
         * listeners and margins on the whole row.
         */
        View rootView;
        @BindView(R.id.ll_dill_bottom)
        LinearLayout ll_dill_bottom;
        @BindView(R.id.v_mark)
        View v_mark;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Binding has to happen before any bind reads the fields; a missing id fails here,
            // when the holder is created.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
