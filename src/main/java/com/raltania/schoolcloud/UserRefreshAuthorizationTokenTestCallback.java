package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

class UserRefreshAuthorizationTokenTestCallback implements ResponseCallback<SLUser> {
    final MainActivity activity;

    UserRefreshAuthorizationTokenTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    // This response status simply logs for this test; the token value itself is not logged.
    @Override
    public void responseStatus(int code, String msg, SLUser slUser) {
        Log.d(MainActivity.TAG, " userRefreshAuthorizationTokenTest"
                + "-> code:" + code
                + " msg:" + msg);
        // slUser is read regardless of code, so it may be null. Only the presence of a token
        // is reported.
        Log.d(MainActivity.TAG, " userRefreshAuthorizationTokenTest"
                + "-> getToken:" + (slUser != null && slUser.getToken() != null ? "<hidden>" : "null"));
    }
}
