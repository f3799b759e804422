/*
 * Shows the user's profile details and offers logout. onCreate binds the views, then requests
 * getPuserInfo and fills avatar, name, phone and a row of tags built from the comma-separated type
 * names. onResume rewrites the name from SharedPreferences, so the cached name shows until the
 * request returns. Logout asks for confirmation and calls loginOut; on success or failure alike it
 * clears the saved token, closes all activities through App and opens LoginActivity.
 */
package com.evvania.rc.cport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gt.view.FlowLayout;
import com.evvania.rc.App;
import com.evvania.rc.R;
import com.evvania.rc.bean.UserBean;
import com.evvania.rc.commonactivity.BaseActivity;
import com.evvania.rc.commonactivity.LoginActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.ImagesUtil;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.CustomAlertDialog;
import com.evvania.rc.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 */
public class CuserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.bn)
    TextView bn;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.fl_flow)
    FlowLayout fl_flow;
    /**
     * Field map used only by logout; onCreate builds its own local map with the same name.
     */
    private Map<String, Object> param = new HashMap<>();
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuser_info);
        ButterKnife.bind(this);
        // tvTitle comes from BaseActivity.
        tvTitle.setText("个人信息");
        // Kept for setMarks, which inflates one tag view per name.
        inflater=LayoutInflater.from(this);

        //网络请求获取信息
        Map<String, Object> param = new HashMap<>();
        param.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        NetworkRequestUtils.getInstance().simpleNetworkRequest("getPuserInfo", param, new MyCallback<BaseRes<UserBean>>() {
            @Override
            public void loadingDataSuccess(BaseRes<UserBean> data) {
                // Hides the shared progress dialog before filling the views.
                CustomProgressDialog.getInstance().dismiss();
                final UserBean result = data.getResult();
                if (result != null) {
                    ImagesUtil.displayCircleImage(result.getAvatar(), ivAvatar);
                    tvUsername.setText(result.getUsername());
                    tvMobile.setText(result.getUsertel());
                    //设置标签
                    setMarks(result.getPtypenames());
                }
            }

            @Override
            public void loadingDataError(Throwable throwable) {
                super.loadingDataError(throwable);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on each return to this screen, so a name saved to
        // SharedPreferences elsewhere shows without a new request.
        tvUsername.setText(SharedPreferencesUtil.getSpVal("username"));
    }

    @OnClick(R.id.bn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn:
                new CustomAlertDialog(CuserInfoActivity.this).builder()
                        .setMsg("确定退出登录吗？")
                        .setMsgGravity(Gravity.CENTER)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                param.clear();
                                param.put("userid", SharedPreferencesUtil.getSpVal("userid"));
                                NetworkRequestUtils.getInstance().simpleNetworkRequest("loginOut", param, -1, new MyCallback<BaseRes>() {
                                    @Override
                                    public void loadingDataSuccess(BaseRes data) {
                                        // Clearing the token before closing the activities means
                                        // the login screen starts with no saved session.
                                        SharedPreferencesUtil.changeSp("token", "");
                                        App.getInstance().removeAllActivity();
                                        startActivity(new Intent(CuserInfoActivity.this, LoginActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void loadingDataError(Throwable throwable) {
                                        super.loadingDataError(throwable);
                                        // Failure takes the same path as success, so the user is
                                        // logged out on the device even when the server cannot be
                                        // reached.
                                        SharedPreferencesUtil.changeSp("token", "");
                                        App.getInstance().removeAllActivity();
                                        startActivity(new Intent(CuserInfoActivity.this, LoginActivity.class));
                                        finish();
                                    }
                                });

                            }
                        })
                        .setCancelByActivity(false)
                        .show();
                break;
        }
    }
    /**
     * 设置标签
     */
    private void setMarks(String typeNames) {
        // Null or empty input adds no tags. Input "a,b" adds two tag views; they are appended to
        // whatever fl_flow already holds.
        if(!TextUtils.isEmpty(typeNames)){
            for (String name:typeNames.split(",")){
                // With a null parent, the root layout params from the item XML are not applied.
                View view = inflater.inflate(R.layout.item_flow, null);
                TextView tv_type=view.findViewById(R.id.tv_type);
                tv_type.setText(name);
                fl_flow.addView(view);
            }
        }
    }
}
