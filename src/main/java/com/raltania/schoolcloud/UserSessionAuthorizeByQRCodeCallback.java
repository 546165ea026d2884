/*
 * Handles the QR-code session-authorization response. It logs the user id, the random, whether
 * each token is present, and the type. On responsecode 0 it writes those values into
 * MainActivity's tempUser. Unlike the password variant, it logs neither the set-password flag nor
 * the area code.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

/**
 * Stores a QR-code login's session on activity.tempUser.
 */
class UserSessionAuthorizeByQRCodeCallback implements ResponseCallback<SLUser> {
    final MainActivity activity;

    UserSessionAuthorizeByQRCodeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int responsecode, String responsemessage, SLUser data) {
        Log.d(MainActivity.TAG, " userSessionAuthorizeByQRCode-> code:" + responsecode + " msg:" + responsemessage);
        // All getters run before responsecode is checked, so data has to be non-null even when
        // authorization failed.
        Log.d(MainActivity.TAG, " userSessionAuthorizeByQRCode-> getUserId:" + data.getUserId());
        Log.d(MainActivity.TAG, " userSessionAuthorizeByQRCode-> getRandom:" + data.getRandom());
        // Tokens are secrets; only their presence is logged
        Log.d(MainActivity.TAG, " userSessionAuthorizeByQRCode-> getToken:" + (data.getToken() != null ? "***" : "null"));
        Log.d(MainActivity.TAG, " userSessionAuthorizeByQRCode-> getRefreshToken:" + (data.getRefreshToken() != null ? "***" : "null"));
        Log.d(MainActivity.TAG, " userSessionAuthorizeByQRCode-> getUserType:" + data.getUserType());
        // Overwrites tempUser only when responsecode is 0. The same five fields as the password login
        // are copied.
        if (responsecode == 0) {
            // A nonzero code skips the whole block, so tempUser keeps its earlier id, random,
            // tokens and type instead of being cleared.
            this.activity.tempUser.setUserId(data.getUserId());
            this.activity.tempUser.setRandom(data.getRandom());
            this.activity.tempUser.setToken(data.getToken());
            this.activity.tempUser.setRefreshToken(data.getRefreshToken());
            this.activity.tempUser.setUserType(data.getUserType());
        }
    }
}
