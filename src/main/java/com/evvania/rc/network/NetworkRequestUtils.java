/*
 * Finds an OpenApiService method by name through reflection, calls it with an optional parameter
 * map, and subscribes to the Observable it returns. The overloads fill in defaults, such as
 * expected code 20 and dismissing the loading dialog, or first parse the parameters from JSON; all
 * of them end in the five-argument method. Results reach a MyCallback: a BaseRes whose code
 * differs from the expected one becomes an error whose message puts the server text after '#'. A
 * static counter tracks requests in flight so that RestDataSource.unsubscribe runs only once none
 * remain.
 */
package com.evvania.rc.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.evvania.rc.App;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.view.CustomProgressDialog;
import com.evvania.rc.view.MyToast;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * retrofit 请求封装，按方法名反射调用 OpenApiService
 */

public class NetworkRequestUtils<T> {
    /**
     * Shared by all instances and counts requests in flight. onCompleted and onError decrement it,
     * and RestDataSource.unsubscribe runs when it drops back to 0.
     */
    private static int count = 0;

    /**
     * Returns a new instance on each call; instances hold no state of their own, only the static
     * counter is shared.
     */
    public static NetworkRequestUtils getInstance() {
        return new NetworkRequestUtils<Map<String, Object>>();
    }


    /**
     * Passes a null map, so the lookup below looks for the service method that takes no
     * parameters.
     */
    public void simpleNetworkRequest(final String methodName, final MyCallback listener) {
        simpleNetworkRequest(methodName, (Map<String, Object>) null, listener);
    }

    /**
     * A null or empty JSON string parses to a null map, so the no-argument service method is
     * called. Whole JSON numbers are read as Long and the others as Double, e.g. {"page":1} sends
     * page=1.
     */
    public void simpleNetworkRequest(final String methodName, String jsonParams, final MyCallback listener) {
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> params = gson.fromJson(jsonParams, type);
        simpleNetworkRequest(methodName, params, listener);
    }

    /**
     * Parses JSON the same way as the three-argument overload, but the caller chooses the expected
     * code instead of 20.
     */
    public void simpleNetworkRequest(final String methodName, String jsonParams, int desiredResult, final MyCallback listener) {
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> params = gson.fromJson(jsonParams, type);
        simpleNetworkRequest(methodName, params, desiredResult, listener);
    }

    /**
     * isShowNetLoading only decides whether CustomProgressDialog is dismissed when the call ends;
     * nothing in this class shows the dialog.
     */
    public void simpleNetworkRequest(final String methodName, String jsonParams, boolean isShowNetLoading, final MyCallback listener) {
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> params = gson.fromJson(jsonParams, type);
        simpleNetworkRequest(methodName, params, isShowNetLoading, listener);
    }

    /**
     * Treats 20 as the BaseRes code that counts as success.
     */
    public void simpleNetworkRequest(final String methodName, final Map<String, Object> params, final MyCallback listener) {
        simpleNetworkRequest(methodName, params, 20, listener);
    }

    public void simpleNetworkRequest(final String methodName, final Map<String, Object> params, boolean isShowNetLoading, final MyCallback listener) {
        simpleNetworkRequest(methodName, params, 20, isShowNetLoading, listener);
    }

    /**
     * This overload always dismisses the loading dialog when a result or an error arrives.
     */
    public void simpleNetworkRequest(final String methodName, final Map<String, Object> params, final int desiredResult, final MyCallback listener) {
        simpleNetworkRequest(methodName, params, desiredResult, true, listener);
    }

