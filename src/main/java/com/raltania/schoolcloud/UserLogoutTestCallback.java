/*
 * Handles the logout response with a Void payload. Only the status code and message are written to
 * the debug log.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;

class UserLogoutTestCallback implements ResponseCallback<Void> {
    /**
     * The activity is stored but never read here.
     */
    final MainActivity activity;

    UserLogoutTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the result of userLogoutTest.
    @Override
    public void responseStatus(int code, String msg, Void responseData) {
        Log.d(MainActivity.TAG, " userLogoutTest-> code:" + code +
                " msg:" + msg);
    }
}
