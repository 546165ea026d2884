/*
 * Logs the code and message of the device-ownership check, then the owned-by-other flag from the
 * response. Nothing is stored on the activity, which is only held as a reference.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.device.SLDeviceOwnedByOther;

class CheckDeviceOwnedByOtherCallback implements ResponseCallback<SLDeviceOwnedByOther> {

    CheckDeviceOwnedByOtherCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLDeviceOwnedByOther data) {
        Log.d(MainActivity.TAG, " checkDeviceOwnedByOther-> code:" + code + " msg:" + msg);

        SLDeviceOwnedByOther slDeviceOwnedByOther = data;
        // The flag is read whatever the code is, and data has no null check, so every call expects
        // a non-null response.
        Log.d(MainActivity.TAG, " checkDeviceOwnedByOther-> getOwnedByOther:" + slDeviceOwnedByOther.getOwnedByOther());
    }

    final MainActivity activity;
}
