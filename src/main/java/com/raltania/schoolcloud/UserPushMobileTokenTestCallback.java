/*
 * Handles the response to pushing the mobile token. It logs only the status code and message; the
 * returned SLUser is neither read nor stored.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

class UserPushMobileTokenTestCallback implements ResponseCallback<SLUser> {
    /**
     * The activity is stored but not used.
     */
    final MainActivity activity;

    UserPushMobileTokenTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    // This response status simply logs for this test.
    @Override
    public void responseStatus(int code, String msg, SLUser slUser) {
        Log.d(MainActivity.TAG, " userPushMobileTokenTest"
                + "-> code:" + code
                + " msg:" + msg);
    }
}
