/*
 * Classifies the user by the "usertype" string in the "sp" preference file: "1" and "3" count as
 * admin, only "1" as super admin.
 */
package com.evvania.rc.utils;

import android.text.TextUtils;

public class UserUtils {
    public static boolean isAdmin(){
        return isAdmin(SharedPreferencesUtil.getSpVal("usertype"));
    }

    public static boolean isAdmin(String usertype){
        // TextUtils.equals accepts a null usertype, which gives false.
        return TextUtils.equals(usertype,"1")||TextUtils.equals(usertype,"3");
    }

    public static boolean isSuperAdmin(){
        return isSuperAdmin(SharedPreferencesUtil.getSpVal("usertype"));
    }

    public static boolean isSuperAdmin(String usertype){
        return TextUtils.equals(usertype,"1");
    }

}
