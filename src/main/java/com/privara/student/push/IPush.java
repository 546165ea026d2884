package com.privara.student.push;

import android.content.Context;

public interface IPush {

    /**
     * AliPush casts this context to Application and starts registration inside init.
     */
    IPush init(Context context);

    /**
     * 注册回调函数
     * @param callback
     */
    IPush setOnRegisterCallback(OnRegisterCallback callback);

    /**
     * 重新注册
     * <p>
     *     用于注册失败后重试
     * </p>
     *
     * @return
     */
    IPush retryRegister();



    /**
     * AliPush calls these from the push SDK's registration callback, not from the caller's thread.
     */
    interface OnRegisterCallback {
        /**
         * 当推送注册成功
         * @param deviceId
         */
        void onSuccess(String deviceId);

        /**
         * 当推送注册失败
         * @param errorCode
         */
        void onFail(String errorCode);
    }
}
