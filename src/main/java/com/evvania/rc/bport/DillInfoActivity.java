/*
 * Shows one order's details, loaded by the integer "orderid" extra, and offers only the actions
 * the current user type and order status allow. initData sends three separate requests (orderInfo,
 * orderLog, orderUsers) with the same parameters. The first fills the header fields and the bottom
 * action button, and the other two fill the log and assigned-user lists. Action buttons call
 * editOrderState, which reloads everything through initData once it succeeds, while edit, dispatch
 * and delete open child screens or a dialog. orderBean is set only by the orderInfo callback, and
 * onActivityResult either reloads or closes this screen with result 200, depending on
 * Constant.hasEditData.
 */
package com.evvania.rc.bport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gt.utils.PermissionUtils;
import com.gt.view.BgFrameLayout;
import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.adapter.AllotUserAdapter;
import com.evvania.rc.adapter.DillLogAdapter;
import com.evvania.rc.bean.BOrderBean;
import com.evvania.rc.bean.UserListBean;
import com.evvania.rc.commonactivity.BaseActivity;
import com.evvania.rc.commonactivity.WriteOffActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.Constant;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.utils.UserUtils;
import com.evvania.rc.view.CustomAlertDialog;
import com.evvania.rc.view.EditDillMenuWin;
import com.evvania.rc.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：预约订单详情、派单详情
 */
