/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves: the push
 * settings the app makes at start, and the device token once registered.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Push settings, and the device token that {@link XGPushManager#registerPush} keeps in the app's
 * SharedPreferences.
 */
public class XGPushConfig {
    static final String TAG = "XGPushStandIn";
    static final String PREFS_NAME = "xg_push_stand_in";
    static final String KEY_TOKEN = "device_token";

    private static boolean debug;

    /**
     * With debug on, the stand-in logs what it is told and what it answers.
     */
    public static void enableDebug(Context context, boolean debugMode) {
        debug = debugMode;
        log("enableDebug " + debugMode);
    }

    /**
     * The device token once this app has registered, else "".
     */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    /**
     * Vendor channels (Huawei, Xiaomi, Meizu) and their keys are only logged: the stand-in has a
     * single channel.
     */
    public static void enableOtherPush(Context context, boolean enable) {
        log("enableOtherPush " + enable);
    }

    public static void setHuaweiDebug(boolean enable) {
        log("setHuaweiDebug " + enable);
    }

    public static void setMiPushAppId(Context context, String appId) {
        log("setMiPushAppId " + appId);
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        log("setMiPushAppKey " + appKey);
    }

    public static void setMzPushAppId(Context context, String appId) {
        log("setMzPushAppId " + appId);
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        log("setMzPushAppKey " + appKey);
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
