/*
 * Adds the same headers to every outgoing OkHttp request: the app version code, a fixed device
 * value of "4", and the Cookie, token and sme values read from shared preferences each time a
 * request is made.
 */
package com.evvania.rc.network;

import android.text.TextUtils;

import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description:添加cookie拦截器
 */

public class AddCookiesInterceptor implements Interceptor {

    public AddCookiesInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        //向请求头中添加Cookie
        String cookie = SharedPreferencesUtil.getSpVal("Cookie");
        String token = SharedPreferencesUtil.getSpVal("token");
        String sme = SharedPreferencesUtil.getSpVal("sme");
        builder.addHeader("version",OtherUtils.getVersionInfo().versionCode+"");//加入版本号
        // A missing or empty stored value still sends the header, with an empty string. addHeader
        // appends, so a header already on the request is kept beside this one.
        builder.addHeader("Cookie",TextUtils.isEmpty(cookie)?"":cookie);
        builder.addHeader("token",TextUtils.isEmpty(token)?"":token);
        builder.addHeader("sme",TextUtils.isEmpty(sme)?"":sme);
        builder.addHeader("device", "4");//设备信息
        return chain.proceed(builder.build());
    }
}
