/*
 * Thin wrappers that read and write single string, int and boolean values in SharedPreferences
 * through the App instance. Every overload without a file name uses the file "sp", where
 * OtherUtils and UserUtils also look up "deviceid", "usertype" and ORDER_TOKEN. Writes use commit,
 * so the value is stored before the method returns, and files are opened with MODE_MULTI_PROCESS.
 */
package com.evvania.rc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvania.rc.App;

public class SharedPreferencesUtil {
    /**
     * Key names for stored values; ORDER_TOKEN is read back by OtherUtils.getQiniuToken.
     */
    public static final String USER_TOKEN = "user_token";

    //显示接口
    public static final String SHOWLOG="show_log";
    // 七牛
    public static final String ORDER_TOKEN = "order_token";


    public static void changeSp(String key, String val) {
        changeSp("sp", key, val);
    }

    public static void changeSp(String spName, String key, String val) {
        // The boolean result of commit is not passed back to the caller.
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static void changeIntSp(String key, int val) {
        changeIntSp("sp", key, val);
    }

    public static void changeIntSp(String spName, String key, int val) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public static void changeBooleanSp(String key, boolean val) {
        changeBooleanSp("sp", key, val);
    }

    public static void changeBooleanSp(String spName, String key, boolean val) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    public static String getSpVal(String key) {
        return getSpVals("sp", key);
    }

    public static String getSpVals(String spName, String key) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
        // A missing key gives null; use the overload with def for another fallback.
        return sp.getString(key, null);
    }

    public static String getSpVal(String key, String def) {
        return getSpVals("sp", key, def);
    }

    public static String getSpVals(String spName, String key, String def) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
        return sp.getString(key, def);
    }

    public static int getIntSpVal(String key) {
        return getIntSpVal("sp", key);
    }

    public static int getIntSpVal(String spName, String key) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
        // A missing int key reads as 0, so a stored 0 and an absent key look the same.
        return sp.getInt(key, 0);
    }

    public static boolean getBooleanSpVal(String key) {
        return getBooleanSpVal("sp", key);
    }

    public static boolean getBooleanSpVal(String spName, String key) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
        // A missing boolean key reads as false.
        return sp.getBoolean(key, false);
    }

    public static boolean getBooleanSpVal(String key, boolean def) {
        return getBooleanSpVal("sp", key,def);
    }

    public static boolean getBooleanSpVal(String spName, String key, boolean def) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(key, def);
    }
}
