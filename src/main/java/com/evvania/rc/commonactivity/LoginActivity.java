/*
 * Drives an SMS-code login. The first button sends the phone number to "sendSmsCode". On success a
 * Timer thread posts a countdown to CodeHandler, which updates the button on the main thread and
 * stops the timer at zero. The second button sends the phone number, SMS code, device id, version
 * code and push token to "loginNow". On success it writes the returned user fields to shared
 * preferences. It then opens NameActivity when the username is empty, or otherwise the B or C main
 * screen chosen from "currentUserType".
 */
package com.evvania.rc.commonactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gt.view.AntiShake;
import com.tencent.android.tpush.XGPushConfig;
import com.evvania.rc.App;
import com.evvania.rc.R;
import com.evvania.rc.bean.LoginBean;
import com.evvania.rc.bport.BMainActivity;
import com.evvania.rc.cport.CMainActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.utils.UserUtils;
import com.evvania.rc.view.MyToast;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_smscode)
    EditText et_smscode;
    @BindView(R.id.tv_getsmscode)
    TextView tv_getsmscode;
    @BindView(R.id.tv_login)
    TextView tv_login;
    /**
     * Created when the activity is constructed, on the main thread, so it handles the Timer
     * thread's messages on the main thread, where the button can be changed safely.
     */
    private CodeHandler mCodeHandler = new CodeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar colour needs API 21 (Lollipop) or later, so older devices keep
        // their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
        }
        setContentView(R.layout.act_login);
        hideBar();

        // Pre-fills the number saved as "usertel" by an earlier successful login, so a returning
        // user only needs a new code.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getSpVal("usertel"))) {
            et_mobile.setText(SharedPreferencesUtil.getSpVal("usertel"));
        }
    }

    @OnClick({R.id.tv_getsmscode, R.id.tv_login})
    public void onClick(View v) {
        if (AntiShake.check(v.getId())) {    //判断是否多次点击
            return;
        }
        switch (v.getId()) {
            case R.id.tv_getsmscode:
                // Only emptiness and an exact length of 11 characters are checked, not the
                // content, so "abcdefghijk" passes to the server.
                if (TextUtils.isEmpty(et_mobile.getText().toString())) {
                    MyToast.showLong("请输入手机号");
                    return;
                } else if (et_mobile.getText().toString().length() != 11) {
                    MyToast.showLong("您输入的手机号码有误，请重新输入");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("action", "SMS_LOGIN");
                map.put("mobile", et_mobile.getText().toString());
                NetworkRequestUtils.getInstance().simpleNetworkRequest("sendSmsCode", map, new MyCallback<BaseRes<String>>() {
                    @Override
                    public void loadingDataSuccess(BaseRes<String> res) {
                        // The button is disabled only after the server accepts the request, so
                        // after a failed send it can be tapped again right away.
                        tv_getsmscode.setEnabled(false);
                        MyToast.showLong(res.getMessage());
                        // The first run comes after 1 s, then one run per second while i counts
                        // down from 60. For example, the message 60 ("60s") arrives at 1 s, 1
                        // ("1s") at 60 s, and 0 at 61 s restores the button.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            int i = 60;

                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = i--;
                                // The timer travels in the message so the handler can cancel it
                                // when the count reaches zero.
                                msg.obj = timer;
                                if (mCodeHandler != null) {
                                    mCodeHandler.sendMessage(msg);
                                }
                            }
                        }, 1000, 1000);
                    }

                    @Override
                    public void loadingDataError(Throwable e) {
                        super.loadingDataError(e);
                    }
                });
                break;
            case R.id.tv_login:
                // Same phone checks as the send-code branch, plus an SMS code of exactly 6
                // characters, before any request is made.
                if (TextUtils.isEmpty(et_mobile.getText().toString())) {
                    MyToast.show("请输入手机号");
                    return;
                } else if (et_mobile.getText().toString().length() != 11) {
                    MyToast.show("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_smscode.getText().toString())) {
                    MyToast.show("请输入验证码");
                    return;
                } else if (et_smscode.getText().toString().length() != 6) {
                    MyToast.show("您输入的验证码错误，请重新输入");
                    return;
                }
                Map<String, Object> loginMap = new HashMap<>();
                // The device id is the platform's ANDROID_ID, read through the application context
                // rather than this activity.
                loginMap.put("deviceid", android.provider.Settings.Secure.getString(App.getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));//设备id
                loginMap.put("fromdevice", 2);
                loginMap.put("versioncode", OtherUtils.getVersionInfo().versionCode + "");
                String pushToken = XGPushConfig.getToken(App.getInstance());
                // A missing push token is sent as an empty string, so the key is still present in
                // the request.
                if (TextUtils.isEmpty(pushToken)) {
                    pushToken = "";
                }
                loginMap.put("pushtoken", pushToken);
                loginMap.put("mobile", et_mobile.getText().toString());
                loginMap.put("smscode", et_smscode.getText().toString());
                NetworkRequestUtils.getInstance().simpleNetworkRequest("loginNow", loginMap, new MyCallback<BaseRes<LoginBean>>() {
                    @Override
                    public void loadingDataSuccess(BaseRes<LoginBean> res) {
                        // Persists the token and the returned user fields. Later screens read them
                        // back by these keys, for example NameActivity reads "userid".
                        SharedPreferencesUtil.changeSp("token", res.getToken());
                        SharedPreferencesUtil.changeSp("usertel", res.getResult().getUsertel());//usertel--登录名称
                        SharedPreferencesUtil.changeSp("userid", res.getResult().getUserid());

                        SharedPreferencesUtil.changeSp("username", res.getResult().getUsername());//username--账户名称
                        SharedPreferencesUtil.changeSp("avatar", res.getResult().getAvatar());//avatar--头像
                        SharedPreferencesUtil.changeSp("usertype", res.getResult().getUsertype());//usertype--用户类型
                        // A first login seeds currentUserType from usertype. An admin keeps any
                        // earlier currentUserType, while every other user has it reset to
                        // usertype. For example, with a stored value "X", an admin keeps "X".
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getSpVal("currentUserType"))) {
                            SharedPreferencesUtil.changeSp("currentUserType", SharedPreferencesUtil.getSpVal("usertype"));
                        }
                        if (UserUtils.isAdmin(res.getResult().getUsertype())) {
                        } else {
                            SharedPreferencesUtil.changeSp("currentUserType", SharedPreferencesUtil.getSpVal("usertype"));
                        }
                        // "sme" is stored from the same usertel value as "usertel".
                        SharedPreferencesUtil.changeSp("sme", res.getResult().getUsertel());
                        SharedPreferencesUtil.changeIntSp("p_id", res.getResult().getPid());
                        // An empty username sends the user to NameActivity to enter one. Otherwise
                        // currentUserType picks the B or C main screen. Both paths finish this
                        // screen so Back does not return to login.
                        if (TextUtils.isEmpty(res.getResult().getUsername())) {
                            startActivity(new Intent(LoginActivity.this, NameActivity.class));
                            finish();
                        } else {
                            if (UserUtils.isAdmin(SharedPreferencesUtil.getSpVal("currentUserType"))) {
                                startActivity(new Intent(LoginActivity.this, BMainActivity.class));
                            } else {
                                startActivity(new Intent(LoginActivity.this, CMainActivity.class));
                            }
                            finish();
                        }
                    }

                    @Override
                    public void loadingDataError(Throwable e) {
                        super.loadingDataError(e);
                    }
                });
                break;
        }
    }

    /**
     * Static, and holds the activity only through a SoftReference, so messages still queued do not
     * keep a strong reference to the screen.
     */
    public static class CodeHandler extends Handler {
        SoftReference<LoginActivity> reference;
        LoginActivity activity;

        public CodeHandler(LoginActivity activity) {
            reference = new SoftReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is re-read for every message, so the activity is looked up fresh for
            // each tick.
            activity = reference.get();
            // A positive count shows "<n>s" and blocks clicks. A count of zero or below restores
            // the label, re-enables the button and cancels the timer carried in obj.
            if (msg.what > 0) {
                if (activity.tv_getsmscode != null) {
                    activity.tv_getsmscode.setText(msg.what + "s");
                    activity.tv_getsmscode.setClickable(false);
                }
            } else {
                if (activity.tv_getsmscode != null) {
                    activity.tv_getsmscode.setText("重新获取");
                    activity.tv_getsmscode.setClickable(true);
                    activity.tv_getsmscode.setEnabled(true);
                }
                if (msg.obj != null) {
                    ((Timer) msg.obj).cancel();
                }
            }
        }
    }

}
