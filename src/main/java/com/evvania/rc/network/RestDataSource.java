/*
 * Keeps one lazily built Retrofit service for the whole app, plus one static set of Rx
 * subscriptions. Callers register requests in that set with add and cancel them all together with
 * unsubscribe. The set does not depend on the instance.
 */
package com.evvania.rc.network;

import com.evvania.rc.App;
import com.evvania.rc.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Builds the Retrofit client once; the base URL is the base_url string resource.
 */
public class RestDataSource {
    private static RestDataSource instance;
    /**
     * Static and shared by every caller, so unsubscribe cancels the requests of all screens at
     * once, not only those of the caller.
     */
    private static CompositeSubscription subscriptions = new CompositeSubscription();
    private final OpenApiService apiService;

    /**
     * OkHttp runs these interceptors in the order they are added: cookies, then exceptions, then
     * login.
     */
    private RestDataSource() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new AddCookiesInterceptor())
                .addInterceptor(new ExceptionInterceptor())
                .addInterceptor(new LoginInterceptor())
                .build();
        // Scalars comes before Gson because Retrofit asks converter factories in order, and Gson
        // would also claim String bodies.
        apiService = new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(OpenApiService.class);
    }

    /**
     * Synchronized so two threads calling first at the same time cannot build two clients.
     */
    public static synchronized RestDataSource getInstance() {
        if (instance == null) {
            instance = new RestDataSource();
        }
        return instance;
    }

    public OpenApiService getApiService() {
        return apiService;
    }

    public static void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Cancels the open requests; the set stays usable for later ones.
     */
    public static void unsubscribe() {
        subscriptions.clear();
    }
}
