/*
 * A RecyclerView adapter that shows a list of service orders (OrderBean) as cards.
 * onBindViewHolder fills the shared text, tag and user fields and resets per-row state. It then
 * passes to handlerStatus, which picks the status label, action buttons and markers from the
 * order's ostatus string. Buttons open other Activities with request code 200, or call the network
 * layer through editOrderState and the delete dialog. Those calls change the datas list or an item
 * in place and then redraw the whole list. Callers own the list through setDatas, addDatas and
 * getDatas and must notify the adapter themselves after changing it.
 */
package com.evvania.rc.bport;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gt.view.BgFrameLayout;
import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.bean.OrderBean;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.ImagesUtil;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.utils.UserUtils;
import com.evvania.rc.view.CustomAlertDialog;
import com.evvania.rc.view.EditDillMenuWin;
import com.evvania.rc.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BDillAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty. setDatas may replace it with the caller's own list or with null, and every
     * other method then works on that list.
     */
    private List<OrderBean> datas = new ArrayList<>();
    /**
     * Kept as an Activity so startActivityForResult can be called, which routes the results with
     * request code 200 back to this Activity.
     */
    Activity context;

    public BDillAdapter(Activity context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_dill_layout, parent, false);
        return new MyHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyHolder.
        MyHolder h = (MyHolder) holder;
        OrderBean item = datas.get(position);

        // Holders are recycled, so every view this method may show is reset first. Without these
        // resets a row would keep tags left over from the order it showed earlier.
        h.edit_tag.setVisibility(View.GONE);
        if (TextUtils.equals("2", item.getIsedit())) {
            h.edit_tag.setVisibility(View.VISIBLE);
        }

        // Drops the first five and the last three characters of the serve time. A 19-character
        // string keeps characters 5 to 15. The string must be non-null and at least 8 characters
        // long, or this throws.
        h.cTime.setText(item.getServeTimeStr()
                .substring(5, item.getServeTimeStr().length()-3));
        h.cAddress.setText(item.getAddressInfo());
        h.cNeeds.setText(item.getContent());
        // 待分配的单不显示服务起止时间
        h.cStartTime.setText("");
        h.cEndTime.setText("");
        if(!TextUtils.equals("15", item.getOstatus())) {
            // Both times are shown only when both are non-empty, so a row never shows only one end
            // of the span.
            if (!TextUtils.isEmpty(item.getStimes()) && !TextUtils.isEmpty(item.getStimee())) {
                h.cStartTime.setText(item.getStimes().substring(5, item.getStimes().length() - 3));
                h.cEndTime.setText(item.getStimee().substring(5, item.getStimee().length() - 3));
            }
        }
        h.qxbTag.setVisibility(View.GONE);
        // 其他字段内容
        if(TextUtils.equals("1", item.getIsQxbOrder())) {
            // For a Qxb order the phone number appears only when the check status is 20 or 30.
            // Otherwise a notice is shown instead. Non-Qxb orders always show the number. A usex
            // of 1 picks the "女士" suffix, and any other value picks "先生".
            if(item.getQxbCheckstatus() == 20 || item.getQxbCheckstatus() == 30) {
                h.cInfo.setText(item.getUrealname() + (item.getUsex() == 1 ? "女士" : "先生")
                        + " | " + item.getUmobile());
            } else {
                h.cInfo.setText(item.getUrealname() + (item.getUsex() == 1 ? "女士" : "先生")
                        + "（联系方式请在服务前查看）");
            }
            h.qxbTag.setVisibility(View.VISIBLE);
        } else {
            h.cInfo.setText(item.getUrealname() + (item.getUsex() == 1 ? "女士" : "先生")
                    + " | " + item.getUmobile());
        }
        // Falls back to the order title when the product type name is empty.
        h.typeName.setText(TextUtils.isEmpty(item.getPtypeName()) ? item.getOrdertile()
                : item.getPtypeName());
        h.multi.setVisibility(View.GONE);
        h.userInfo.setVisibility(View.GONE);
        // The multi tag takes priority: an order with more than one user never shows the
        // single-user avatar, even for an admin.
        if(item.getUsercnt() > 1) {
            h.multi.setVisibility(View.VISIBLE);
        } else if(UserUtils.isAdmin(SharedPreferencesUtil.getSpVal("currentUserType"))) {
            h.userInfo.setVisibility(View.VISIBLE);
            h.useername.setText(item.getPuserName());
            ImagesUtil.displayCircleImage(item.getPuserAvatar(), h.ivAvatar);
        }
        // Set on every bind. handlerStatus may then clear it again for the "-1" status and for Qxb
        // cancellations.
        h.rootView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(OtherUtils.isNetworkOpen()) {
                    context.startActivityForResult(new Intent(context, DillInfoActivity.class)
                            .putExtra("orderid", item.getOid()), 200);
                } else {
                    MyToast.showLong(R.string.hint_for_network_error);
                }
            }
        });
        // 清除button
        h.buttonLayout.removeAllViews();
        h.allotInfo.setVisibility(View.VISIBLE);
        h.deleteBn.setVisibility(View.GONE);
        // Must come after the buttons are cleared above, since handlerStatus only adds buttons.
        // Otherwise a recycled row would collect buttons from every order it has shown.
        handlerStatus(h, item);
        // 单独处理最后一条记录
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the last row gets a 30-pixel bottom margin, passed raw without applyDimension. The
        // other rows have it reset to 0, because the holder may have been the last row before.
        if(datas.size() >= 1 && position == datas.size()-1) {
            params.setMargins(0, 0, 0, 30);
            h.rootView.setLayoutParams(params);
        } else {
            params.setMargins(0, 0, 0, 0);
            h.rootView.setLayoutParams(params);
        }
    }

    /**
     * Sets the status label, colour, action buttons and markers for one row, after
     * onBindViewHolder has cleared the button row.
     */
    private void handlerStatus(MyHolder h, OrderBean item) {
        // Buttons are shown only when isMyCreate is 0. Status "40" hides them again below whatever
        // this value is.
        if(item.getIsMyCreate() == 0) {
            h.buttonLayout.setVisibility(View.VISIBLE);
        } else {
            h.buttonLayout.setVisibility(View.GONE);
        }
        // Sets the Qxb tag again on the same rule used in onBindViewHolder, so the two stay in
        // step.
        h.qxbTag.setVisibility(TextUtils.equals("1", item.getIsQxbOrder()) ? View.VISIBLE : View.GONE);
        h.v_mark.setVisibility(View.VISIBLE);
        // A null status throws here. A status not listed keeps whatever label and colour the
        // holder last had.
        switch (item.getOstatus()) {
            case "15":// 待分配
                h.ostatus.setTextColor(0xFFF95656);
                h.ostatus.setText("待分配");
                // Pending Qxb orders get only the dispatch button. Other pending orders also get
                // an edit button before it, so "修改" is on the left.
                if(!TextUtils.equals("1", item.getIsQxbOrder())) {
                    h.buttonLayout.addView(getButton("修改", new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if(OtherUtils.isNetworkOpen()) {
                                context.startActivityForResult(new Intent(context, EditDillInfoActivity.class)
                                        .putExtra("orderBean", item), 200);
                            } else {
                                MyToast.showLong(R.string.hint_for_network_error);
                            }
                        }
                    }));
                }
                h.buttonLayout.addView(getButton("派单", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if(OtherUtils.isNetworkOpen()) {
                            context.startActivityForResult(new Intent(context, AllotDillActivity.class)
                                    .putExtra("order", item), 200);
                        } else {
                            MyToast.showLong(R.string.hint_for_network_error);
                        }
                    }
                }));
                h.allotInfo.setVisibility(View.GONE);
                // Delete is offered only for non-Qxb orders with isMyCreate 0. The margins are
                // converted through applyDimension so the button sits at a fixed offset inside its
                // FrameLayout parent.
                if(!TextUtils.equals("1", item.getIsQxbOrder()) && item.getIsMyCreate() == 0) {
                    h.deleteBn.setVisibility(View.VISIBLE);
                    ((FrameLayout.LayoutParams)h.deleteBn.getLayoutParams()).setMargins(0, 0,
                            (int) OtherUtils.applyDimension(182), (int)OtherUtils.applyDimension(11));
                    h.deleteBn.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            new CustomAlertDialog(context).builder()
                                    .setMsg("确定删除这条服务单吗？")
                                    .setMsgGravity(Gravity.CENTER)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The delete request sends the same order id and user
                                            // id pair as editOrderState.
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("orderid", item.getOid());
                                            map.put("userid", SharedPreferencesUtil.getSpVal("userid"));
                                            NetworkRequestUtils.getInstance().simpleNetworkRequest(
                                                    "glyDeleteOrder", map, new MyCallback<BaseRes>() {
                                                @Override
                                                public void loadingDataSuccess(BaseRes res) {
                                                    // Removes the order from the list by equals and
                                                    // redraws every row. A failed request leaves the
                                                    // list as it was.
                                                    datas.remove(item);
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }).show();
                        }
                    });
                }
                break;
            case "30":// 已分配
                h.ostatus.setTextColor(0xFFF5A623);
                h.ostatus.setText("已分配");
                // A Qxb order goes straight to the dispatch screen after a network check. Other
                // orders open the two-item menu without a network check here.
                h.buttonLayout.addView(getButton("修改", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (TextUtils.equals("1", item.getIsQxbOrder())) {
                            if(OtherUtils.isNetworkOpen()) {
                                context.startActivityForResult(new Intent(context, AllotDillActivity.class)
                                        .putExtra("order", item), 200);
                            } else {
                                MyToast.showLong(R.string.hint_for_network_error);
                            }
                        } else {
                            showEditDillMenu(item);
                        }
                    }
                }));
                h.buttonLayout.addView(getButton("完成订单", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if(OtherUtils.isNetworkOpen()) {
                            // Passes h for the callback. The redraw does not depend on h still
                            // showing this order.
                            editOrderState(h, item, "orderOnkeyCompleteorders");
                        } else {
                            MyToast.showLong(R.string.hint_for_network_error);
                        }
                    }
                }));
                break;
            case "35":// 进行中
                h.ostatus.setTextColor(0xFFF5A623);
                h.ostatus.setText("进行中");
                // Unlike status "30", the network is checked before either branch, so the menu
                // opens only when online.
                h.buttonLayout.addView(getButton("修改", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if(OtherUtils.isNetworkOpen()) {
                            if (TextUtils.equals("1", item.getIsQxbOrder())) {
                                context.startActivityForResult(new Intent(context, AllotDillActivity.class)
                                        .putExtra("order", item), 200);
                            } else {
                                showEditDillMenu(item);
                            }
                        } else {
                            MyToast.showLong(R.string.hint_for_network_error);
                        }
                    }
                }));
                h.buttonLayout.addView(getButton("完成订单", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if(OtherUtils.isNetworkOpen()) {
                            editOrderState(h, item, "orderOnkeyCompleteorders");
                        } else {
                            MyToast.showLong(R.string.hint_for_network_error);
                        }
                    }
                }));
                break;
            case "40":// 已完工
                h.ostatus.setTextColor(0xFF888888);
                h.ostatus.setText("已完工");
                h.buttonLayout.setVisibility(View.GONE);
                // For a finished order the marker stays only on Qxb orders, and the button row is
                // hidden whatever isMyCreate is.
                h.v_mark.setVisibility(TextUtils.equals("1", item.getIsQxbOrder()) ?
                        View.VISIBLE : View.GONE);
                break;
            case "-1":// 已失效
                h.ostatus.setTextColor(0xFF888888);
                h.ostatus.setText("已失效");
                // An expired row adds no buttons and loses its click handler, so nothing in the
                // row responds to taps.
                h.rootView.setOnClickListener(null);
                break;
            case "-15":// 取消
                // Every cancelled order gets the label; only Qxb cancellations also hide the
                // assignment and stop being clickable.
                h.ostatus.setTextColor(0xFF888888);
                h.ostatus.setText("订单取消");
                if(TextUtils.equals("1", item.getIsQxbOrder())) {
                    h.allotInfo.setVisibility(View.GONE);
                    h.rootView.setOnClickListener(null);
                }
                break;
        }
    }

    /**
     * Menu position 0 opens the info editor and position 1 opens the dispatch editor, matching the
     * order of the two label strings. Neither branch checks the network.
     */
    private void showEditDillMenu(OrderBean item) {
        new EditDillMenuWin(context, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        context.startActivityForResult(new Intent(context,
                                EditDillInfoActivity.class).putExtra("orderBean", item), 200);
                        break;
                    case 1:
                        context.startActivityForResult(new Intent(context,
                                AllotDillActivity.class).putExtra("order", item), 200);
                        break;
                }
            }
        }, "修改预约信息", "修改派单信息").show();
    }

    @Override
    public int getItemCount() {
        // Guards against setDatas(null), which would otherwise throw when the list is measured.
        return datas == null ? 0 : datas.size();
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
        LinearLayout buttonLayout;// 按钮区域
        @BindView(R.id.allot_info)
        LinearLayout allotInfo;
        @BindView(R.id.edit_tag)
        ImageView edit_tag;// 修改账单标记
        @BindView(R.id.delete_bn)
        BgFrameLayout deleteBn;
        /**
         * Not bound by ButterKnife. The constructor sets it to the item view, and it carries the
         * row click and the last-row margin.
         */
        View rootView;
        @BindView(R.id.multi)
        BgFrameLayout multi;// 多  标签
        @BindView(R.id.user_info)
        FrameLayout userInfo;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.username)
        TextView useername;
        @BindView(R.id.ll_dill_bottom)
        LinearLayout ll_dill_bottom;
        @BindView(R.id.v_mark)
        View v_mark;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every annotated field before rootView is set. A layout missing one of these
            // ids throws here.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * Builds one action button: a rounded BgFrameLayout in the mainTonal colour with an 8-unit
     * left gap, wrapping a padded TextView. With a null listener the button is added but not
     * clickable.
     */
    private View getButton(String buttonStr, OnNoDoubleClickListener l) {
        BgFrameLayout bn = new BgFrameLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) OtherUtils.applyDimension(8.0f);
        bn.setLayoutParams(params);
        bn.setSolidColor(context.getResources().getColor(R.color.mainTonal));
        bn.setCornersRadius(OtherUtils.applyDimension(4.0f));

        TextView btTv = new TextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btTv.setLayoutParams(textParams);
        // Horizontal padding of 25 and vertical padding of 6 set the button size, since both
        // layout params only wrap their content.
        int padding = (int) OtherUtils.applyDimension(25);
        int vPadding = (int) OtherUtils.applyDimension(6);
        btTv.setPadding(padding, vPadding, padding, vPadding);
        btTv.setTextColor(0xFF222222);
        btTv.setTextSize(13);
        btTv.setText(buttonStr);

        bn.addView(btTv);
        if (l != null) {
            bn.setOnClickListener(l);
        }
        return bn;
    }

    /**
     * Sends the order id and the current user id to the named endpoint. Only
     * "orderOnkeyCompleteorders" changes the local status, to "40". Any other method just redraws
     * the rows.
     */
    private void editOrderState(MyHolder h, OrderBean item, String methodName) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", item.getOid());
        map.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        NetworkRequestUtils.getInstance().simpleNetworkRequest(methodName, map,
                new MyCallback<BaseRes<List<OrderBean>>>() {
            @Override
            public void loadingDataSuccess(BaseRes<List<OrderBean>> res) {
                switch (methodName) {
                    case "orderOnkeyCompleteorders":// 完成订单
                        // The status is changed on the shared item object, so the next bind draws
                        // the "40" state with no reload. The server's message is shown as a toast.
                        item.setOstatus("40");
                        MyToast.show(res.getMessage());
                        break;
                }
                // 处理显示: rebinds the rows, so the order is redrawn on whichever holder shows it
                // now; h may show another order since.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up at the next redraw.
     */
    public List<OrderBean> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list by reference and does not notify the adapter. The caller must
     * refresh the RecyclerView itself.
     */
    public BDillAdapter setDatas(List<OrderBean> datas) {
        this.datas = datas;
        return this;
    }

    /**
     * Appends to whatever list is current. It throws if that list is null or cannot be changed,
     * and like setDatas it does not notify the adapter.
     */
    public BDillAdapter addDatas(List<OrderBean> datas) {
        this.datas.addAll(datas);
        return this;
    }
}
