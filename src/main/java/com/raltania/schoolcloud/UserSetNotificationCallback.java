/*
 * Logs the code, the message and the resulting notification flag of a notification-setting update.
 * MainActivity's state is not touched.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

class UserSetNotificationCallback implements ResponseCallback<SLUser> {

    UserSetNotificationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLUser data) {
        Log.d(MainActivity.TAG, " userSetNotification-> code:" + code + " msg:" + msg);

        SLUser slUser = data;
        // The flag is read without checking the code, so a failed update still needs a non-null
        // SLUser.
        Log.d(MainActivity.TAG, " userSetNotification-> isNotification:" + slUser.isNotification());
    }

    final MainActivity activity;
}
