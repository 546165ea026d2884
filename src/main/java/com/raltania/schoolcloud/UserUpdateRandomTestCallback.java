package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

class UserUpdateRandomTestCallback implements ResponseCallback<SLUser> {
    final MainActivity activity;

    UserUpdateRandomTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    // This response status simply logs for this test.
    @Override
    public void responseStatus(int code, String msg, SLUser slUser) {
        Log.d(MainActivity.TAG, " userUpdateRandomTest"
                + "-> code:" + code
                + " msg:" + msg);
        // The code is not checked, so slUser may be null when the call fails.
        if (slUser != null) {
            Log.d(MainActivity.TAG, " userUpdateRandomTest"
                    + "-> getRandom:" + slUser.getRandom());
        }
    }
}
