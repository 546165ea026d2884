package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

class UserLoginByQRCodeCallback implements ResponseCallback<SLUser> {
    final MainActivity activity;

    UserLoginByQRCodeCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Same handling as the password login: tempUser takes the response's user id, random, tokens
     * and type only when code is zero.
     */
    @Override
    public void responseStatus(int code, String msg, SLUser slUser) {
        Log.d(MainActivity.TAG, " userLoginByQRCode -> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " userLoginByQRCode -> getUserId:" + slUser.getUserId());
        Log.d(MainActivity.TAG, " userLoginByQRCode -> getRandom:" + slUser.getRandom());
        // tokens are masked so they never end up in the log
        Log.d(MainActivity.TAG, " userLoginByQRCode -> getToken:" + (slUser.getToken() != null ? "***" : "null"));
        Log.d(MainActivity.TAG, " userLoginByQRCode -> getRefreshToken:" + (slUser.getRefreshToken() != null ? "***" : "null"));
        Log.d(MainActivity.TAG, " userLoginByQRCode -> getUserType:" + slUser.getUserType());
        // Unlike the password login, no set-password flag or area code is logged here; only five
        // fields are copied.
        if (code != 0) {
            return;
        }
        this.activity.tempUser.setUserId(slUser.getUserId());
        this.activity.tempUser.setRandom(slUser.getRandom());
        this.activity.tempUser.setToken(slUser.getToken());
        this.activity.tempUser.setRefreshToken(slUser.getRefreshToken());
        this.activity.tempUser.setUserType(slUser.getUserType());
    }
}
