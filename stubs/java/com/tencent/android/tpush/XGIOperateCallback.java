/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves: the
 * callback that XGPushManager.registerPush answers on.
 */
package com.tencent.android.tpush;

/**
 * Answer to a push operation; both methods are called on the main thread.
 */
public interface XGIOperateCallback {

    /**
     * @param data the device token for a registration
     * @param flag 0
     */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