    //最终版本
    public void simpleNetworkRequest(final String methodName, final Map<String, Object> params, final int desiredResult, boolean isShowLoading, final MyCallback listener) {
        if (OtherUtils.isNetworkOpen()) {//有网络
            // Incremented before the lookup, so every later path must decrement it exactly once:
            // onCompleted, onError, or the catch below.
            count++;
            Log.e("count start==", count + "");
            OpenApiService dataSource = RestDataSource.getInstance().getApiService();
            try {
                Method method;
                if (params == null) {//只写了方法名就行
                    // methodName must exactly match an OpenApiService method: one with no
                    // parameters when params is null, otherwise one taking a single Map. Any other
                    // name or signature ends in the catch below, and the listener gets
                    // loadingDataError.
                    method = dataSource.getClass().getDeclaredMethod(methodName);
                } else {//源码中Map<String, Object>
                    // The declared parameter type must be Map itself; a service method declared
                    // with a narrower map type is not found, and the call lands in the catch
                    // below.
                    method = dataSource.getClass().getDeclaredMethod(methodName, Map.class);
                }

                Observable<T> observable;
                if (params == null) {
                    // If the method does not return an Observable, the cast throws
                    // ClassCastException. If the method itself throws, invoke wraps that in
                    // InvocationTargetException. The catch below handles both.
                    observable = (Observable<T>) method.invoke(dataSource);
                } else {
                    observable = (Observable<T>) method.invoke(dataSource, params);
                }
                // The request runs on the io scheduler; all callbacks below run on the Android
                // main thread.
                //开始订阅
                Subscription subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        count--;
                        Log.e("count end  ==", count + "");
                        // RestDataSource.unsubscribe waits until no request started through this
                        // class is still counted.
                        if (count == 0) {
                            RestDataSource.unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        count--;
                        if (count == 0) {
                            RestDataSource.unsubscribe();
                        }
                        if (isShowLoading) {
                            CustomProgressDialog.getInstance().dismiss();
                        }

                        if (listener != null) {
                            // The message gets the method name as a prefix, for example
                            // "getPuserInfo --> url #text" after an ExceptionInterceptor failure.
                            // MyCallback then shows only the text after '#'.
                            listener.loadingDataError(new Error(methodName + " --> " + e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        try {
                            // Any delivered result clears the interceptor's failure count, even
                            // one that is later reported as an error.
                            ExceptionInterceptor.count.set(0);
                            if (isShowLoading) {
                                CustomProgressDialog.getInstance().dismiss();
                            }

                            // With desiredResult 20 and a BaseRes of code 20, the listener gets
                            // loadingDataSuccess. With code -1, loadingDataError gets the BaseRes,
                            // which MyCallback treats as logged out. A desiredResult of 0 or less,
                            // or a result that is not a BaseRes (such as updateToken's String),
                            // always counts as success.
                            if (desiredResult > 0 && t instanceof BaseRes) {
                                BaseRes baseRes = (BaseRes) t;
                                if (baseRes.getCode() == desiredResult) {
                                    if (listener != null) {
                                        listener.loadingDataSuccess(t);
                                    }
                                } else {
                                    if (listener != null) {
                                        // The '#' before the server message lets MyCallback show
                                        // only that message.
                                        listener.loadingDataError(t, new Error(methodName + " --> #" + baseRes.getMessage()));
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.loadingDataSuccess(t);
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions thrown by the listener's callbacks stop here instead of
                            // reaching onError; they are printed and sent through uploadErrorLogs.
                            e.printStackTrace();
                            //上传错误日志
                            App.getInstance().uploadErrorLogs(e.toString());
                        }
                    }
                });
                // Registered with RestDataSource so that its unsubscribe can release this
                // subscription later.
                RestDataSource.add(subscription);
            } catch (Exception e) {
                // Reached when lookup, invoke or subscribe fails, for example with
                // NoSuchMethodException for an unknown name. No onCompleted or onError follows, so
                // the count is undone here.
                count--;
                e.printStackTrace();
                //上传错误日志
                App.getInstance().uploadErrorLogs(methodName + "==>" + e.toString());
                if (listener != null) {
                    listener.loadingDataError(new Error(methodName + " --> " + e));
                }
            }
        } else {
            App.setInfoMsg(methodName + " --> 没有网络");
            MyToast.show("当前网络状况异常，请检查您的设置");

            if (isShowLoading) {
                CustomProgressDialog.getInstance().dismiss();
            }
            if (listener != null) {
                // Offline calls invoke only finalCallBack, so a listener that overrides
                // loadingDataError hears nothing for them.
                listener.finalCallBack();
            }
        }
    }
}
