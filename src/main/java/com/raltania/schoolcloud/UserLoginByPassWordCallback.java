/*
 * Receives the password-login response for MainActivity and logs the returned user's fields, with
 * both tokens masked. On code 0 it copies the id, random, tokens and type into the activity's
 * shared tempUser. The set-password and area-code values are only logged.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

class UserLoginByPassWordCallback implements ResponseCallback<SLUser> {
    final MainActivity activity;

    UserLoginByPassWordCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies the password-login result into activity.tempUser only when code is zero, so a failed
     * login keeps the session's values.
     */
    @Override
    public void responseStatus(int code, String msg, SLUser slUser) {
        // Every field is read before the code is checked, so slUser must be non-null on failed
        // responses too.
        Log.d(MainActivity.TAG, " userLoginByPassWord-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " userLoginByPassWord-> getUserId:" + slUser.getUserId());
        Log.d(MainActivity.TAG, " userLoginByPassWord-> getRandom:" + slUser.getRandom());
        // tokens are masked so they never end up in the log
        Log.d(MainActivity.TAG, " userLoginByPassWord-> getToken:" + (slUser.getToken() != null ? "***" : "null"));
        Log.d(MainActivity.TAG, " userLoginByPassWord-> getRefreshToken:" + (slUser.getRefreshToken() != null ? "***" : "null"));
        Log.d(MainActivity.TAG, " userLoginByPassWord-> getUserType:" + slUser.getUserType());
        Log.d(MainActivity.TAG, " userLoginByPassWord-> getSetPassword:" + slUser.getSetPassword());
        Log.d(MainActivity.TAG, " userLoginByPassWord-> getAreaCode:" + slUser.getAreaCode());
        // Any nonzero code returns before the first setter, so tempUser is never partly updated.
        if (code != 0) {
            return;
        }
        // The five fields are set one by one on the tempUser object the activity already holds,
        // and the object itself is not replaced. Fields not copied here keep whatever value they
        // had.
        this.activity.tempUser.setUserId(slUser.getUserId());
        this.activity.tempUser.setRandom(slUser.getRandom());
        this.activity.tempUser.setToken(slUser.getToken());
        this.activity.tempUser.setRefreshToken(slUser.getRefreshToken());
        this.activity.tempUser.setUserType(slUser.getUserType());
    }
}
