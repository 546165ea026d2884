/*
 * Handles the password change response, whose Void payload carries nothing. Only the code and
 * message are logged under MainActivity.TAG.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;

class UserModifyPasswordTestCallback implements ResponseCallback<Void> {
    /**
     * This reference is kept for the activity, but this callback does not use it.
     */
    final MainActivity activity;

    UserModifyPasswordTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the result of userModifyPasswordTest.
    @Override
    public void responseStatus(int code, String msg, Void responseData) {
        Log.d(MainActivity.TAG, " userModifyPasswordTest-> code:" + code +
                " msg:" + msg);
    }
}
