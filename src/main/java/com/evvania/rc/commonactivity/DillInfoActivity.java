/*
 * Shows the detail screen for one service order. It fetches the order's info, log and assigned
 * users through three named requests that share one parameter map. The order-info callback stores
 * the order in orderBean and then sets every view from it: photos, contact line, return-visit
 * block, dispatch times and the bottom action bar. The bar's label and request depend on the
 * stored current user type and on the order status. Action buttons go through editOrderState,
 * which posts a state change and then reloads through initData. Edit, dispatch and delete flows
 * use request code 200, and onActivityResult uses the static Constant.hasEditData flag to choose
 * between reloading and closing with result 200.
 */
package com.evvania.rc.commonactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gt.utils.PermissionUtils;
import com.gt.view.BgFrameLayout;
import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.adapter.AllotUserAdapter;
import com.evvania.rc.adapter.CommonAdapter;
import com.evvania.rc.adapter.CommonVHolder;
import com.evvania.rc.adapter.DillLogAdapter;
import com.evvania.rc.bean.BOrderBean;
import com.evvania.rc.bean.UserListBean;
import com.evvania.rc.bport.AllotDillActivity;
import com.evvania.rc.bport.EditDillInfoActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.Constant;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.utils.UserUtils;
import com.evvania.rc.view.CustomAlertDialog;
import com.evvania.rc.view.EditDillMenuWin;
import com.evvania.rc.view.MyToast;
import com.evvania.rc.view.WrapGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * iv_more, mContext and setTitle are used without being declared here, so they come from
 * BaseActivity.
 */
public class DillInfoActivity extends BaseActivity {

