/*
 * Handles the forgotten password response, which carries a Void payload. Only the status code and
 * message go to the debug log.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;

class UserForgetPasswordCallback implements ResponseCallback<Void> {
    /**
     * The activity is stored but this callback never reads it.
     */
    final MainActivity activity;

    UserForgetPasswordCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the result of userForgetPassword.
    @Override
    public void responseStatus(int code, String msg, Void responseData) {
        Log.d(MainActivity.TAG, " userForgetPassword-> code:" + code +
                " msg:" + msg);
    }
}
