/*
 * Reads each response body as text without using it up and tries to parse it as BaseRes JSON. The
 * response is always returned unchanged: when the charset is unsupported, when the body is known
 * to be empty, when parsing fails and on success alike. Only the body's buffered bytes are read,
 * so later consumers still see the full body.
 */
package com.evvania.rc.network;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * 拦截页面是否失效
 */

public class LoginInterceptor implements Interceptor {
    Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // Takes the charset from the Content-Type header and falls back to UTF-8 when none
                // is declared.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                return response;
            }
        }
        long contentLength = responseBody.contentLength();
        // contentLength is -1 when the length is unknown, so such bodies are read as well; only a
        // body known to be empty is skipped.
        if (contentLength != 0) {
            // Loads the whole body into the buffer, then reads from a clone of it so the body
            // stays unread for whoever consumes the response later.
            source.request(Long.MAX_VALUE);
            String body = source.buffer().clone().readString(charset);//获取xml 或者json 内容
            try {
                // Gson throws on malformed JSON, for example an HTML error page; the catch below
                // then returns the response untouched.
                BaseRes baseRes = new Gson().fromJson(body, BaseRes.class);
                if (baseRes != null) {
                    baseRes.getCode();
                }
            } catch (Exception e) {
                return response;
            }
        }
        return response;
    }
}
