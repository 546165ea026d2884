/*
 * Handles the password session-authorization response. It logs every user field, showing the
 * tokens only as present or null, and on responsecode 0 overwrites five fields of MainActivity's
 * tempUser. It follows the password-login callback step for step; only the log prefix and the
 * parameter names differ.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

/**
 * Stores a password login's session on activity.tempUser.
 */
class UserSessionAuthorizeByPasswordCallback implements ResponseCallback<SLUser> {
    final MainActivity activity;

    UserSessionAuthorizeByPasswordCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int responsecode, String responsemessage, SLUser data) {
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> code:" + responsecode + " msg:" + responsemessage);
        // data is dereferenced before the code check, so the SDK must supply a non-null user on
        // failures as well.
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getUserId:" + data.getUserId());
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getRandom:" + data.getRandom());
        // Tokens are secrets; only their presence is logged
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getToken:" + (data.getToken() != null ? "***" : "null"));
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getRefreshToken:" + (data.getRefreshToken() != null ? "***" : "null"));
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getUserType:" + data.getUserType());
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getSetPassword:" + data.getSetPassword());
        Log.d(MainActivity.TAG, " userSessionAuthorizeByPassword-> getAreaCode:" + data.getAreaCode());
        // These fields overwrite tempUser only when responsecode is 0. SetPassword and AreaCode are
        // only logged, so tempUser keeps its earlier values for them.
        if (responsecode != 0) {
            return;
        }
        // The setters change the tempUser instance the activity already holds and never replace
        // it. Anything else holding that reference therefore sees the new session values.
        this.activity.tempUser.setUserId(data.getUserId());
        this.activity.tempUser.setRandom(data.getRandom());
        this.activity.tempUser.setToken(data.getToken());
        this.activity.tempUser.setRefreshToken(data.getRefreshToken());
        this.activity.tempUser.setUserType(data.getUserType());
    }
}