public class DillInfoActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.serve_time)
    TextView serveTime;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.log_list)
    RecyclerView logList;
    @BindView(R.id.user_list)
    RecyclerView userList;
    @BindView(R.id.submit)
    BgFrameLayout submit;
    @BindView(R.id.edit_tag)
    BgFrameLayout editTag;
    @BindView(R.id.qxb_tag)
    TextView qxbTag;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.tv_opinion)
    TextView tv_opinion;
    @BindView(R.id.log_info_layout)
    LinearLayout logInfoLayout;
    @BindView(R.id.allot_info_layout)
    LinearLayout allotInfoLayout;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.tv_nothing)
    TextView tvNothing;
    /**
     * Read once in onCreate; it is 0 when the extra is missing, and it is sent as "orderid" in
     * every request this screen makes.
     */
    private int orderid;
    /**
     * Null until the orderInfo request succeeds, then replaced on each reload; it is passed as an
     * extra to the edit, dispatch and scan screens, so handlers check it for null before using it.
     */
    private BOrderBean.ListBean orderBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dill_info_layout);
        // Binding has to run before initData, because its callbacks write straight into the bound
        // views.
        ButterKnife.bind(this);
        orderid = getIntent().getIntExtra("orderid", 0);

        setTitle("服务单详情");
        // Only the icon is set here; the orderInfo callback later decides whether it is visible,
        // showing it only when isQxbOrder is "1".
        iv_more.setImageResource(R.drawable.to_scan);
        iv_more.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The scanner only opens after the camera permission is granted and once order
                // details have loaded.
                PermissionUtils.requestPermission(mContext,
                        PermissionUtils.CODE_CAMERA,
                        new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(int... requestCode) {
                                if (orderBean != null)
                                    startActivity(new Intent(mContext, WriteOffActivity.class)
                                            .putExtra("oid", orderBean.getOid()));
                            }
                        });
            }
        });

        initData();
    }

    /**
     * Builds one parameter map from the order id and the stored "userid" and "currentUserType"
     * values, then reuses it for all three requests. Their callbacks run independently, so the
     * lists may fill before or after the header. The method runs again after each successful
     * status change and from onActivityResult, and each run replaces the adapters and re-applies
     * every visibility below.
     */
    private void initData() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("orderid", orderid);
        paramMap.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        paramMap.put("utype", SharedPreferencesUtil.getSpVal("currentUserType"));
        /*获取服务单详情*/
        NetworkRequestUtils.getInstance().simpleNetworkRequest("orderInfo",
                paramMap,
                new MyCallback<BaseRes<BOrderBean.ListBean>>() {
                    @Override
                    public void loadingDataSuccess(BaseRes<BOrderBean.ListBean> result) {
                        // Every later step in this callback reads this bean, and the click
                        // handlers on this screen act only once it is non-null.
                        orderBean = result.getResult();
                        // Only the value "2" shows the edit tag; nothing in this callback hides it
                        // again.
                        if (TextUtils.equals("2", orderBean.getIsedit()))
                            editTag.setVisibility(View.VISIBLE);

                        if (TextUtils.equals("1", orderBean.getIsQxbOrder())) {
                            qxbTag.setVisibility(View.VISIBLE);
                            iv_more.setVisibility(View.VISIBLE);

                            // For these orders the phone number appears only from check status 20
                            // upward. For example, 20 or 30 appends " | " and the other phone to
                            // the name and hides the tel view, while 10 shows the name and
                            // salutation only and keeps the tel view visible. The salutation comes
                            // from usex: 1 gives 女士 and any other value gives 先生.
                            if (orderBean.getQxbCheckstatus() >= 20) {
                                username.setText(orderBean.getUrealname() + (orderBean.getUsex() == 1 ? "女士" : "先生") + " | " + orderBean.getOtherphone());
                                findViewById(R.id.tel).setVisibility(View.GONE);
                            } else {
                                username.setText(orderBean.getUrealname() + (orderBean.getUsex() == 1 ? "女士" : "先生"));
                                findViewById(R.id.tel).setVisibility(View.VISIBLE);
                            }
                        } else {
                            qxbTag.setVisibility(View.GONE);
                            iv_more.setVisibility(View.GONE);
                            // Other orders always get the phone appended, and the tel view keeps
                            // whatever visibility the layout gives it.
                            username.setText(orderBean.getUrealname() + (orderBean.getUsex() == 1 ? "女士" : "先生") + " | " + orderBean.getOtherphone());
                        }

                        // Falls back to ordertile only when ptypeName is null or empty.
                        title.setText(TextUtils.isEmpty(orderBean.getPtypeName()) ?
                                orderBean.getOrdertile() : orderBean.getPtypeName());
                        // Drops the first five and last three characters, so a value shaped
                        // yyyy-MM-dd HH:mm:ss becomes MM-dd HH:mm. The estimated start and end
                        // times below are cut the same way.
                        serveTime.setText(orderBean.getServeTimeStr()
                                .substring(5, orderBean.getServeTimeStr().length() - 3));
                        address.setText(orderBean.getAddressInfo());

                        content.setText(orderBean.getContent());

                        // A null or empty price or remark is shown as 无.
                        tv_price.setText(TextUtils.isEmpty(orderBean.getPrice()) ? "无" : orderBean.getPrice());
                        tv_mark.setText(TextUtils.isEmpty(orderBean.getRemark()) ? "无" : orderBean.getRemark());

                        // The return-visit section is changed only at check status 30; at any
                        // other status it keeps its layout visibility.
                        if (orderBean.getQxbCheckstatus() == 30) {
                            findViewById(R.id.return_visit).setVisibility(View.VISIBLE);
                            String evaluate = "";
                            // Values 0 to 2 each pick a label. Value 3 hides the section again and
                            // leaves the label empty, and so does any value not listed, though
                            // that case keeps the section visible.
                            switch (orderBean.getCallbackStatus()) {    //回访状态 0 不满意 1满意 2一般
                                case 0:
                                    evaluate = "不满意";
                                    break;
                                case 1:
                                    evaluate = "满意";
                                    break;
                                case 2:
                                    evaluate = "一般";
                                    break;
                                case 3:
                                    findViewById(R.id.return_visit).setVisibility(View.GONE);
                                    break;
                            }
                            tv_evaluate.setText(evaluate);
                            tv_opinion.setText(orderBean.getCallbackOpinion());
                        }

                        // Only the start time is checked; the end time is read and cut under the
                        // same condition.
                        if (!TextUtils.isEmpty(orderBean.getStimes())) {
                            startTime.setText("预计上门时间：" + orderBean.getStimes().substring(5, orderBean.getStimes().length() - 3));
                            endTime.setText("预计结束时间：" + orderBean.getStimee().substring(5, orderBean.getStimee().length() - 3));
                        }
                        // These two lines match what the dispatch tab restores in onViewClicked:
                        // an order without a start time shows the empty notice instead of the
                        // dispatch block.
                        allotInfoLayout.setVisibility(TextUtils.isEmpty(orderBean.getStimes()) ? View.GONE : View.VISIBLE);
                        tvNothing.setVisibility(TextUtils.isEmpty(orderBean.getStimes()) ? View.VISIBLE : View.GONE);

                        ((View) submit.getParent()).setVisibility(View.VISIBLE);
                        // The bar holding the button is first made visible, and each branch then
                        // relabels it, wires its click or hides it. Statuses not listed in either
                        // switch leave the bar visible as the layout defines it. Admins handle 15,
                        // 30, 35 and 40, and other users handle 1, 5, 10, 15 and 50.
                        if (UserUtils.isAdmin(SharedPreferencesUtil.getSpVal("currentUserType"))) {
                            switch (String.valueOf(orderBean.getOstatus())) {
                                case "15":
                                    // Delete and edit appear only when isQxbOrder is not "1" and
                                    // isMyCreate is 0. The dispatch action below needs only
                                    // isMyCreate 0; any other value hides the bar.
                                    if (!TextUtils.equals("1", orderBean.getIsQxbOrder())
                                            && orderBean.getIsMyCreate() == 0) {
                                        findViewById(R.id.delete).setVisibility(View.VISIBLE);
                                        findViewById(R.id.edit).setVisibility(View.VISIBLE);
                                    }
                                    if (orderBean.getIsMyCreate() == 0) {
                                        ((TextView) submit.getChildAt(0)).setText("派单");
                                        submit.setOnClickListener(new OnNoDoubleClickListener() {
                                            @Override
                                            public void onNoDoubleClick(View v) {
                                                // Cleared before launching the dispatch screen,
                                                // because onActivityResult reads this flag when
                                                // request code 200 returns to choose between
                                                // reloading and closing.
                                                Constant.hasEditData = false;
                                                startActivityForResult(new Intent(mContext,
                                                        AllotDillActivity.class)
                                                        .putExtra("order", orderBean), 200);
                                            }
                                        });
                                    } else {
                                        ((View) submit.getParent()).setVisibility(View.GONE);
                                    }
                                    break;
                                // Both statuses offer one-key completion. Edit stays visible even
                                // when the bar is hidden because isMyCreate is not 0.
                                case "30":
                                case "35":
                                    ((TextView) submit.getChildAt(0)).setText("完成订单");
                                    findViewById(R.id.edit).setVisibility(View.VISIBLE);
                                    if (orderBean.getIsMyCreate() == 0) {
                                        submit.setOnClickListener(new OnNoDoubleClickListener() {
                                            @Override
                                            public void onNoDoubleClick(View v) {
                                                editOrderState("orderOnkeyCompleteorders");
                                            }
                                        });
                                    } else {
                                        ((View) submit.getParent()).setVisibility(View.GONE);
                                    }
                                    break;
                                // Status 40 hides the whole bar.
                                case "40":
                                    ((View) submit.getParent()).setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            // Other users step through accept (1), start service (5) and complete
                            // (10). Each step calls editOrderState with its own request name, and
                            // a successful call reloads the screen so the next label appears.
                            switch (String.valueOf(orderBean.getOstatus())) {
                                case "1":
                                    ((TextView) submit.getChildAt(0)).setText("接单");
                                    submit.setOnClickListener(new OnNoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            editOrderState("orderTakeorders");
                                        }
                                    });
                                    break;
                                case "5":
                                    ((TextView) submit.getChildAt(0)).setText("开始服务");
                                    submit.setOnClickListener(new OnNoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            editOrderState("orderStartorders");
                                        }
                                    });
                                    break;
                                case "10":
                                    ((TextView) submit.getChildAt(0)).setText("完工");
                                    submit.setOnClickListener(new OnNoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            editOrderState("orderCompleteorders");
                                        }
                                    });
                                    break;
                                case "15":
                                case "50":
                                    // Statuses 15 and 50 hide both the button and the bar that
                                    // contains it.
                                    findViewById(R.id.submit).setVisibility(View.GONE);
                                    ((View) submit.getParent()).setVisibility(View.GONE);
                                    break;
                            }
                        }


                    }
                });

        // The log list gets a new adapter on every load; the tab buttons in onViewClicked control
        // whether it is visible.
        NetworkRequestUtils.getInstance().simpleNetworkRequest("orderLog",
                paramMap,
                new MyCallback<BaseRes<List<Map<String, Object>>>>() {
                    @Override
                    public void loadingDataSuccess(BaseRes<List<Map<String, Object>>> result) {
                        logList.setLayoutManager(new LinearLayoutManager(mContext));
                        logList.setAdapter(new DillLogAdapter(mContext, result.getResult()));
                    }
                });

        // The assigned-user list is rebuilt the same way on every load.
        NetworkRequestUtils.getInstance().simpleNetworkRequest("orderUsers",
                paramMap,
                new MyCallback<BaseRes<List<UserListBean>>>() {
                    @Override
                    public void loadingDataSuccess(BaseRes<List<UserListBean>> result) {
                        userList.setLayoutManager(new LinearLayoutManager(mContext));
                        userList.setAdapter(new AllotUserAdapter(mContext, result.getResult()));
                    }
                });
    }


    /**
     * 功能描述：修改服务单状态，接单、开始服务、完工
     */
    private void editOrderState(final String methodName) {
        // Unlike initData, this request leaves out the user type; methodName selects the server
        // action and is one of the names wired to the bottom button.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("orderid", orderid);
        paramMap.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        NetworkRequestUtils.getInstance().simpleNetworkRequest(methodName,
                paramMap,
                new MyCallback<BaseRes<List<BOrderBean>>>() {
                    @Override
                    public void loadingDataSuccess(BaseRes<List<BOrderBean>> result) {
                        // The server message is shown as a toast, and initData then reloads so the
                        // button reflects the new status.
                        MyToast.show(result.getMessage());
                        initData();
                    }
                });
    }

    @OnClick({R.id.allot_info_bn, R.id.delete, R.id.edit, R.id.log_info_bn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.allot_info_bn: //派单信息
                // Highlights this tab and resets the other one to white. Which dispatch view
                // appears depends on whether the order has a start time; before the order loads,
                // the only change is that the log is hidden.
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.mainTonal));
                findViewById(R.id.log_info_bn).setBackgroundColor(ContextCompat
                        .getColor(this, R.color.white));
                logInfoLayout.setVisibility(View.GONE);

                if (orderBean != null) {
                    tvNothing.setVisibility(TextUtils.isEmpty(orderBean.getStimes()) ? View.VISIBLE : View.GONE);
                    allotInfoLayout.setVisibility(TextUtils.isEmpty(orderBean.getStimes()) ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.log_info_bn: //操作记录
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.mainTonal));
                findViewById(R.id.allot_info_bn).setBackgroundColor(ContextCompat
                        .getColor(this, R.color.white));
                // The log tab hides both dispatch views, including the empty notice.
                logInfoLayout.setVisibility(View.VISIBLE);
                allotInfoLayout.setVisibility(View.GONE);
                tvNothing.setVisibility(View.GONE);
                break;

            case R.id.delete: //删除服务单
                // Deletion needs confirmation. When it succeeds, the screen returns result 200
                // with an empty intent and closes, so the caller can react.
                new CustomAlertDialog(this)
                        .builder()
                        .setMsg("确定删除这条服务单吗？")
                        .setMsgGravity(Gravity.CENTER)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, Object> paramMap = new HashMap<>();
                                paramMap.put("orderid", orderid);
                                paramMap.put("userid", SharedPreferencesUtil.getSpVal("userid"));
                                NetworkRequestUtils.getInstance().simpleNetworkRequest("glyDeleteOrder",
                                        paramMap,
                                        new MyCallback<BaseRes>() {
                                            @Override
                                            public void loadingDataSuccess(BaseRes result) {
                                                setResult(200, new Intent());
                                                finish();
                                            }
                                        });
                            }
                        }).show();
                break;
            case R.id.edit: //修改服务单
                // Status 15 goes straight to the info editor. At other statuses, orders with
                // isQxbOrder "1" go to the dispatch editor, and all others get a two-entry menu:
                // position 0 opens the info editor and position 1 the dispatch editor. Every path
                // uses request code 200.
                if (orderBean != null) {
                    if (TextUtils.equals("15", String.valueOf(orderBean.getOstatus()))) {
                        startActivityForResult(new Intent(mContext, EditDillInfoActivity.class)
                                .putExtra("orderBean", orderBean), 200);
                    } else {
                        if (TextUtils.equals("1", orderBean.getIsQxbOrder())) {
                            // Cleared for the same reason as before the dispatch button's launch,
                            // so the result handler sees only a value set after this point.
                            Constant.hasEditData = false;
                            startActivityForResult(new Intent(mContext, AllotDillActivity.class)
                                    .putExtra("order", orderBean), 200);
                        } else {
                            new EditDillMenuWin(this,
                                    (parent, view1, position, id) -> {
                                        switch (position) {
                                            case 0:
                                                startActivityForResult(new Intent(mContext, EditDillInfoActivity.class)
                                                        .putExtra("orderBean", orderBean), 200);
                                                break;
                                            case 1:
                                                Constant.hasEditData = false;
                                                startActivityForResult(new Intent(mContext, AllotDillActivity.class)
                                                        .putExtra("order", orderBean), 200);
                                                break;
                                        }
                                    }, "修改预约信息", "修改派单信息").show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 100 or a set flag reloads the order. A request-code-200 result that carries
        // data while the flag is still false closes this screen with result 200 instead. For
        // example, a child that returns an intent while the flag is unchanged ends this screen,
        // and a child that returns after the flag was set causes a reload and keeps the screen
        // open. A result with no data and a clear flag changes nothing. The info editor is
        // launched without clearing the flag, so it inherits whatever value was left earlier.
        if (requestCode == 100 || Constant.hasEditData)
            initData();
        if (requestCode == 200 && data != null && !Constant.hasEditData) {
            setResult(200, new Intent());
            finish();
        }
    }
}
