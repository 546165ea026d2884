/*
 * Handles the session logout response. It writes the code and message to the debug log and ignores
 * the SLUserSession payload.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUserSession;

class UserSessionLogoutCallback implements ResponseCallback<SLUserSession> {
    /**
     * This reference is kept for the activity, but nothing uses it.
     */
    final MainActivity activity;

    UserSessionLogoutCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the result of userSessionLogout.
    @Override
    public void responseStatus(int code, String msg, SLUserSession slUserSession) {
        Log.d(MainActivity.TAG, " userSessionLogout"
                + "-> code:" + code
                + " msg:" + msg);
    }
}
