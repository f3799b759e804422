/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves: device
 * registration. No push server is involved; the stand-in makes the device token itself.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

/**
 * Registers this device for push.
 */
public class XGPushManager {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Answers asynchronously on the main thread, like the real SDK: onSuccess with the device
     * token. The token is made at random on the first registration and kept in the app's
     * SharedPreferences, so it stays the same across starts.
     */
    public static void registerPush(final Context context, final XGIOperateCallback callback) {
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = XGPushConfig.prefs(appContext);
                String token = prefs.getString(XGPushConfig.KEY_TOKEN, "");
                if (token.isEmpty()) {
                    token = newToken();
                    if (!prefs.edit().putString(XGPushConfig.KEY_TOKEN, token).commit()) {
                        XGPushConfig.log("register failed: token not stored");
                        if (callback != null) {
                            callback.onFail(null, -1, "token not stored");
                        }
                        return;
                    }
                }
                XGPushConfig.log("registered, token " + token);
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
            }
        });
    }

    /** 64 hex digits. */
    private static String newToken() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(64);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
