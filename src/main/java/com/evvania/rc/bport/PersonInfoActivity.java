/*
 * Shows the signed-in user's avatar, name and mobile number from shared preferences, and lets the
 * user change the avatar or the name, or log out. On create it also fetches two upload tokens and
 * stores them in preferences. Changing the avatar runs permission checks, then a single-photo
 * picker, then an upload whose result is delivered to TaskHandler. TaskHandler shows and stores
 * the new address and sends it to the server. isBusy blocks a second pick until the handler sees
 * success or failure, and the shared param map is cleared before each request that uses it.
 */
package com.evvania.rc.bport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gt.photopicker.SelectModel;
import com.gt.photopicker.intent.PhotoPickerIntent;
import com.gt.utils.PermissionUtils;
import com.evvania.rc.App;
import com.evvania.rc.R;
import com.evvania.rc.bean.QiniuTokenBean;
import com.evvania.rc.commonactivity.BaseActivity;
import com.evvania.rc.commonactivity.LoginActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.Constant;
import com.evvania.rc.utils.ImagesUtil;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.CustomAlertDialog;
import com.evvania.rc.view.CustomProgressDialog;
import com.evvania.rc.view.MyToast;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 */

public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.rl_avatar)
    RelativeLayout rl_avatar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.rl_username)
    RelativeLayout rlUsername;
    @BindView(R.id.bn)
    TextView bn;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    /**
     * Never set or read in this class.
     */
    private String pid;

    /**
     * Request code for the photo picker, matched in onActivityResult.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private Context mContext;

    /**
     * True from the start of an upload until TaskHandler receives a result. Avatar taps read it
     * and the handler writes it.
     */
    private boolean isBusy = false;
    /**
     * Reused by both the logout and the avatar requests, so each one clears it before filling it.
     */
    private Map<String, Object> param = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        tvTitle.setText("个人信息");

        this.mContext = this;

        //个人信息数据加载,用户头像、用户昵称和手机号
        ImagesUtil.displayCircleImage(SharedPreferencesUtil.getSpVal("avatar"), ivAvatar);
        tvUsername.setText(SharedPreferencesUtil.getSpVal("username"));
        tvMobile.setText(SharedPreferencesUtil.getSpVal("usertel"));

        // Stores the reply's first token as order_token and the second as user_token. In debug
        // builds both are also passed to uploadErrorLogs, and a failure is left to the default
        // callback handling.
        NetworkRequestUtils.getInstance().simpleNetworkRequest("getQiniuToken", "", new MyCallback<BaseRes<QiniuTokenBean>>() {
            @Override
            public void loadingDataSuccess(BaseRes<QiniuTokenBean> t) {
                // 保存七牛返回的两个token
                SharedPreferencesUtil.changeSp("order_token", t.getResult().getUptoken1());
                SharedPreferencesUtil.changeSp("user_token", t.getResult().getUptoken2());

                if (Constant.DE_BUG)
                    App.getInstance().uploadErrorLogs("获取时的token :" + t.getResult().getUptoken1() + "\n获取时的token（加密） :" + t.getResult().getUptoken2());

            }

            @Override
            public void loadingDataError(Throwable e) {
                super.loadingDataError(e);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the name again on every resume, so the label matches preferences after another
        // screen has changed it.
        tvUsername.setText(SharedPreferencesUtil.getSpVal("username"));
    }

    @OnClick({R.id.bn, R.id.rl_avatar, R.id.rl_username})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:// 头像
                // While an upload is running, a toast is shown and no picker opens. Otherwise
                // storage read permission is requested first and, only once it is granted, camera
                // permission. After both are granted, the picker opens in single mode with the
                // camera shown and at most one photo, and answers to REQUEST_CAMERA_CODE.
                if (isBusy) {
                    MyToast.show("图片正在上传中，请稍后");
                    return;
                }
                // 申请读取内存卡操作
                PermissionUtils.requestPermission(mContext, PermissionUtils.CODE_READ_EXTERNAL_STORAGE, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int... requestCodes) {
                        //申请相机操作
                        PermissionUtils.requestPermission(mContext, PermissionUtils.CODE_CAMERA, new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(int... requestCodes) {
                                //打开图片选择器
                                PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                                intent.setSelectModel(SelectModel.SINGLE);
                                intent.setShowCarema(true); // 是否显示拍照
                                intent.setMaxTotal(1); // 最多选择照片数量
                                startActivityForResult(intent, REQUEST_CAMERA_CODE);
                            }
                        });
                    }
                });

                break;
            case R.id.rl_username:// 用户名
                // Opens the name editor as type 1 with the current name; its answer comes back
                // under request code 2.
                startActivityForResult(new Intent(this, InputNormalActivity.class).putExtra("type", 1).putExtra("username", SharedPreferencesUtil.getSpVal("username")), 2);
                break;
            case R.id.bn: // 退出登录
                // Asks for confirmation. On yes it sends loginOut with the user id, and on both
                // success and error it clears the stored token, calls removeAllActivity, opens
                // login and finishes. Logout therefore completes locally even when the server call
                // fails.
                new CustomAlertDialog(this).builder().setMsg("确定退出登录吗？").setMsgGravity(Gravity.CENTER).setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        param.clear();
                        param.put("userid", SharedPreferencesUtil.getSpVal("userid"));
                        NetworkRequestUtils.getInstance().simpleNetworkRequest("loginOut", param, -1, new MyCallback<BaseRes>() {
                            @Override
                            public void loadingDataSuccess(BaseRes t) {
                                SharedPreferencesUtil.changeSp("token", "");
                                App.getInstance().removeAllActivity();
                                startActivity(new Intent(PersonInfoActivity.this, LoginActivity.class));
                                finish();
                            }

                            @Override
                            public void loadingDataError(Throwable e) {
                                super.loadingDataError(e);
                                SharedPreferencesUtil.changeSp("token", "");
                                App.getInstance().removeAllActivity();
                                startActivity(new Intent(PersonInfoActivity.this, LoginActivity.class));
                                finish();
                            }
                        });

                    }
                }).setCancelByActivity(false).show();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are handled only with RESULT_OK. A name edit under code 2 is taken only
        // when it returns RESULT_CANCELED with data, so a code 2 result with RESULT_OK falls
        // through the switch unhandled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE://选图块
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    // 判断所选图片是否识别
                    if (list != null) {
                        try {
                            for (String path : list) {
                                File file = new File(path);
                                // A single missing file rejects the whole selection with a toast,
                                // before anything is uploaded.
                                if (!file.exists()) {
                                    MyToast.showLong("您所选图片中含有不能识别的图片，请重新选择");
                                    return;
                                }
                            }

                            // 开启图片上传的进度条
                            CustomProgressDialog.getInstance().show();

                            try {
                                for (String path : list) {
                                    // isBusy is set before each upload call, and with at most one
                                    // photo picked the loop runs once. The file name and token
                                    // come from OtherUtils, and a TaskHandler bound to this screen
                                    // receives the outcome.
                                    isBusy = true;
                                    ImagesUtil.uploadToQiNiu(PersonInfoActivity.this, path, OtherUtils.setFileName(), OtherUtils.getQiniuToken(), new TaskHandler(this));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case REQUEST_PREVIEW_CODE:
                    data.getStringArrayListExtra("preview_result");
                    break;
            }
        } else if (requestCode == 2 && resultCode == RESULT_CANCELED) {    //修改姓名,code=2
            if (data != null) {
                String username = data.getStringExtra("data");
                tvUsername.setText(username);
                SharedPreferencesUtil.changeSp("username", username);
            }
        }
    }

    /**
     * Reaches the screen through a SoftReference that is read again for each message, and stops
     * early when the screen has already been collected.
     */
    public static class TaskHandler extends Handler {
        PersonInfoActivity activity;
        SoftReference<PersonInfoActivity> reference;

        public TaskHandler(PersonInfoActivity activity) {
            reference = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            activity = reference.get();
            // Gone once the screen was left and collected; nothing is left to update.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // 888 means success: element 1 of the String[] in msg.obj is appended to the fixed
                // base address to form the avatar URL. That URL is shown, saved as avatar, then
                // read back and sent by editAvatar together with the user id. isBusy is cleared
                // without waiting for that reply.
                case 888:

                    String extra_url = "https://pic.example/" + ((String[]) msg.obj)[1];

                    // 图片上传成功后显示并保存到本地
                    ImagesUtil.displayCircleImage(extra_url, activity.ivAvatar);
                    SharedPreferencesUtil.changeSp("avatar", extra_url);

                    activity.param.clear();
                    activity.param.put("userid", SharedPreferencesUtil.getSpVal("userid"));
                    activity.param.put("avatar", SharedPreferencesUtil.getSpVal("avatar"));
                    NetworkRequestUtils.getInstance().simpleNetworkRequest("editAvatar", activity.param, -1, new MyCallback<BaseRes>() {
                        @Override
                        public void loadingDataSuccess(BaseRes t) {

                        }

                        @Override
                        public void loadingDataError(Throwable e) {
                            super.loadingDataError(e);
                        }

                    });

                    activity.isBusy = false;

                    Log.e("--h", "上传成功，url=" + extra_url);
                    break;
                // On failure, element 1 is logged, or a generic message when it is null; isBusy is
                // then cleared and a toast is shown.
                case 21://上传失败
                    App.getInstance().uploadErrorLogs(((String[]) msg.obj)[1] == null ? "文件上传失败，未知错误" : ((String[]) msg.obj)[1]);
                    activity.isBusy = false;
                    MyToast.show("上传失败");
                    break;
            }
        }
    }
}
