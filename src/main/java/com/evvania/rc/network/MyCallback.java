/*
 * Base callback for requests made through NetworkRequestUtils. Subclasses must implement
 * loadingDataSuccess, and the default error and empty hooks end in finalCallBack, which dismisses
 * the shared progress dialog. loadingDataError also shows the error text as a toast. When the
 * server's BaseRes carries code -1, it clears the stored token and userid and starts
 * LoginActivity.
 */
package com.evvania.rc.network;

import android.content.Intent;
import android.util.Log;

import com.evvania.rc.App;
import com.evvania.rc.commonactivity.LoginActivity;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.CustomProgressDialog;
import com.evvania.rc.view.MyToast;

/**
 * retrofit 请求回调
 */

public abstract class MyCallback<T> {
    //加载数据成功
    public abstract void loadingDataSuccess(T t);

    //加载数据失败
    public void loadingDataError(Throwable throwable) {
        // Used when there is no response object, so the code -1 login check below never runs on
        // this path.
        loadingDataError(null, throwable);
    }

    //加载数据失败
    public void loadingDataError(T t, Throwable throwable) {
        finalCallBack();

        Log.e("loadingDataError", throwable.getMessage());
        App.setInfoMsg(throwable.getMessage());
        // The message must not be null here. Only the part between the first and second '#' is
        // shown; for example, "getPuserInfo --> #expired" shows "expired".
        if (throwable.getMessage().contains("#")) {
            MyToast.show(throwable.getMessage().split("\\#", -1)[1]);
        } else {
            MyToast.show(throwable.getMessage());
        }

        if (t != null && t instanceof BaseRes) {
            BaseRes baseRes = ((BaseRes) t);
            // Code -1 is handled this way whatever desiredResult the request used, as long as the
            // BaseRes reached this method.
            if (baseRes.getCode() == -1) {
                //错误码，若用户未登陆,则需要登录,登陆成功后可继续
                SharedPreferencesUtil.changeSp("token", "");//就是没有登录
                SharedPreferencesUtil.changeSp("userid", "");//就是没有登录
                App.getInstance().removeAllActivity();
                App.getInstance().getTopStackActivity()
                        .startActivity(new Intent(App.getInstance().getTopStackActivity(), LoginActivity.class));
            }
        }
    }

    //数据为空
    public void emptyData() {
        finalCallBack();
    }

    //加载数据完成
    public void finalCallBack() {
        CustomProgressDialog.getInstance().dismiss();
    }
}
