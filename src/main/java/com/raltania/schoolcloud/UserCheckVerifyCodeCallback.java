/*
 * Handles the verify code check response. With a Void payload there is no data, so only the status
 * code and message are logged.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;

class UserCheckVerifyCodeCallback implements ResponseCallback<Void> {
    /**
     * The activity is stored but never read here.
     */
    final MainActivity activity;

    UserCheckVerifyCodeCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the result of userCheckVerifyCode.
    @Override
    public void responseStatus(int code, String msg, Void responseData) {

        Log.d(MainActivity.TAG, " userCheckVerifyCode-> code:" + code +
                " msg:" + msg);
    }
}
