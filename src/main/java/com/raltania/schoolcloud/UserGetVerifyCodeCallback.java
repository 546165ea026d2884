/*
 * Logs the code and message of a verify-code request. The response carries no data (Void), so
 * nothing reaches MainActivity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;

class UserGetVerifyCodeCallback implements ResponseCallback<Void> {

    UserGetVerifyCodeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, Void data) {
        Log.d(MainActivity.TAG, " userGetVerifyCode-> code:" + code + " msg:" + msg);
    }

    final MainActivity activity;
}