    @BindView(R.id.edit_tag)
    BgFrameLayout editTag;
    @BindView(R.id.qxb_tag)
    TextView qxbTag;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.serve_time)
    TextView serveTime;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.tv_opinion)
    TextView tv_opinion;
    @BindView(R.id.wlv_photos)
    WrapGridView wlv_photos;
    @BindView(R.id.tv_photo_nodata)
    TextView tv_photo_nodata;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;

    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.allot_info_layout)
    LinearLayout allotInfoLayout;
    @BindView(R.id.log_info_layout)
    LinearLayout logInfoLayout;
    @BindView(R.id.submit)
    BgFrameLayout submit;
    @BindView(R.id.tv_nothing)
    TextView tvNothing;
    @BindView(R.id.log_list)
    RecyclerView logList;
    @BindView(R.id.user_list)
    RecyclerView userList;

    /**
     * Stays null until the first orderInfo response arrives and is replaced on every reload; click
     * handlers that need it check for null first.
     */
    private BOrderBean.ListBean orderBean;
    /**
     * Read once from the launching intent, with 0 when the "orderid" extra is absent, and sent
     * unchanged in every request this screen makes.
     */
    private int orderid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dill_info_layout);
        ButterKnife.bind(this);
        orderid = getIntent().getIntExtra("orderid", 0);
        setTitle("服务单详情");
        // The scan button is set up here but its visibility is decided later by the order-info
        // callback, which shows it only for orders whose isQxbOrder is "1".
        iv_more.setImageResource(R.drawable.to_scan);
        iv_more.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PermissionUtils.requestPermission(mContext, PermissionUtils.CODE_CAMERA, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int... code) {
                        // A tap before orderInfo has loaded does nothing, because there is no oid
                        // to pass on.
                        if (orderBean != null) {
                            startActivity(new Intent(mContext, WriteOffActivity.class).putExtra("oid", orderBean.getOid()));
                        }
                    }
                });
            }
        });
        // Runs before the grid listener is attached, but the data arrives asynchronously, so the
        // listener is always in place before any photo can be tapped.
        initData();
        wlv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //查看图片
                Intent intent = new Intent(DillInfoActivity.this, ImagePagerActivity.class);
                // Passes the same photosList the grid adapter shows, so the tapped index i lines
                // up with the pager's list.
                intent.putStringArrayListExtra("imgurls", photosList);
                intent.putExtra("position", i);
                intent.putExtra("showdownload", true);
                intent.putExtra("title", "图片描述");
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // One map is built and handed to all three requests below, so they all ask about the same
        // order, user and user type.
        Map<String, Object> param = new HashMap<>();
        param.put("orderid", orderid);
        param.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        param.put("utype", SharedPreferencesUtil.getSpVal("currentUserType"));
        NetworkRequestUtils.getInstance().simpleNetworkRequest("orderInfo", param, new MyCallback<BaseRes<BOrderBean.ListBean>>() {
            @Override
            public void loadingDataSuccess(BaseRes<BOrderBean.ListBean> res) {
                // Every view update below reads from this freshly stored bean, so each reload
                // redraws the screen from the latest server data.
                orderBean = res.getResult();
                //预约说明资料
                if (!TextUtils.isEmpty(orderBean.getOimgs())) {
                    wlv_photos.setVisibility(View.VISIBLE);
                    ArrayList<String> photos = new ArrayList<>();
                    // The oimgs field is a comma-separated list, and empty pieces are skipped; for
                    // example "a.jpg,,b.jpg," yields two entries, a.jpg and b.jpg, while a value
                    // with no comma becomes a single entry.
                    if (orderBean.getOimgs().contains(",")) {
                        for (String str : orderBean.getOimgs().split(",")) {
                            if (!TextUtils.isEmpty(str)) {
                                photos.add(str);
                            }
                        }
                    } else {
                        photos.add(orderBean.getOimgs());
                    }
                    // The shared list is cleared and refilled, not replaced, so the object given
                    // to the image pager stays the one the grid displays, and a reload does not
                    // add duplicates.
                    photosList.clear();
                    photosList.addAll(photos);
                    wlv_photos.setAdapter(new InnerAdapter(DillInfoActivity.this, photosList, R.layout.item_photo));
                } else {
                    tv_photo_nodata.setVisibility(View.VISIBLE);
                }
                // The edit tag appears only when isedit is exactly the string "2".
                if (TextUtils.equals("2", orderBean.getIsedit())) {
                    editTag.setVisibility(View.VISIBLE);
                }
                // For orders whose isQxbOrder is "1", the phone number is shown only once
                // qxbCheckstatus reaches 20; below that, the separate tel view is shown instead.
                // For other orders the number is always appended. The honorific depends only on
                // whether getUsex() returns 1.
                if (TextUtils.equals("1", orderBean.getIsQxbOrder())) {
                    qxbTag.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.VISIBLE);
                    if (orderBean.getQxbCheckstatus()>=20){
                        username.setText(orderBean.getUrealname() + (orderBean.getUsex() == 1 ? "女士" : "先生") + " | " + orderBean.getOtherphone());
                        findViewById(R.id.tel).setVisibility(View.GONE);
                    }else {
                        username.setText(orderBean.getUrealname() + (orderBean.getUsex() == 1 ? "女士" : "先生"));
                        findViewById(R.id.tel).setVisibility(View.VISIBLE);
                    }
                } else {
                    qxbTag.setVisibility(View.GONE);
                    iv_more.setVisibility(View.GONE);
                    username.setText(orderBean.getUrealname() + (orderBean.getUsex() == 1 ? "女士" : "先生") + " | " + orderBean.getOtherphone());
                }
                // Uses ptypeName when it is present and falls back to ordertile when it is null or
                // empty.
                title.setText(TextUtils.isEmpty(orderBean.getPtypeName()) ? orderBean.getOrdertile() : orderBean.getPtypeName());
                // Keeps the characters from index 5 up to three before the end. For a 19-character
                // timestamp, that is indexes 5 to 15, dropping the first five and the last three
                // characters. The string must be non-null and at least 8 characters long, or
                // substring throws.
                serveTime.setText(orderBean.getServeTimeStr().substring(5, orderBean.getServeTimeStr().length() - 3));
                address.setText(orderBean.getAddressInfo());
                content.setText(orderBean.getContent());
                // Price and remark show the placeholder text when the server sends null or an
                // empty string.
                tv_price.setText(TextUtils.isEmpty(orderBean.getPrice()) ? "无" : orderBean.getPrice());
                tv_mark.setText(TextUtils.isEmpty(orderBean.getRemark()) ? "无" : orderBean.getRemark());
                // The return-visit block is shown only when qxbCheckstatus is exactly 30.
                if (orderBean.getQxbCheckstatus() == 30) {
                    //显示回访信息
                    findViewById(R.id.return_visit).setVisibility(View.VISIBLE);
                    String statusStr = "";
                    // callbackStatus 0, 1 and 2 map to three rating labels, and 3 hides the block
                    // again. Any other value leaves the block visible with an empty rating.
                    switch (orderBean.getCallbackStatus()) {
                        case 0:
                            statusStr = "不满意";
                            break;
                        case 1:
                            statusStr = "满意";
                            break;
                        case 2:
                            statusStr = "一般";
                            break;
                        case 3:
                            statusStr = "";
                            findViewById(R.id.return_visit).setVisibility(View.GONE);
                            break;
                    }
                    tv_evaluate.setText(statusStr);
                    tv_opinion.setText(orderBean.getCallbackOpinion());
                }

                //加载派单信息
                if (!TextUtils.isEmpty(orderBean.getStimes())) {
                    startTime.setText("预计上门时间：" + orderBean.getStimes().substring(5, orderBean.getStimes().length() - 3));
                    endTime.setText("预计结束时间：" + orderBean.getStimee().substring(5, orderBean.getStimee().length() - 3));
                }
                // Exactly one of the dispatch layout and the nothing placeholder is visible,
                // depending on whether a start time exists; the tab handler below repeats this
                // rule.
                allotInfoLayout.setVisibility(TextUtils.isEmpty(orderBean.getStimes()) ? View.GONE : View.VISIBLE);
                tvNothing.setVisibility(TextUtils.isEmpty(orderBean.getStimes()) ? View.VISIBLE : View.GONE);

                ((View) submit.getParent()).setVisibility(View.VISIBLE);
                // The action bar's parent was just made visible, so a reload starts from a shown
                // bar and each case below hides it again if needed. Statuses not listed in a
                // switch keep the bar visible with whatever label and listener it already had.
                if (UserUtils.isAdmin(SharedPreferencesUtil.getSpVal("currentUserType"))) {
                    switch (orderBean.getOstatus()) {
                        // Status 15 for an admin: delete and edit appear only when the order is
                        // not a qxb order and isMyCreate is 0. The dispatch button is offered only
                        // when isMyCreate is 0; otherwise the bar is hidden.
                        case 15:
                            if (TextUtils.equals("1", orderBean.getIsQxbOrder()) || orderBean.getIsMyCreate() != 0) {
                            } else {
                                //显示删除
                                findViewById(R.id.delete).setVisibility(View.VISIBLE);
                                findViewById(R.id.edit).setVisibility(View.VISIBLE);
                            }
                            if (orderBean.getIsMyCreate() == 0) {
                                ((TextView) submit.getChildAt(0)).setText("派单");
                                submit.setOnClickListener(new OnNoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View v) {
                                        // The shared flag is cleared before the dispatch screen
                                        // opens, so onActivityResult only sees a value set after
                                        // this launch.
                                        Constant.hasEditData = false;
                                        startActivityForResult(new Intent(mContext, AllotDillActivity.class).putExtra("order", orderBean), 200);
                                    }
                                });
                            } else {
                                ((View) submit.getParent()).setVisibility(View.GONE);
                            }
                            break;
                        // Statuses 30 and 35 share one path: edit is shown, and only orders with
                        // isMyCreate 0 get a working one-key complete button.
                        case 30:
                        case 35:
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
                        // Status 40 has no admin action, so the whole bar is hidden.
                        case 40:
                            ((View) submit.getParent()).setVisibility(View.GONE);
                            break;
                    }
                } else {
                    // The non-admin flow moves through statuses 1, 5 and 10, each with its own
                    // named request. In status 15 or 50 the submit view and its parent are both
                    // hidden.
                    switch (orderBean.getOstatus()) {
                        case 1:
                            ((TextView) submit.getChildAt(0)).setText("接单");
                            submit.setOnClickListener(new OnNoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    editOrderState("orderTakeorders");
                                }
                            });
                            break;
                        case 5:
                            ((TextView) submit.getChildAt(0)).setText("开始服务");
                            submit.setOnClickListener(new OnNoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    editOrderState("orderStartorders");
                                }
                            });
                            break;
                        case 10:
                            ((TextView) submit.getChildAt(0)).setText("完工");
                            submit.setOnClickListener(new OnNoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    editOrderState("orderCompleteorders");
                                }
                            });
                            break;
                        case 15:
                            findViewById(R.id.submit).setVisibility(View.GONE);
                            ((View) submit.getParent()).setVisibility(View.GONE);
                            break;
                        case 50:
                            findViewById(R.id.submit).setVisibility(View.GONE);
                            ((View) submit.getParent()).setVisibility(View.GONE);
                            break;
                    }
                }
            }
        });
        // The log and user lists are rebuilt with a new layout manager and adapter on every
        // initData call, including reloads after actions.
        NetworkRequestUtils.getInstance().simpleNetworkRequest("orderLog", param, new MyCallback<BaseRes<List<Map<String, Object>>>>() {
            @Override
            public void loadingDataSuccess(BaseRes<List<Map<String, Object>>> res) {
                logList.setLayoutManager(new LinearLayoutManager(mContext));
                logList.setAdapter(new DillLogAdapter(mContext, res.getResult()));
            }
        });
        NetworkRequestUtils.getInstance().simpleNetworkRequest("orderUsers", param, new MyCallback<BaseRes<List<UserListBean>>>() {
            @Override
            public void loadingDataSuccess(BaseRes<List<UserListBean>> res) {
                userList.setLayoutManager(new LinearLayoutManager(mContext));
                userList.setAdapter(new AllotUserAdapter(mContext, res.getResult()));
            }
        });
    }

    /**
     * Sends only orderid and userid, without utype. methodName picks the server action. After a
     * successful change it shows the server's message and calls initData, so the screen shows the
     * new status.
     */
    private void editOrderState(String methodName) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderid", orderid);
        param.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        NetworkRequestUtils.getInstance().simpleNetworkRequest(methodName, param, new MyCallback<BaseRes<List<BOrderBean>>>() {
            @Override
            public void loadingDataSuccess(BaseRes<List<BOrderBean>> res) {
                MyToast.show(res.getMessage());
                initData();
            }
        });
    }

    /**
     * The two tab buttons switch between the dispatch panel and the log panel by swapping their
     * highlight colours; edit and delete act on the loaded order.
     */
    @OnClick({R.id.allot_info_bn, R.id.log_info_bn, R.id.edit, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Without a loaded order only the highlight and the hidden log panel change, because
            // the dispatch panel's visibility depends on getStimes().
            case R.id.allot_info_bn:
                view.setBackgroundColor(ContextCompat.getColor(DillInfoActivity.this, R.color.mainTonal));
                findViewById(R.id.log_info_bn).setBackgroundColor(ContextCompat.getColor(DillInfoActivity.this, R.color.white));
                logInfoLayout.setVisibility(View.GONE);
                if (orderBean!=null){
                    tvNothing.setVisibility(TextUtils.isEmpty(orderBean.getStimes()) ? View.VISIBLE : View.GONE);
                    allotInfoLayout.setVisibility(TextUtils.isEmpty(orderBean.getStimes()) ? View.GONE : View.VISIBLE);
                }
                break;
            // The log tab hides both the dispatch panel and its placeholder, whatever the order
            // data says.
            case R.id.log_info_bn:
                view.setBackgroundColor(ContextCompat.getColor(DillInfoActivity.this, R.color.mainTonal));
                findViewById(R.id.allot_info_bn).setBackgroundColor(ContextCompat.getColor(DillInfoActivity.this, R.color.white));
                logInfoLayout.setVisibility(View.VISIBLE);
                allotInfoLayout.setVisibility(View.GONE);
                tvNothing.setVisibility(View.GONE);
                break;
            case R.id.edit:  //修改预约或派单信息
                if (orderBean != null) {
                    // Status 15 goes straight to editing the booking info. Other statuses either
                    // open the dispatch screen (qxb orders) or show a two-item menu, where
                    // position 0 edits the booking and position 1 edits the dispatch.
                    if (orderBean.getOstatus() == 15) {
                        startActivityForResult(new Intent(mContext, EditDillInfoActivity.class).putExtra("orderBean", orderBean),200);
                    } else {
                        if (TextUtils.equals("1", orderBean.getIsQxbOrder())) {
                            Constant.hasEditData = false;
                            // Cleared here for the same reason as before the dispatch launch:
                            // onActivityResult must not react to an older value of the flag.
                            startActivityForResult(new Intent(mContext, AllotDillActivity.class).putExtra("order", orderBean), 200);
                        } else {
                            new EditDillMenuWin(this, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    switch (position) {
                                        case 0:
                                            startActivityForResult(new Intent(mContext, EditDillInfoActivity.class).putExtra("orderBean", orderBean),200);
                                            break;
                                        case 1:
                                            Constant.hasEditData = false;
                                            startActivityForResult(new Intent(mContext, AllotDillActivity.class).putExtra("order", orderBean), 200);
                                            break;
                                    }
                                }
                            }, "修改预约信息", "修改派单信息").show();
                        }
                    }
                }
                break;
            // Deletion needs confirmation in the dialog. On success the screen returns result code
            // 200 with an empty intent and closes, so the caller can react to the deletion.
            case R.id.delete:
                new CustomAlertDialog(this).builder()
                        .setMsg("确定删除这条服务单吗？")
                        .setMsgGravity(Gravity.CENTER)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String, Object> param = new HashMap<>();
                                param.put("orderid", orderid);
                                param.put("userid", SharedPreferencesUtil.getSpVal("userid"));
                                NetworkRequestUtils.getInstance().simpleNetworkRequest("glyDeleteOrder", param, new MyCallback<BaseRes>() {
                                    @Override
                                    public void loadingDataSuccess(BaseRes res) {
                                        setResult(200, new Intent());
                                        finish();
                                    }
                                });
                            }
                        }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads when the request code is 100 or the shared flag is set. super.onActivityResult
        // is not called.
        if (requestCode == 100 || Constant.hasEditData) {
            initData();
        }
        // Example: a screen started with code 200 returns data while hasEditData is false, so this
        // screen passes 200 upward and closes. If the flag is true it reloads and stays open
        // instead. If data is null and the flag is false, nothing happens.
        if (requestCode == 200 && data != null && !Constant.hasEditData) {
            setResult(200, new Intent());
            finish();
        }
    }


    /**
     * A grid adapter over photosList that shows one image cell per URL.
     */
    class InnerAdapter extends CommonAdapter<String> {
        public InnerAdapter(Context context, List<String> datas, int mLayoutId) {
            super(context, datas, mLayoutId);
        }

        @Override
        public void convert(CommonVHolder holder, String url, int position) {
            ImageView iv_photo = holder.getView(R.id.iv_photo);
            // Glide is bound to this activity, so image loads are tied to its lifecycle.
            Glide.with(DillInfoActivity.this).load(url).into(iv_photo);
        }
    }

    /**
     * Created when the instance is constructed, before onCreate runs, so it is never null when the
     * grid or the pager uses it.
     */
    private ArrayList<String> photosList = new ArrayList<>();

}
