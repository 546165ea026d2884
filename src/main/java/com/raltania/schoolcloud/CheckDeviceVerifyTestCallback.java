/*
 * Receives the device-verification response and writes only its code and message to the log. The
 * data object and the held activity are not read.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.device.SLDeviceVerify;

class CheckDeviceVerifyTestCallback implements ResponseCallback<SLDeviceVerify> {

    CheckDeviceVerifyTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLDeviceVerify data) {
        Log.d(MainActivity.TAG, " checkDeviceVerifyTest-> code:" + code + " msg:" + msg);
    }

    final MainActivity activity;
}
