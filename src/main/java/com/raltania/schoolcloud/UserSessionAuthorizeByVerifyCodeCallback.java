package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

class UserSessionAuthorizeByVerifyCodeCallback implements ResponseCallback<SLUser> {
    final MainActivity activity;

    UserSessionAuthorizeByVerifyCodeCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the returned SLUser and, on success, copies its userId, random, token, refreshToken and
    // userType into the activity's tempUser.
    @Override
    public void responseStatus(int code, String msg, SLUser slUser) {
        // A null slUser ends the callback after this log.
        Log.d(MainActivity.TAG, " userSessionAuthorizeByVerifyCode"
                + "-> code:" + code
                + " msg:" + msg);
        if (slUser == null) {
            return;
        }

        Log.d(MainActivity.TAG, " userSessionAuthorizeByVerifyCode"
                + "-> getUserId:" + slUser.getUserId());
        Log.d(MainActivity.TAG, " userSessionAuthorizeByVerifyCode"
                + "-> getRandom:" + slUser.getRandom());
        // Tokens are reported only as present or null.
        Log.d(MainActivity.TAG, " userSessionAuthorizeByVerifyCode"
                + "-> getToken:" + (slUser.getToken() != null ? "<hidden>" : "null"));
        Log.d(MainActivity.TAG, " userSessionAuthorizeByVerifyCode"
                + "-> getRefreshToken:" + (slUser.getRefreshToken() != null ? "<hidden>" : "null"));
        Log.d(MainActivity.TAG, " userSessionAuthorizeByVerifyCode"
                + "-> getUserType:" + slUser.getUserType());
        Log.d(MainActivity.TAG, " userSessionAuthorizeByVerifyCode"
                + "-> getSetPassword:" + slUser.getSetPassword());
        Log.d(MainActivity.TAG, " userSessionAuthorizeByVerifyCode"
                + "-> getAreaCode:" + slUser.getAreaCode());

        // The tempUser fields are overwritten only when the code is 0, including with nulls.
        // setPassword and areaCode are logged but not copied.
        if (code != 0) {
            return;
        }
        activity.tempUser.setUserId(slUser.getUserId());
        activity.tempUser.setRandom(slUser.getRandom());
        activity.tempUser.setToken(slUser.getToken());
        activity.tempUser.setRefreshToken(slUser.getRefreshToken());
        activity.tempUser.setUserType(slUser.getUserType());
    }
}
