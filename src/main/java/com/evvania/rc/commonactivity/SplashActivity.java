/*
 * Launch screen that waits 1.5 seconds and then routes the user by the saved session. With no
 * stored token it opens login. Otherwise, when the network is up, it checks the session with a
 * "hasName" request and opens the admin or the ordinary main screen; when offline it clears the
 * session and opens login. Every route finishes this activity.
 */
package com.evvania.rc.commonactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.evvania.rc.App;
import com.evvania.rc.bport.BMainActivity;
import com.evvania.rc.cport.CMainActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // When the app's task already holds other activities and this start came from the launcher
        // icon, finishing here returns the user to that task instead of running the launch flow
        // again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // The Handler is made on the main thread in onCreate, so the routing below runs there
        // after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getSpVal("token"))) {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                } else {
                    // A missing current role is filled from the stored user type before the role
                    // test below reads it.
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getSpVal("currentUserType"))) {
                        SharedPreferencesUtil.changeSp("currentUserType", SharedPreferencesUtil.getSpVal("usertype"));
                    }
                    if (OtherUtils.isNetworkOpen()) {
                        //校验token
                        Map<String, Object> param = new HashMap<>();
                        param.put("userid", SharedPreferencesUtil.getSpVal("userid"));
                        NetworkRequestUtils.getInstance().simpleNetworkRequest("hasName", param, -1, new MyCallback<BaseRes>() {
                            @Override
                            public void loadingDataSuccess(BaseRes res) {
                                // A code of -100 sends the user back to login; any other code
                                // counts as a valid session, and the stored role picks the main
                                // screen.
                                if (res.getCode() == -100) {
                                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                } else {
                                    if (UserUtils.isAdmin(SharedPreferencesUtil.getSpVal("currentUserType"))) {
                                        startActivity(new Intent(SplashActivity.this, BMainActivity.class));
                                    } else {
                                        startActivity(new Intent(SplashActivity.this, CMainActivity.class));
                                    }
                                }
                                finish();
                            }

                            @Override
                            public void loadingDataError(Throwable ex) {
                                // A failed check is treated like a rejected session.
                                super.loadingDataError(ex);
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finish();
                            }
                        });
                    } else {
                        //断网before登录
                        SharedPreferencesUtil.changeSp("token", "");
                        // The token and user id are blanked, so the next launch finds no token and
                        // goes straight to login.
                        SharedPreferencesUtil.changeSp("userid", "");
                        App.getInstance().removeAllActivity();
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                }
            }
        }, 1500);
    }
}
