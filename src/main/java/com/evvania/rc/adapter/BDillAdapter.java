/*
 * Shows a list of orders in a RecyclerView for the activity that owns it. onCreateViewHolder
 * inflates a row, and MyHolder fills its view fields through ButterKnife. onBindViewHolder first
 * resets and fills the shared views, then handlerStatus picks a status label, row click behaviour
 * and action buttons from getOstatus(). Those buttons either start activities with request code
 * 200, so results return to the activity, or send network requests whose success handlers change
 * the shared datas list and rebind every row. setDatas and addDatas change datas without notifying
 * the adapter.
 */
package com.evvania.rc.adapter;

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
import com.evvania.rc.bean.BOrderBean;
import com.evvania.rc.bport.AllotDillActivity;
import com.evvania.rc.bport.EditDillInfoActivity;
import com.evvania.rc.commonactivity.DillInfoActivity;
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
     * Used as the inflater context, the context for dialogs and created views, and the launcher
     * for startActivityForResult.
     */
    Activity activity;
    /**
     * Starts as an empty list that addDatas can append to. setDatas replaces it with the caller's
     * own list. The delete callback removes items from it and the complete callback edits items in
     * place.
     */
    private List<BOrderBean.ListBean> datas = new ArrayList<>();

    public BDillAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false takes the parent's layout params without attaching the view,
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_dill_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        final BOrderBean.ListBean item = datas.get(position);

        // Holders are reused across rows, so every view is reset to a default before it is set;
        // otherwise a previous order's state would show. The edit icon shows only when getIsedit()
        // is "2".
        myHolder.edit_tag.setVisibility(View.GONE);
        if (TextUtils.equals("2",item.getIsedit())){
            myHolder.edit_tag.setVisibility(View.VISIBLE);
        }

        // substring(5, length - 3) drops the first five and last three characters. A 19-character
        // "yyyy-MM-dd HH:mm:ss" string gives "MM-dd HH:mm". A non-empty string shorter than 8
        // characters throws StringIndexOutOfBoundsException. An empty value leaves the view empty.
        myHolder.cTime.setText("");
        if (!TextUtils.isEmpty(item.getServeTimeStr()))
        myHolder.cTime.setText(item.getServeTimeStr().substring(5, item.getServeTimeStr().length() - 3));

        myHolder.cAddress.setText(item.getAddressInfo());

        myHolder.cNeeds.setText(item.getContent());

        // Start and end times are left empty for status 15 and also when either value is empty.
        // Both strings need at least 8 characters, as above.
        myHolder.cStartTime.setText("");
        myHolder.cEndTime.setText("");
        if (item.getOstatus() != 15 && !TextUtils.isEmpty(item.getStimes()) && !TextUtils.isEmpty(item.getStimee())) {
            myHolder.cStartTime.setText(item.getStimes().substring(5, item.getStimes().length() - 3));
            myHolder.cEndTime.setText(item.getStimee().substring(5, item.getStimee().length() - 3));
        }

        // The tag is reset here and shown for orders whose getIsQxbOrder() is "1". handlerStatus
        // then sets it again by the same test.
        myHolder.qxbTag.setVisibility(View.GONE);
        if (TextUtils.equals("1", item.getIsQxbOrder())) {
            // For these orders the phone number appears only once getQxbCheckstatus() reaches 20.
            // For example, 10 shows the name, the title and a note saying contact details can be
            // viewed before service, while 20 shows "name + title | phone". A getUsex() of 1 gives
            // the title 女士 (Ms.) and any other value gives 先生 (Mr.).
            if (item.getQxbCheckstatus() >= 20) {
                myHolder.cInfo.setText(item.getUrealname() + (item.getUsex() == 1 ? "女士" : "先生") + " | " +
                        item.getOtherphone());
            } else {
                myHolder.cInfo.setText(item.getUrealname() + (item.getUsex() == 1 ? "女士" : "先生") + "（联系方式请在服务前查看）");
            }
            myHolder.qxbTag.setVisibility(View.VISIBLE);
        } else {
            myHolder.cInfo.setText(item.getUrealname() + (item.getUsex() == 1 ? "女士" : "先生") + " | " +
                    item.getOtherphone());
        }

        // Falls back to getOrdertile() when the type name is empty.
        myHolder.typeName.setText(TextUtils.isEmpty(item.getPtypeName()) ? item.getOrdertile() : item.getPtypeName());

        myHolder.multi.setVisibility(View.GONE);
        myHolder.userInfo.setVisibility(View.GONE);
        // More than one user shows the multi marker. Otherwise, for an admin user type read from
        // preferences, the row shows the assigned user's name and round avatar. Both views were
        // hidden first, so a non-admin single-user row shows neither.
        if (item.getUsercnt() > 1) {
            myHolder.multi.setVisibility(View.VISIBLE);
        } else if (UserUtils.isAdmin(SharedPreferencesUtil.getSpVal("currentUserType"))) {
            myHolder.userInfo.setVisibility(View.VISIBLE);
            myHolder.useername.setText(item.getPuserName());
            ImagesUtil.displayCircleImage(item.getPuserAvatar(), myHolder.ivAvatar);
        }

        // The row click is set before handlerStatus runs, so handlerStatus can clear it for
        // statuses where the row must not open details. Reversing the two steps would leave
        // expired or cancelled rows clickable.
        myHolder.rootView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (OtherUtils.isNetworkOpen()) {
                    activity.startActivityForResult(new Intent(activity, DillInfoActivity.class)
                            .putExtra("orderid", item.getOid()), 200);
                } else {
                    MyToast.showLong(R.string.hint_for_network_error);
                }
            }
        });

        // Buttons from the previous bind are removed so that handlerStatus does not stack new ones
        // onto a reused holder. allotInfo and deleteBn go back to defaults that only some statuses
        // change.
        myHolder.buttonLayout.removeAllViews();
        myHolder.allotInfo.setVisibility(View.VISIBLE);
        myHolder.deleteBn.setVisibility(View.GONE);
        handlerStatus(myHolder, item);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the last row gets a 30-pixel bottom margin. For example, with five items, position
        // 4 gets it and positions 0 to 3 get 0. Because the whole list is rebound after a delete,
        // the margin moves to the new last row.
        if (datas.size() >= 1 && position == (datas.size() - 1)) {
            layoutParams.setMargins(0, 0, 0, 30);
            myHolder.rootView.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
            myHolder.rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Buttons appear only when getIsMyCreate() is 0.
     */
    private void handlerStatus(final MyHolder myHolder, final BOrderBean.ListBean item) {
        if (item.getIsMyCreate() == 0) {
            myHolder.buttonLayout.setVisibility(View.VISIBLE);
        } else {
            myHolder.buttonLayout.setVisibility(View.GONE);
        }

        // Since the visibility is set in both places, a change to the tag test must be made here
        // and in onBindViewHolder.
        myHolder.qxbTag.setVisibility(TextUtils.equals("1", item.getIsQxbOrder()) ? View.VISIBLE : View.GONE);

        // The mark is visible by default, and only status 40 hides it, for orders whose
        // getIsQxbOrder() is not "1".
        myHolder.v_mark.setVisibility(View.VISIBLE);
        // Only statuses -1, -15, 15, 30, 35 and 40 set a label, and -15 sets one only when
        // getIsQxbOrder() is "1".
        switch (item.getOstatus()) {
            case -1:
                myHolder.ostatus.setTextColor(0xFF888888);
                myHolder.ostatus.setText("已失效");
                // Expired rows get no row click, so they cannot open the detail screen.
                myHolder.rootView.setOnClickListener(null);
                break;
            case -15:
                if (TextUtils.equals("1", item.getIsQxbOrder())) {
                    myHolder.allotInfo.setVisibility(View.GONE);
                    myHolder.ostatus.setTextColor(0xFF888888);
                    myHolder.ostatus.setText("订单取消");
                    myHolder.rootView.setOnClickListener(null);
                }
                break;
            case 15:
                myHolder.ostatus.setTextColor(0xFFF95656);
                myHolder.ostatus.setText("待分配");
                // Buttons are appended in order, so "修改" (edit) sits left of "派单" (dispatch) when
                // both appear. Orders whose getIsQxbOrder() is "1" get only dispatch.
                if (!TextUtils.equals("1", item.getIsQxbOrder()))
                    myHolder.buttonLayout.addView(getButton("修改", new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (OtherUtils.isNetworkOpen()) {
                                activity.startActivityForResult(new Intent(activity, EditDillInfoActivity.class)
                                        .putExtra("orderBean", item), 200);
                            } else {
                                MyToast.showLong(R.string.hint_for_network_error);
                            }
                        }
                    }));
                myHolder.buttonLayout.addView(getButton("派单", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (OtherUtils.isNetworkOpen()) {
                            activity.startActivityForResult(new Intent(activity, AllotDillActivity.class)
                                    .putExtra("order", item), 200);
                        } else {
                            MyToast.showLong(R.string.hint_for_network_error);
                        }
                    }
                }));

                myHolder.allotInfo.setVisibility(View.GONE);
                // Delete shows only for orders that are not marked "1" and whose getIsMyCreate()
                // is 0. The margins are changed on the button's existing FrameLayout params
                // object.
                if (!TextUtils.equals("1", item.getIsQxbOrder()) && item.getIsMyCreate() == 0) {
                    myHolder.deleteBn.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) myHolder.deleteBn.getLayoutParams();
                    layoutParams.setMargins(0, 0, (int) OtherUtils.applyDimension(182), (int) OtherUtils.applyDimension(11));
                    myHolder.deleteBn.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // The request runs only after the user confirms. On success the
                            // captured item is removed with List.remove(Object), which drops the
                            // first equal element, and every row is rebound so positions and the
                            // last-row margin update. Only the success callback is overridden
                            // here.
                            new CustomAlertDialog(activity).builder()
                                    .setMsg("确定删除这条服务单吗？")
                                    .setMsgGravity(Gravity.CENTER)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("orderid", item.getOid());
                                            params.put("userid", SharedPreferencesUtil.getSpVal("userid"));
                                            NetworkRequestUtils.getInstance().simpleNetworkRequest("glyDeleteOrder", params, new MyCallback<BaseRes>() {
                                                @Override
                                                public void loadingDataSuccess(BaseRes res) {
                                                    datas.remove(item);
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    })
                                    .show();
                        }
                    });
                }
                break;
            case 30:
                myHolder.ostatus.setTextColor(0xFFF5A623);
                myHolder.ostatus.setText("已分配");
                // The edit action depends on the order type. An order marked "1" opens the
                // dispatch screen directly after a network check, while any other order opens the
                // two-choice menu without that check.
                myHolder.buttonLayout.addView(getButton("修改", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (TextUtils.equals("1", item.getIsQxbOrder())) {
                            if (OtherUtils.isNetworkOpen()) {
                                activity.startActivityForResult(new Intent(activity, AllotDillActivity.class)
                                        .putExtra("order", item), 200);
                            } else {
                                MyToast.showLong(R.string.hint_for_network_error);
                            }
                        } else {
                            showEditDillMenu(item);
                        }
                    }
                }));
                // Both status 30 and status 35 complete through editOrderState, which on success
                // turns the row into status 40.
                myHolder.buttonLayout.addView(getButton("完成订单", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (OtherUtils.isNetworkOpen()) {
                            editOrderState(myHolder, item, "orderOnkeyCompleteorders");
                        } else {
                            MyToast.showLong(R.string.hint_for_network_error);
                        }
                    }
                }));
                break;
            case 35:
                myHolder.ostatus.setTextColor(0xFFF5A623);
                myHolder.ostatus.setText("进行中");
                // The same edit choice as status 30, except that here the network check comes
                // first for both order types.
                myHolder.buttonLayout.addView(getButton("修改", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (OtherUtils.isNetworkOpen()) {
                            if (TextUtils.equals("1", item.getIsQxbOrder())) {
                                activity.startActivityForResult(new Intent(activity, AllotDillActivity.class)
                                        .putExtra("order", item), 200);
                            } else {
                                showEditDillMenu(item);
                            }
                        } else {
                            MyToast.showLong(R.string.hint_for_network_error);
                        }
                    }
                }));
                myHolder.buttonLayout.addView(getButton("完成订单", new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (OtherUtils.isNetworkOpen()) {
                            editOrderState(myHolder, item, "orderOnkeyCompleteorders");
                        } else {
                            MyToast.showLong(R.string.hint_for_network_error);
                        }
                    }
                }));
                break;
            case 40:
                myHolder.ostatus.setTextColor(0xFF888888);
                myHolder.ostatus.setText("已完工");
                // Completed orders hide the buttons whatever getIsMyCreate() is, overriding the
                // visibility set at the top.
                myHolder.buttonLayout.setVisibility(View.GONE);
                myHolder.v_mark.setVisibility(TextUtils.equals("1", item.getIsQxbOrder()) ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 显示修改弹框
     */
    private void showEditDillMenu(final BOrderBean.ListBean orderBean) {
        // The click position follows the order of the two labels passed last. Position 0 opens the
        // appointment editor with the "orderBean" extra, and position 1 opens the dispatch screen
        // with the "order" extra. Any other position does nothing.
        new EditDillMenuWin(activity, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        activity.startActivityForResult(new Intent(activity, EditDillInfoActivity.class)
                                .putExtra("orderBean", orderBean), 200);
                        break;
                    case 1:
                        activity.startActivityForResult(new Intent(activity, AllotDillActivity.class)
                                .putExtra("order", orderBean), 200);
                        break;
                }
            }
        }, "修改预约信息", "修改派单信息").show();
    }

    @Override
    public int getItemCount() {
        // A null list, which setDatas allows, counts as no rows.
        return datas == null ? 0 : datas.size();
    }

    /**
     * rootView keeps the whole row, which receives the row click and the per-position margins. The
     * annotated fields are filled by ButterKnife.bind.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.multi)
        BgFrameLayout multi;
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
        @BindView(R.id.allot_info)
        LinearLayout allotInfo;
        @BindView(R.id.edit_tag)
        ImageView edit_tag;
        @BindView(R.id.delete_bn)
        BgFrameLayout deleteBn;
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
            // ButterKnife.bind builds the matching BDillAdapter$MyHolder_ViewBinding, which throws
            // if the layout lacks any of the bound ids.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * Builds one action button: a frame with rounded corners and the mainTonal fill, holding
     * padded dark text. Sizes go through OtherUtils.applyDimension, and the left margin of 8
     * spaces buttons placed side by side in buttonLayout.
     */
    private View getButton(String text, OnNoDoubleClickListener listener) {
        BgFrameLayout bgFrameLayout = new BgFrameLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) OtherUtils.applyDimension(8);
        bgFrameLayout.setLayoutParams(layoutParams);
        bgFrameLayout.setSolidColor(activity.getResources().getColor(R.color.mainTonal));
        bgFrameLayout.setCornersRadius(OtherUtils.applyDimension(4));
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding((int) OtherUtils.applyDimension(25), (int) OtherUtils.applyDimension(6), (int) OtherUtils.applyDimension(25), (int) OtherUtils.applyDimension(6));
        textView.setTextColor(0xFF222222);
        // setTextSize with a bare number uses scaled pixels.
        textView.setTextSize(13);
        textView.setText(text);
        bgFrameLayout.addView(textView);
        // A null listener leaves the button without a click handler.
        if (listener != null) {
            bgFrameLayout.setOnClickListener(listener);
        }
        return bgFrameLayout;
    }

    /**
     * Only "orderOnkeyCompleteorders" changes local state. It sets status 40 in place without
     * reloading, then rebinds the rows, so the order is redrawn on whichever holder shows it now;
     * the holder passed in may show another order since. Other method names only rebind.
     */
    private void editOrderState(final MyHolder myHolder, final BOrderBean.ListBean item, final String methodName) {
        // Same parameters as the delete request: the order id plus the current user id from
        // preferences.
        Map<String, Object> params = new HashMap<>();
        params.put("orderid", item.getOid());
        params.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        NetworkRequestUtils.getInstance().simpleNetworkRequest(methodName, params, new MyCallback<BaseRes<List<BOrderBean>>>() {
            @Override
            public void loadingDataSuccess(BaseRes<List<BOrderBean>> res) {
                // A string switch, so any other method name skips straight to the rebind.
                switch (methodName) {
                    case "orderOnkeyCompleteorders":
                        // The item is changed in the shared list itself, so the rebind redraws
                        // that order as completed even if the holder passed in now shows another
                        // order.
                        item.setOstatus(40);
                        MyToast.show(res.getMessage());
                        break;
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the live list, so changes made through it alter the adapter's data without a
     * notification.
     */
    public List<BOrderBean.ListBean> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list rather than a copy and does not notify the adapter. It returns this
     * so calls can be chained.
     */
    public BDillAdapter setDatas(List<BOrderBean.ListBean> datas) {
        this.datas = datas;
        return this;
    }

    /**
     * Appends to the current list, which after setDatas is the caller's own list. The caller must
     * notify the adapter afterwards.
     */
    public BDillAdapter addDatas(List<BOrderBean.ListBean> newDatas) {
        datas.addAll(newDatas);
        return this;
    }
}
