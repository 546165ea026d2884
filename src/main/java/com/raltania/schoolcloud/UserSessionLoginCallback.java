/*
 * Handles the session login response. It logs only the code and message, and the SLUserSession
 * payload is never read or stored.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUserSession;

class UserSessionLoginCallback implements ResponseCallback<SLUserSession> {
    /**
     * The activity is stored but never read by this callback.
     */
    final MainActivity activity;

    UserSessionLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the result of userSessionLogin.
    @Override
    public void responseStatus(int code, String msg, SLUserSession slUserSession) {
        Log.d(MainActivity.TAG, " userSessionLogin"
                + "-> code:" + code
                + " msg:" + msg);
    }
}
