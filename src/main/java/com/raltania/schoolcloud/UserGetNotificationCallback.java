/*
 * Logs the result code, the message and the notification flag of a notification-fetch response for
 * MainActivity. Nothing is stored on the activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

class UserGetNotificationCallback implements ResponseCallback<SLUser> {

    UserGetNotificationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLUser data) {
        Log.d(MainActivity.TAG, " userGetNotification-> code:" + code + " msg:" + msg);

        // isNotification is read whatever the code is, so data must be non-null even when the
        // request failed.
        SLUser slUser = data;
        Log.d(MainActivity.TAG, " userGetNotification-> isNotification:" + slUser.isNotification());
    }

    final MainActivity activity;
}
