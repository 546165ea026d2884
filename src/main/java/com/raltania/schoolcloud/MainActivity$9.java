package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

class MainActivity$9 implements ResponseCallback<SLUser> {
    final MainActivity this$0;

    MainActivity$9(MainActivity mainActivity) {
        this.this$0 = mainActivity;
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
        this.this$0.tempUser.setUserId(slUser.getUserId());
        this.this$0.tempUser.setRandom(slUser.getRandom());
        this.this$0.tempUser.setToken(slUser.getToken());
        this.this$0.tempUser.setRefreshToken(slUser.getRefreshToken());
        this.this$0.tempUser.setUserType(slUser.getUserType());
    }
}
