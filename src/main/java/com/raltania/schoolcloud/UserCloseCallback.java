/*
 * Handles the user close response. It logs only the code and message, and the returned SLUser is
 * not read or stored on the activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

class UserCloseCallback implements ResponseCallback<SLUser> {
    /**
     * This reference is kept for the activity, but nothing uses it.
     */
    final MainActivity activity;

    UserCloseCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the result of userClose.
    @Override
    public void responseStatus(int code, String msg, SLUser slUser) {
        Log.d(MainActivity.TAG, " userClose"
                + "-> code:" + code
                + " msg:" + msg);
    }
}
