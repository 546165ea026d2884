/*
 * Starts the Alibaba Cloud push SDK, registers this device with it and reports the outcome through
 * an optional callback. init must run first, because it stores the context and the push service
 * that register and retryRegister use. Registration is asynchronous and begins inside init, so a
 * callback set after init may miss a result that has already come back. init also registers the
 * Huawei channel.
 */
package com.privara.student.push;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class AliPush implements IPush {

    private static final String TAG = AliPush.class.getSimpleName();

    private Context context;
    private String deviceId;
    private CloudPushService pushService;
    private OnRegisterCallback onRegisterCallback;
    private boolean isRegisterPushSuccess;

    @Override
    public IPush init(Context ctx) {
        // The application context is stored so that the object does not keep the caller's context.
        this.context = ctx.getApplicationContext(); // getApplicationContext很重要
        Log.e(TAG, "ali push init.");
        PushServiceFactory.init(ctx);
        pushService = PushServiceFactory.getCloudPushService();
        // This is an early read of the id; the success callback replaces it once registration
        // completes.
        deviceId = pushService.getDeviceId();
        register();

        // The cast throws ClassCastException unless the context passed in is the Application
        // itself.
        HuaWeiRegister.register((Application) ctx);
        Log.e(TAG, "ali push init complete.");
        return this;
    }


    private void register() {
        Log.e(TAG, "start register");
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                isRegisterPushSuccess = true;

                //如果在注册回调中getDeviceID可以缓存起来，不必每次都去调用
                String deviceId = pushService.getDeviceId();
                AliPush.this.deviceId = deviceId;
                Log.e(TAG, "register alipush server success, deviceId: " + deviceId);
                if (onRegisterCallback != null) {
                    // A null or empty id counts as a failure and is reported with the error code
                    // "null".
                    if (deviceId == null || deviceId.isEmpty()) {
                        onRegisterCallback.onFail("null");
                    } else {
                        onRegisterCallback.onSuccess(deviceId);
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                isRegisterPushSuccess = false;
                Log.e(TAG, "register alipush server fail, errorcode: " + errorCode + ", errorrMessage: " + errorMessage);

                if (onRegisterCallback != null) {
                    onRegisterCallback.onFail(errorCode);
                }
            }
        });
    }

    @Override
    public IPush setOnRegisterCallback(OnRegisterCallback callback) {
        this.onRegisterCallback = callback;
        return this;
    }

    @Override
    public IPush retryRegister() {
        // Repeats registration with the stored context and push service, so it needs init to have
        // run.
        register();
        return this;
    }

}
