/*
 * Logs the code and message of a device-delete response. The returned device object is not read,
 * and the activity it holds is left unchanged.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.device.SLDevice;

class DeviceDeleteTestCallback implements ResponseCallback<SLDevice> {

    DeviceDeleteTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLDevice data) {
        Log.d(MainActivity.TAG, " deviceDeleteTest-> code:" + code + " msg:" + msg);
    }

    final MainActivity activity;
}
