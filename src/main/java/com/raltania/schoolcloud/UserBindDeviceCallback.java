/*
 * Receives the device binding response and logs only its code and message; the returned
 * SLDeviceLink and the activity reference are unread.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.device.SLDeviceLink;

class UserBindDeviceCallback implements ResponseCallback<SLDeviceLink> {

    UserBindDeviceCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLDeviceLink data) {
        Log.d(MainActivity.TAG, " userBindDevice-> code:" + code + " msg:" + msg);
    }

    final MainActivity activity;
}
