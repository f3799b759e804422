/*
 * Application subclass that keeps a static handle to itself, tracks live BaseActivity screens and
 * the current top one, and registers for push messages at start-up. setInfoMsg appends timestamped
 * messages to a shared static log string and to logcat. When storage permission is granted through
 * the top activity, it also appends each message to a file. It then mirrors the whole log into
 * that activity's info TextView, scrolled to the bottom. onCreate must run before the activity
 * list or the static instance is used.
 */
package com.evvania.rc;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.gt.utils.PermissionUtils;
import com.evvania.rc.commonactivity.BaseActivity;
import com.evvania.rc.utils.FileUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class App extends Application {
    /**
     * Set only in onCreate, so getInstance and getContextObject return null before then.
     */
    private static App INSTANCE;
    /**
     * Holds each registered activity once; removeAllActivity finishes them without clearing this
     * list itself.
     */
    private List<BaseActivity> allScreen;

    public static Context getContextObject() {
        return INSTANCE;
    }

    /**
     * Every call makes this the top activity, but the list keeps each instance only once, until
     * removeActivity drops it when it is destroyed.
     */
    public void addActivity(BaseActivity topStackActivity) {
        App.topStackActivity = topStackActivity;
        if (!allScreen.contains(topStackActivity)) {
            allScreen.add(topStackActivity);
        }
    }

    public void removeActivity(BaseActivity activity) {
        allScreen.remove(activity);
    }

    public void removeAllActivity() {
        for (BaseActivity activity : allScreen) {
            activity.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        allScreen = new ArrayList<>();
        initXgPush();
    }

    /**
     * Static, so setInfoMsg can reach it; it is replaced by addActivity or setTopStackActivity.
     */
    private static BaseActivity topStackActivity;

    public static String logMsg = "";

    public void uploadErrorLogs(String errorLog) {

    }

    public static void setInfoMsg(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // The size check runs before appending, so the log is reset only after reaching 30000
            // characters and can exceed that by one message.
            if (logMsg.length() >= 30000) {
                logMsg = "";
            }
            // The file write happens only through the grant callback, so nothing is written
            // without a live top activity.
            if (topStackActivity != null && !topStackActivity.isFinishing()) {
                PermissionUtils.requestPermission(topStackActivity, PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int... requestCode) {
                        FileUtils.writeFileToSD(msg, "log", true);
                    }
                });
            }
            Log.e("InfoMsg", msg);
            logMsg += "【 " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " 】 ===>   " + msg + "\n";
        }
        // Also reached for an empty message, which then just redraws the existing log in the info
        // view.
        if (null == topStackActivity || topStackActivity.isFinishing()) {
            return;
        }
        // TextView changes must happen on the UI thread, so callers of setInfoMsg need not be on
        // it.
        topStackActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final TextView tvInfo = topStackActivity.getTvInfo();
                if (null == tvInfo) {
                    return;
                }
                tvInfo.setText(logMsg);
                // Posting defers the scroll until the new text has been laid out, so the line
                // count reflects it.
                tvInfo.post(new Runnable() {
                    @Override
                    public void run() {
                        // Estimates text height; e.g. 50 lines of 40 px give 2000, and in a 600 px
                        // view the scroll goes to 2000 - 600 + 100 = 1500.
                        int height = tvInfo.getLineCount() * tvInfo.getLineHeight();
                        if (height > tvInfo.getHeight()) {
                            tvInfo.scrollTo(0, height - tvInfo.getHeight() + 100);
                        } else {
                            tvInfo.scrollTo(0, 0);
                        }
                    }
                });
            }
        });

    }

    public static App getInstance() {
        return INSTANCE;
    }

    public void setTopStackActivity(BaseActivity topStackActivity) {
        App.topStackActivity = topStackActivity;
    }

    public BaseActivity getTopStackActivity() {
        return topStackActivity;
    }

    private void initXgPush() {
        // 开启信鸽的日志输出，线上版本不建议调用
        XGPushConfig.enableDebug(this, true);
        XGPushConfig.getToken(this);
        //其他推送设置
        //开启第三方推送
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        //显示厂商通道日志
        XGPushConfig.setHuaweiDebug(true);
        //设置小米通道的 appId 和 appKey
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MIPUSH_APP_KEY");
        //配置魅族 AppId AppKey
        XGPushConfig.setMzPushAppId(this, "YOUR_MZPUSH_APP_ID");
        XGPushConfig.setMzPushAppKey(this, "YOUR_MZPUSH_APP_KEY");
        // The registration result is only logged: success logs the returned data as the device
        // token, failure logs the error code and message.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }
}
