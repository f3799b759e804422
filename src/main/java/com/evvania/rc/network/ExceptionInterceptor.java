/*
 * Wraps each call so that I/O failures are logged with the request URL, counted, and rethrown with
 * a new message of the form "url #text". A caller that splits the message at '#' can then show
 * only the user-facing text.
 */
package com.evvania.rc.network;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ExceptionInterceptor implements Interceptor {

    /**
     * Counts failed calls since the last delivered result; NetworkRequestUtils.onNext sets it back
     * to 0.
     */
    public static final AtomicInteger count = new AtomicInteger();

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (SocketTimeoutException e) {
            System.err.println(chain.request().url() + "  连接超时，请重试");
            e.printStackTrace();
            count.incrementAndGet();
            throw new SocketTimeoutException(chain.request().url() + " #连接超时，请重试");
        } catch (IOException e) {
            System.err.println(chain.request().url() + "  #网络有点不给力，建议您稍后重试");
            e.printStackTrace();
            count.incrementAndGet();
            throw new IOException(chain.request().url() + " #网络有点不给力，建议您稍后重试");
        } catch (Exception e) {
            System.err.println(chain.request().url());
            e.printStackTrace();
            throw e;
        }
    }
}
