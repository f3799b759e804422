/*
 * Lets the user create a service order, or edit one when the intent carries an "orderBean" extra.
 * initView wires the two character counters and, in edit mode, fills every field from that bean.
 * The form state that is not read straight from a view (ptypeid, usex, serveTimeStr) lives in
 * fields. onViewClicked, the picker callback and onActivityResult update those fields, and submit
 * sends them with the view texts in one "editOrder" request. A successful save then either
 * finishes with result 200, or opens AllotDillActivity and finishes once that screen returns.
 */
package com.evvania.rc.bport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gt.view.BgFrameLayout;
import com.gt.wheelview.use.TimeSelectorUtils;
import com.evvania.rc.R;
import com.evvania.rc.bean.BOrderBean;
import com.evvania.rc.commonactivity.BaseActivity;
import com.evvania.rc.commonactivity.TagBeanActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.Constant;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.CustomProgressDialog;
import com.evvania.rc.view.MyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建订单
 */
public class EditDillInfoActivity extends BaseActivity {

    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.p_type_name)
    TextView pTypeName;
    @BindView(R.id.to_serve_type)
    ImageView toServeType;
    @BindView(R.id.ureal_name)
    EditText urealName;
    @BindView(R.id.u_mobile)
    EditText uMobile;
    @BindView(R.id.serve_time)
    TextView serveTime;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.submit)
    BgFrameLayout submit;
    @BindView(R.id.submit_and_allot)
    BgFrameLayout submitAndAllot;
    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.count_remarks)
    TextView countRemarks;
    @BindView(R.id.remarks)
    EditText remarks;
    /**
     * Type id(s) sent as "ptypeid"; it comes from the edited bean or from TagBeanActivity's
     * "typeids" result, and is passed back to that picker so it can preselect.
     */
    private String ptypeid;
    /**
     * Either 0 or 1; it starts at 0 and changes only through the two toggle rows or an edited bean
     * whose usex is 0 or 1.
     */
    private int usex;
    /**
     * Full "yyyy-MM-dd HH:mm:ss" time that is sent to the server, while the serveTime view shows
     * only the shorter "MM-dd HH:mm" form.
     */
    private String serveTimeStr;
    /**
     * Null means create mode. After a create-and-allot save, it becomes a new bean holding only
     * the returned id.
     */
    private BOrderBean.ListBean orderBean;
    /**
     * Set once an order has been saved and the allot screen opened, so that any later
     * onActivityResult finishes this screen.
     */
    private boolean hasAdded;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_dill_layout);
        ButterKnife.bind(this);
        setTitle("添加服务单");
        // Shared static flag; it is cleared on entry and set to true only by a successful plain
        // save.
        Constant.hasEditData = false;
        orderBean = (BOrderBean.ListBean) getIntent().getSerializableExtra("orderBean");
        initView();
    }

    private void initView() {
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live length against 200, e.g. 15 characters gives "15/200"; the
                // watcher only displays the count and does not cut the text.
                count.setText(s.toString().length() + "/200");
            }
        });
        remarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countRemarks.setText(s.toString().length() + "/200");
            }
        });

        //编辑单子时
        if (orderBean != null) {
            setTitle("修改服务单");
            submitAndAllot.setVisibility(View.GONE);
            // Edit mode offers only a plain save. This relies on the first child of submit being a
            // TextView.
            submit.setSolidColor(0xfffcdd13);
            ((TextView) submit.getChildAt(0)).setText("确认修改");
            ((TextView) submit.getChildAt(0)).setTextColor(0xff222222);
            // Falls back to the order title when the type name is empty.
            pTypeName.setText(TextUtils.isEmpty(orderBean.getPtypeName()) ? orderBean.getOrdertile() : orderBean.getPtypeName());
            ptypeid = orderBean.getPtypeid();
            pTypeName.setTextColor(0xff222222);
            urealName.setText(orderBean.getUrealname());
            // A usex other than 0 or 1 leaves both icons untouched and the field at its default 0.
            switch (orderBean.getUsex()) {
                case 0:
                    ((ImageView) ((ViewGroup) findViewById(R.id.usex_0)).getChildAt(0)).setImageResource(R.drawable.selection);
                    ((ImageView) ((ViewGroup) findViewById(R.id.usex_1)).getChildAt(0)).setImageResource(R.drawable.unchecked);
                    usex = 0;
                    break;
                case 1:
                    ((ImageView) ((ViewGroup) findViewById(R.id.usex_1)).getChildAt(0)).setImageResource(R.drawable.selection);
                    ((ImageView) ((ViewGroup) findViewById(R.id.usex_0)).getChildAt(0)).setImageResource(R.drawable.unchecked);
                    usex = 1;
                    break;
            }
            uMobile.setText(orderBean.getOtherphone());
            serveTimeStr = orderBean.getServeTimeStr();
            // Drops the first five characters (four-digit year and dash) and the last three (colon
            // and seconds), leaving "MM-dd HH:mm". It throws if the stored string is null or
            // shorter than eight characters.
            serveTime.setText(orderBean.getServeTimeStr().substring(5, orderBean.getServeTimeStr().length() - 3));
            address.setText(orderBean.getAddressInfo());
            content.setText(orderBean.getContent());
            price.setText(orderBean.getPrice());
            remarks.setText(orderBean.getRemark());
        }
    }

    /**
     * One handler for every clickable view bound in the ViewBinding; it dispatches on the view id.
     */
    @OnClick({R.id.usex_0, R.id.usex_1, R.id.serve_time, R.id.to_serve_time, R.id.submit, R.id.submit_and_allot, R.id.p_type_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.usex_0:
                ((ImageView) ((ViewGroup) view).getChildAt(0)).setImageResource(R.drawable.selection);
                ((ImageView) ((ViewGroup) findViewById(R.id.usex_1)).getChildAt(0)).setImageResource(R.drawable.unchecked);
                usex = 0;
                break;
            case R.id.usex_1:
                ((ImageView) ((ViewGroup) view).getChildAt(0)).setImageResource(R.drawable.selection);
                ((ImageView) ((ViewGroup) findViewById(R.id.usex_0)).getChildAt(0)).setImageResource(R.drawable.unchecked);
                usex = 1;
                break;
            case R.id.serve_time:
            case R.id.to_serve_time:
                // Hides the keyboard so it does not cover the bottom-anchored picker popup.
                OtherUtils.hideKeyboard(this);
                Date date = new Date();
                try {
                    // Presets the picker to the stored time. When serveTimeStr is null or
                    // unparseable (e.g. a new order with no time picked yet), the exception is
                    // caught and the current time is used.
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(serveTimeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new TimeSelectorUtils(mContext, date, new TimeSelectorUtils.YMDCallBack() {
                    @Override
                    public void setDate(PopupWindow pop, String date) {
                        // The picked value is stored raw, then reparsed only to build the short
                        // display text. If that parse fails, the stored value still changes while
                        // the label keeps its old text.
                        serveTimeStr = date;
                        try {
                            EditDillInfoActivity.this.serveTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        pop.dismiss();
                    }
                }).getYmdPop().showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.submit:
                //保存
                submit(false);
                break;
            case R.id.submit_and_allot:
                //保存并分派
                submit(true);
                break;
            case R.id.p_type_name:
                // The type can be changed only when creating or when the order status is 15.
                // Request code 100 is the one onActivityResult matches.
                if (orderBean == null || orderBean.getOstatus() == 15) {
                    startActivityForResult(new Intent(EditDillInfoActivity.this, TagBeanActivity.class).putExtra("typeids", ptypeid), 100);
                } else {
                    MyToast.showLong("不可修改服务类型");
                }
                break;
        }
    }

    private void submit(final boolean isAllotDill) {
        // Six fields are required; price and remarks may be empty. The time is checked through its
        // displayed label rather than serveTimeStr.
        if (TextUtils.isEmpty(pTypeName.getText().toString()) || TextUtils.isEmpty(urealName.getText().toString()) || TextUtils.isEmpty(uMobile.getText().toString()) || TextUtils.isEmpty(serveTime.getText().toString()) || TextUtils.isEmpty(address.getText().toString()) || TextUtils.isEmpty(content.getText().toString())) {
            MyToast.show("请将信息填写完整");
            return;
        }
        CustomProgressDialog.getInstance().show();
        Map<String, Object> map = new HashMap<>();
        map.put("addressInfo", address.getText().toString());
        map.put("content", content.getText().toString());
        // An order id is sent only in edit mode.
        if (orderBean != null) {
            map.put("orderid", orderBean.getOid());
        }
        map.put("serveTime", serveTimeStr);
        map.put("umobile", uMobile.getText().toString());
        map.put("urealname", urealName.getText().toString());
        map.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        map.put("usex", usex);
        map.put("ptypeid", ptypeid);
        map.put("price", price.getText().toString());
        map.put("remark", remarks.getText().toString());
        NetworkRequestUtils.getInstance().simpleNetworkRequest("editOrder", map, new MyCallback<BaseRes>() {
            @Override
            public void loadingDataSuccess(BaseRes baseRes) {
                if (isAllotDill) {
                    if (orderBean == null) {
                        orderBean = new BOrderBean.ListBean();
                        // In create mode, the result is turned into text and the part before the
                        // first dot is parsed. For example, 123.0 becomes "123.0", then "123",
                        // then 123. Text that is not numeric there throws NumberFormatException.
                        orderBean.setOid(Integer.valueOf(baseRes.getResult().toString().split("\\.")[0]));
                    }
                    // Must be set before opening the allot screen, because its return may carry no
                    // data and would otherwise leave this screen open.
                    hasAdded = true;
                    startActivityForResult(new Intent(mContext, AllotDillActivity.class).putExtra("order", orderBean), 200);
                } else {
                    // A plain save tells the caller through both the static flag and result code
                    // 200.
                    Constant.hasEditData = true;
                    MyToast.show(orderBean != null ? "修改成功" : "保存成功");
                    setResult(200, new Intent());
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A type selection is applied only on RESULT_OK with data. An empty name list clears the
        // label, which then fails the required-field check.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            ptypeid = data.getStringExtra("typeids");
            String typeNames = data.getStringExtra("typeNames");
            pTypeName.setText(TextUtils.isEmpty(typeNames) ? "" : typeNames);
        }
        // A return from the allot screen finishes this screen when data is present, and hasAdded
        // forces the same outcome whatever comes back.
        if ((data != null && requestCode == 200) || hasAdded) {
            setResult(200, new Intent());
            finish();
        }
    }

}
