/*
 * Receives the device nickname response and logs only its code and message; the returned
 * SLDeviceInfo and the held activity are not read.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.FwUpgrade.SLDeviceInfo;

class SetDeviceNickNameCallback implements ResponseCallback<SLDeviceInfo> {

    SetDeviceNickNameCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLDeviceInfo data) {
        Log.d(MainActivity.TAG, " setDeviceNickName-> code:" + code + " msg:" + msg);
    }

    final MainActivity activity;
}
