/*
 * Lets a user pick a service time window, see which staff are free in it, select some of them and
 * dispatch the order passed in as the "order" extra. The two time fields hold the window; changing
 * either one (once both are set) calls findUserList, which replaces datas and resets selectedList
 * to the staff the server marks as already assigned. The adapter draws rows from those two shared
 * lists, and each row tap edits selectedList and calls check, which keeps the confirm button
 * enabled only while something is selected. The confirm button posts the window and the selected
 * ids as a comma-joined string, then finishes with result code 200.
 */
package com.evvania.rc.bport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gt.view.BgFrameLayout;
import com.gt.view.OnNoDoubleClickListener;
import com.gt.wheelview.use.TimeSelectorUtils;
import com.evvania.rc.R;
import com.evvania.rc.bean.BOrderBean;
import com.evvania.rc.bean.UserListBean;
import com.evvania.rc.commonactivity.BaseActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.ImagesUtil;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.CustomProgressDialog;
import com.evvania.rc.view.MyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllotDillActivity extends BaseActivity {

    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ok_allot)
    BgFrameLayout okAllot;
    @BindView(R.id.hint)
    TextView hint;
    /**
     * Current staff rows from the last findUserList response; the adapter reads this field on
     * every call, so replacing the reference is enough once it is notified.
     */
    private List<UserListBean> datas = new ArrayList<>();
    /**
     * Holds user ids, not adapter positions. Rows with isexist "2" add their id when the list
     * loads, and row taps add or remove ids.
     */
    private List<Integer> selectedList = new ArrayList<>();
    /**
     * Order from the intent extra "order"; may be null, in which case no times are prefilled and
     * no staff list is loaded at start.
     */
    private BOrderBean.ListBean order;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot_dill_layout);
        ButterKnife.bind(this);
        setTitle("派单");
        this.order = (BOrderBean.ListBean) getIntent().getSerializableExtra("order");
        initView();
    }

    private void initView() {
        // Starts disabled; only check turns it on, once selectedList is non-empty.
        okAllot.setEnabled(false);
        // Only orders whose status is above 15 get their existing window prefilled and the staff
        // list fetched straight away.
        if (this.order != null && this.order.getOstatus() > 15) {
            startTimeStr = this.order.getStimes();
            endTimeStr = this.order.getStimee();
            // Drops the first five and last three characters and swaps the date markers; for a
            // "yyyy-MM-dd HH:mm:ss" value this leaves "MM-dd HH:mm", the same shape the date
            // pickers write.
            String substring = startTimeStr.substring(5, startTimeStr.length() - 3).replace("月", "-").replace("日", " ").replace("时", ":").replace("分", "");
            startTime.setText(substring);
            substring = endTimeStr.substring(5, endTimeStr.length() - 3).replace("月", "-").replace("日", " ").replace("时", ":").replace("分", "");
            endTime.setText(substring);

            findUserList();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The anonymous adapter holds no data of its own; it reads datas and selectedList from the
        // activity, so findUserList and row taps must change those fields and then refresh.
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_user_layout, parent, false);
                return new MyHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
                final UserListBean user = datas.get(position);
                final MyHolder myHolder = (MyHolder) viewHolder;
                // Holders are recycled, so the icon, tag and button states are reset to their
                // defaults before being set for this row.
                myHolder.selectView.setImageResource(R.drawable.unchecked);
                // A row shows as ticked while its id is selected. findUserList selects the
                // already-assigned staff (isexist "2") once, when the list arrives.
                if (selectedList.contains(user.getUserid())) {
                    myHolder.selectView.setImageResource(R.drawable.selection);
                }

                // Runs on every bind so the confirm button follows selectedList even when rows are
                // redrawn after a data swap.
                check();

                ImagesUtil.displayCircleImage(user.getAvatar(), myHolder.ivAvatar);
                myHolder.username.setText(user.getUsername());
                myHolder.overlapTag.setVisibility(View.GONE);
                if (TextUtils.equals("2", user.getTimeOverlap())) {
                    myHolder.overlapTag.setVisibility(View.VISIBLE);
                }
                myHolder.see.setVisibility(View.GONE);
                // The look button appears only when the server sets lookBtn to 1; it opens
                // AllotTimeActivity for this user with the full current window strings and the id
                // sent as a string.
                if (user.getLookBtn() == 1) {
                    myHolder.see.setVisibility(View.VISIBLE);
                }
                myHolder.see.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        startActivity(new Intent(mContext, AllotTimeActivity.class)
                                .putExtra("startTime", startTimeStr)
                                .putExtra("endTime", endTimeStr)
                                .putExtra("userid", user.getUserid() + "")
                        );
                    }
                });
                myHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Rows already assigned (isexist "2") whose ostate is "15" cannot be
                        // toggled; the tap only shows a toast.
                        if (TextUtils.equals("2", user.getIsexist())
                                && TextUtils.equals("15", user.getOstate())) {
                            MyToast.show("此员工服务单已完工，无法更改");
                            return;
                        }
                        if (selectedList.contains(user.getUserid())) {
                            // Boxed with Integer.valueOf so List.remove(Object) drops the id;
                            // remove(int) would treat the id as an index.
                            selectedList.remove(Integer.valueOf(user.getUserid()));
                            myHolder.selectView.setImageResource(R.drawable.unchecked);
                        } else {
                            selectedList.add(user.getUserid());
                            myHolder.selectView.setImageResource(R.drawable.selection);
                        }
                        check();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }

            class MyHolder extends RecyclerView.ViewHolder {
                ImageView selectView, ivAvatar;
                View rootView;
                TextView username;
                BgFrameLayout see;
                BgFrameLayout overlapTag;

                public MyHolder(@NonNull View itemView) {
                    super(itemView);
                    rootView = itemView;
                    selectView = itemView.findViewById(R.id.select_view);
                    ivAvatar = itemView.findViewById(R.id.iv_avatar);
                    username = itemView.findViewById(R.id.username);
                    see = itemView.findViewById(R.id.see);
                    overlapTag = itemView.findViewById(R.id.overlap_tag);
                }
            }
        });
    }

    /**
     * Keeps the confirm button's enabled state and fill colour in step with whether any staff id
     * is selected.
     */
    private void check() {
        if (selectedList.size() > 0) {
            okAllot.setEnabled(true);
            okAllot.setSolidColor(0xFFFCDD13);
        } else {
            okAllot.setEnabled(false);
            okAllot.setSolidColor(0xFFFFEC70);
        }
    }

    /**
     * Full "yyyy-MM-dd HH:mm:ss" strings for the window; sent to both server calls and passed to
     * AllotTimeActivity, while the text views show only the shortened form.
     */
    private String startTimeStr, endTimeStr;

    @OnClick({R.id.start_time, R.id.end_time, R.id.ok_allot})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.start_time:
                Date today = new Date();
                try {
                    // If startTimeStr is null or does not parse, the exception is caught and the
                    // picker opens at the current time instead.
                    today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTimeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new TimeSelectorUtils(mContext, today, new TimeSelectorUtils.YMDCallBack() {
                    @Override
                    public void setDate(PopupWindow popupWindow, String s) {
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = simpleDateFormat.parse(s);
                            if (!TextUtils.isEmpty(endTimeStr)) {
                                int compare = date.compareTo(simpleDateFormat.parse(endTimeStr));
                                // Date.compareTo returns -1 only when the new start is strictly
                                // earlier than the end, so an equal or later start is rejected and
                                // the popup stays open.
                                if (compare != -1) {
                                    MyToast.show("上门时间不能晚于结束时间");
                                    return;
                                } else {
                                    startTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(date));
                                    popupWindow.dismiss();
                                    startTimeStr = s;
                                    // Both ends are set here, so staff availability is reloaded
                                    // for the new window.
                                    findUserList();
                                }
                            } else {
                                startTimeStr = s;
                                startTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(date));
                                popupWindow.dismiss();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }).getYmdPop().showAsDropDown(view);
                break;
            case R.id.end_time:
                today = new Date();
                try {
                    today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTimeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new TimeSelectorUtils(mContext, today, new TimeSelectorUtils.YMDCallBack() {
                    @Override
                    public void setDate(PopupWindow popupWindow, String s) {
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = simpleDateFormat.parse(s);
                            if (!TextUtils.isEmpty(startTimeStr)) {
                                int compare = simpleDateFormat.parse(startTimeStr).compareTo(date);
                                // Here the stored start is compared against the new end, so the
                                // end must be strictly later; equal times are rejected as well.
                                if (compare != -1) {
                                    MyToast.show("结束时间不能早于上门时间");
                                    return;
                                } else {
                                    endTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(date));
                                    popupWindow.dismiss();
                                    endTimeStr = s;
                                    findUserList();
                                }
                            } else {
                                endTimeStr = s;
                                endTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(date));
                                popupWindow.dismiss();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }).getYmdPop().showAsDropDown(view);
                break;
            case R.id.ok_allot:

                // Clicks reach here only while the button is enabled, so selectedList has at least
                // one id.
                CustomProgressDialog.getInstance().show();
                Map<String, Object> map = new HashMap<>();
                map.put("stimes", startTimeStr);
                map.put("stimee", endTimeStr);
                map.put("orderid", order.getOid());
                map.put("fuserid", SharedPreferencesUtil.getSpVal("userid"));
                String userids = "";
                for (Integer integer : selectedList) {
                    // Each id gets a trailing comma, so ids 7 and 12 are sent as "7,12,".
                    userids += integer + ",";
                }
                map.put("puserids", userids
                );
                NetworkRequestUtils.getInstance().simpleNetworkRequest("orderSendorder", map, new MyCallback<BaseRes>() {
                    @Override
                    public void loadingDataSuccess(BaseRes res) {
                        // A server message of "操作成功" is replaced by the dispatch-success text; any
                        // other message is shown as returned.
                        MyToast.show("操作成功".equals(res.getMessage()) ? "派单成功" : res.getMessage());
                        // Result code 200 tells the calling screen the dispatch went through; it
                        // is set even when another message was shown.
                        setResult(200, new Intent());
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Reads order's id, so it must only run when order is set; the window strings are sent as
     * stored, possibly still null.
     */
    private void findUserList() {
        Map<String, Object> map = new HashMap<>();
        map.put("stime", startTimeStr);
        map.put("etime", endTimeStr);
        map.put("orderid", order.getOid());
        map.put("pid", SharedPreferencesUtil.getIntSpVal("p_id"));
        map.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        NetworkRequestUtils.getInstance().simpleNetworkRequest("findUsersByStimeAndEtime", map, new MyCallback<BaseRes<List<UserListBean>>>() {
            @Override
            public void loadingDataSuccess(BaseRes<List<UserListBean>> res) {
                // Cleared before the data swap, then refilled with the staff already assigned.
                // Without this, ids from the previous window would stay selected.
                selectedList.clear();
                check();
                // Replaces the list reference rather than copying into it; the adapter picks up
                // the new list through the datas field.
                datas = res.getResult();
                for (UserListBean user : datas) {
                    if (TextUtils.equals("2", user.getIsexist())) {
                        selectedList.add(user.getUserid());
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                // The hint view is shown only when the server returns no staff for the window.
                if (datas.size() > 0) {
                    hint.setVisibility(View.GONE);
                } else {
                    hint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void loadingDataError(Throwable t) {
                super.loadingDataError(t);
            }
        });
    }
}
