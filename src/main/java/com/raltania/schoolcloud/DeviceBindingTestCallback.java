/*
 * Logs the code and message returned for a device-binding request. The link data in the response
 * is left unread, and no activity state changes.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.device.SLDeviceLink;

class DeviceBindingTestCallback implements ResponseCallback<SLDeviceLink> {

    DeviceBindingTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLDeviceLink data) {
        Log.d(MainActivity.TAG, " deviceBindingTest-> code:" + code + " msg:" + msg);
    }

    final MainActivity activity;
}
