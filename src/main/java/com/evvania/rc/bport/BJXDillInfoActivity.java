/*
 * Shows one order's details, loaded by the id in the launching intent, and lets the user act on
 * it. onCreate binds the views, wires the scan button and the photo grid, then calls initData.
 * initData sends an "orderInfo" request, whose response fills every section and picks the action
 * button, and an "orderLog" request, whose list feeds the log RecyclerView. The action button
 * calls dillOrder, which posts the chosen method and on success runs initData again;
 * onActivityResult can also reload. orderBean and photosList are the state shared between the
 * responses and the click handlers.
 */
package com.evvania.rc.bport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gt.utils.PermissionUtils;
import com.gt.view.BgFrameLayout;
import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.adapter.CommonAdapter;
import com.evvania.rc.adapter.CommonVHolder;
import com.evvania.rc.adapter.DillLogAdapter;
import com.evvania.rc.bean.BOrderBean;
import com.evvania.rc.commonactivity.BaseActivity;
import com.evvania.rc.commonactivity.ImagePagerActivity;
import com.evvania.rc.commonactivity.WriteOffActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.Constant;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.MyToast;
import com.evvania.rc.view.WrapGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *   desc   : 服务单详情
 * </pre>
 */

public class BJXDillInfoActivity extends BaseActivity {
    @BindView(R.id.qxb_tag)
    TextView qxbTag;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.serve_time)
    TextView serveTime;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.log_list)
    RecyclerView logList;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.edit_tag)
    BgFrameLayout editTag;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.tv_opinion)
    TextView tv_opinion;
    @BindView(R.id.bg_submit)
    BgFrameLayout bg_submit;
    @BindView(R.id.wlv_photos)
    WrapGridView wlv_photos;
    @BindView(R.id.tv_photo_nodata)
    TextView tv_photo_nodata;


    /**
     * Read once from the "orderid" extra, 0 when the extra is absent, and sent with every request
     * this screen makes.
     */
    private int orderid;
    /**
     * Null until the first "orderInfo" response arrives, then replaced on each reload.
     */
    private BOrderBean.ListBean orderBean;


    /**
     * One list instance for the whole screen; initData empties and refills it in place, so the
     * image pager opened from the grid gets the URLs of the latest load.
     */
    private ArrayList<String> photosList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjx_info_layout);
        ButterKnife.bind(this);
        orderid = getIntent().getIntExtra("orderid", 0);
        setTitle("服务单详情");
        iv_more.setImageResource(R.drawable.to_scan);
        iv_more.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The scanner needs the camera permission. The null check covers a tap
                // made before the "orderInfo" response has set orderBean.
                PermissionUtils.requestPermission(mContext, PermissionUtils.CODE_CAMERA, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int... requestCode) {
                        if (orderBean != null) {
                            startActivity(new Intent(mContext, WriteOffActivity.class).putExtra("oid", orderBean.getOid()));
                        }
                    }
                });

            }
        });
        initData();

        // Opens the image pager at the tapped position with the full photo list, so the user can
        // move through every photo from there.
        wlv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BJXDillInfoActivity.this, ImagePagerActivity.class);
                intent.putStringArrayListExtra("imgurls", photosList);
                intent.putExtra("position", position);
                intent.putExtra("showdownload", true);
                intent.putExtra("title", "图片描述");
                startActivity(intent);
            }
        });
    }

    private void initData() {

        // Both requests below send this same map, and each response updates a different part of
        // the screen.
        final Map<String, Object> params = new HashMap<>();
        params.put("orderid", orderid);
        params.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        params.put("utype", SharedPreferencesUtil.getSpVal("currentUserType"));
        NetworkRequestUtils.getInstance().simpleNetworkRequest("orderInfo", params, new MyCallback<BaseRes<BOrderBean.ListBean>>() {
            @Override
            public void loadingDataSuccess(BaseRes<BOrderBean.ListBean> bean) {
                orderBean = bean.getResult();

                // With a comma, the string is split and empty parts are dropped, so "a,,b" gives
                // [a, b]; without one, the whole string becomes the single entry.
                if (!TextUtils.isEmpty(orderBean.getOimgs())) {
                    wlv_photos.setVisibility(View.VISIBLE);
                    ArrayList<String> p = new ArrayList<>();
                    if (orderBean.getOimgs().contains(",")) {
                        for (String s : orderBean.getOimgs().split(",")) {
                            if (!TextUtils.isEmpty(s)) {
                                p.add(s);
                            }
                        }
                    } else {
                        p.add(orderBean.getOimgs());
                    }
                    // Cleared and refilled rather than replaced, so the reference held by the
                    // grid's click listener stays current.
                    photosList.clear();
                    photosList.addAll(p);
                    wlv_photos.setAdapter(new InnerAdapter(BJXDillInfoActivity.this, photosList, R.layout.item_photo));
                    tv_photo_nodata.setVisibility(View.GONE);
                }else{
                    tv_photo_nodata.setVisibility(View.VISIBLE);
                    wlv_photos.setVisibility(View.GONE);
                    photosList.clear();
                }

                // Reset before the conditional show because initData reruns after every action and
                // some results; without the reset, a view shown by an earlier load would stay
                // visible.
                editTag.setVisibility(View.GONE);
                if (TextUtils.equals("2", orderBean.getIsedit())) {
                    editTag.setVisibility(View.VISIBLE);
                }

                if (TextUtils.equals("1", orderBean.getIsQxbOrder())) {
                    qxbTag.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.VISIBLE);
                    if (orderBean.getQxbCheckstatus() >= 20) {
                        // The phone is appended only from check status 20 upward; below that the
                        // tel view is shown instead. A usex of 1 adds "女士" and any other value
                        // adds "先生".
                        username.setText(orderBean.getUrealname() + (orderBean.getUsex() == 1 ? "女士" : "先生") + " | " + orderBean.getOtherphone());
                        findViewById(R.id.tel).setVisibility(View.GONE);
                    } else {
                        username.setText(orderBean.getUrealname() + (orderBean.getUsex() == 1 ? "女士" : "先生"));
                        findViewById(R.id.tel).setVisibility(View.VISIBLE);
                    }
                } else {
                    qxbTag.setVisibility(View.GONE);
                    iv_more.setVisibility(View.GONE);
                    // When getIsQxbOrder is not "1", the phone is always appended and the tel
                    // view's visibility is left unchanged.
                    username.setText(orderBean.getUrealname() + (orderBean.getUsex() == 1 ? "女士" : "先生") + " | " + orderBean.getOtherphone());
                }

                // Falls back to getOrdertile when the type name is empty.
                title.setText(TextUtils.isEmpty(orderBean.getPtypeName()) ? orderBean.getOrdertile() : orderBean.getPtypeName());
                // Drops the first five and the last three characters; a 19-character string gives
                // characters 5 through 15, that is 11 characters.
                serveTime.setText(orderBean.getServeTimeStr().substring(5, orderBean.getServeTimeStr().length() - 3));
                address.setText(orderBean.getAddressInfo());
                content.setText(orderBean.getContent());
                // An empty amount shows "无"; otherwise "元" is appended, so "50" becomes "50元".
                tv_price.setText(TextUtils.isEmpty(orderBean.getAmount()) ? "无" : orderBean.getAmount() + "元");
                tv_mark.setText(TextUtils.isEmpty(orderBean.getRemark()) ? "无" : orderBean.getRemark());

                findViewById(R.id.return_visit).setVisibility(View.GONE);
                // The return-visit section appears only at check status 30. Callback statuses 0 to
                // 2 pick a label, 3 hides the section again, and any other value leaves it visible
                // with an empty evaluation.
                if (orderBean.getQxbCheckstatus() == 30) {
                    findViewById(R.id.return_visit).setVisibility(View.VISIBLE);
                    String evalubte = "";
                    switch (orderBean.getCallbackStatus()) {
                        case 0:
                            evalubte = "不满意";
                            break;
                        case 1:
                            evalubte = "满意";
                            break;
                        case 2:
                            evalubte = "一般";
                            break;
                        case 3:
                            findViewById(R.id.return_visit).setVisibility(View.GONE);
                            break;
                    }
                    tv_evaluate.setText(evalubte);
                    tv_opinion.setText(orderBean.getCallbackOpinion());
                }


                // Both checks below need a matching sqstatus and an exact ostatus of 15 or 35, so
                // at most one of them can apply; when neither does, the button stays hidden.
                bg_submit.setVisibility(View.GONE);

                if (orderBean.getSqstatus() == 10 && orderBean.getOstatus() == 15) {
                    bg_submit.setVisibility(View.VISIBLE);
                    tv_submit.setText("接单");
                    tv_submit.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            dillOrder("orderTakeorders");
                        }
                    });
                }
                // This covers sqstatus 10 or 15 together with ostatus 35.
                if ((orderBean.getSqstatus() == 10 || orderBean.getSqstatus() == 15) && orderBean.getOstatus() == 35) {
                    bg_submit.setVisibility(View.VISIBLE);
                    tv_submit.setText("完成订单");
                    tv_submit.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            dillOrder("orderOnkeyCompleteorders");
                        }
                    });
                }
                // Runs before the switch, so for ostatus 15, 35 or 40 the switch overwrites this
                // label; for example, sqstatus 20 with ostatus 35 ends up as "已接单". ostatus -15 is
                // not a case there, so it keeps the cancel label.
                if(orderBean.getOstatus()==-15||orderBean.getSqstatus()==20){
                    tv_status.setTextColor(Color.GRAY);
                    tv_status.setText("订单取消");
                }

                switch (orderBean.getOstatus()) {
                    case 15:
                        tv_status.setTextColor(0xFFF95656);
                        tv_status.setText("新订单");
                        break;
                    case 35:
                        tv_status.setTextColor(0xFFF5A623);
                        tv_status.setText("已接单");
                        break;
                    case 40:
                        tv_status.setTextColor(0xFF888888);
                        tv_status.setText("服务完成");
                        break;
                }


            }
        });

        // A new layout manager and adapter are set on every call, replacing the previous log list.
        NetworkRequestUtils.getInstance().simpleNetworkRequest("orderLog", params, new MyCallback<BaseRes<List<Map<String, Object>>>>() {
            @Override
            public void loadingDataSuccess(BaseRes<List<Map<String, Object>>> bean) {
                logList.setLayoutManager(new LinearLayoutManager(BJXDillInfoActivity.this.mContext));
                logList.setAdapter(new DillLogAdapter(BJXDillInfoActivity.this.mContext, bean.getResult()));
            }
        });
    }

    /**
     * methodName comes from the button that was tapped and otype is always 1. On success the
     * server's message is shown and the whole screen reloads, so the status and the button follow
     * the new state.
     */
    private void dillOrder(String methodName) {
        Map<String, Object> params = new HashMap<>();
        params.put("otype", 1);
        params.put("orderid", orderid);
        params.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        NetworkRequestUtils.getInstance().simpleNetworkRequest(methodName, params, new MyCallback<BaseRes>() {
            @Override
            public void loadingDataSuccess(BaseRes bean) {
                MyToast.show(bean.getMessage());
                initData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Request code 100 always reloads; any other code reloads only while the shared
        // Constant.hasEditData flag is set.
        if (requestCode == 100) {
            initData();
        } else if (Constant.hasEditData) {
            initData();
        }
        // Checked separately from the reload above: a 200 result with data and no pending edit
        // passes 200 back to the caller and closes this screen.
        if (requestCode == 200 && null != data && !Constant.hasEditData) {
            setResult(200, new Intent());
            finish();
        }
    }

    /**
     * Feeds the photo grid, one item_photo view per URL in photosList.
     */
    class InnerAdapter extends CommonAdapter<String> {
        public InnerAdapter(Context context, List<String> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonVHolder holder, String url, int position) {
            ImageView viewById = holder.getView(R.id.iv_photo);
            // Glide.with(activity) ties each image load to this activity's lifecycle.
            Glide.with(BJXDillInfoActivity.this).load(url).into(viewById);
        }


    }
}
