/*
 * Receives the delete-child response and logs only its code and message; the returned
 * SLChildUserInfo and the held activity are not read.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLChildUserInfo;

class UserDeleteChildCallback implements ResponseCallback<SLChildUserInfo> {

    UserDeleteChildCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLChildUserInfo data) {
        Log.d(MainActivity.TAG, " userDeleteChild-> code:" + code + " msg:" + msg);
    }

    final MainActivity activity;
}
