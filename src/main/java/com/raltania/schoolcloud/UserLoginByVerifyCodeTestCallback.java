package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

/**
 * Logs the user returned by a verify code login: id, random, token presence, refresh token
 * presence, user type, password flag and area code. Unlike the session authorize callback, it
 * copies nothing into the activity.
 */
class UserLoginByVerifyCodeTestCallback implements ResponseCallback<SLUser> {
    final MainActivity activity;

    UserLoginByVerifyCodeTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the SLUser returned by userLoginByVerifyCodeTest; token values themselves are not logged.
    @Override
    public void responseStatus(int code, String msg, SLUser slUser) {

        Log.d(MainActivity.TAG, " userLoginByVerifyCodeTest"
                + "-> code:" + code
                + " msg:" + msg);

        // None of these fields depends on the code; all are logged for every response after the
        // status line.
        Log.d(MainActivity.TAG, " userLoginByVerifyCodeTest"
                + "-> getUserId:" + slUser.getUserId());
        Log.d(MainActivity.TAG, " userLoginByVerifyCodeTest"
                + "-> getRandom:" + slUser.getRandom());
        // A non-null token logs <hidden> and a null one logs null. The refresh token line that
        // follows uses the same rule.
        Log.d(MainActivity.TAG, " userLoginByVerifyCodeTest"
                + "-> getToken:" + (slUser.getToken() != null ? "<hidden>" : "null"));
        Log.d(MainActivity.TAG, " userLoginByVerifyCodeTest"
                + "-> getRefreshToken:" + (slUser.getRefreshToken() != null ? "<hidden>" : "null"));
        Log.d(MainActivity.TAG, " userLoginByVerifyCodeTest"
                + "-> getUserType:" + slUser.getUserType());
        Log.d(MainActivity.TAG, " userLoginByVerifyCodeTest"
                + "-> getSetPassword:" + slUser.getSetPassword());
        Log.d(MainActivity.TAG, " userLoginByVerifyCodeTest"
                + "-> getAreaCode:" + slUser.getAreaCode());
    }
}
